/*
 * Keeps every user-visible form text in one object per language, built by the private factories,
 * plus a static current table that starts as the Chinese one. FormFieldBase replaces current
 * whenever a field is built with a non-empty language. The setting is therefore shared by all
 * widgets, and the last field built wins. Each factory call returns a fresh, mutable table.
 */
package app.ui.res;

/**
 * Texts of the form widgets in one language; {@link #current} is the table in use.
 */
public final class StringTable {
    public static StringTable current = chinese();

    public String certTypeTitle;
    public String certTypeCaption;
    public String certTypeLabel01;
    public String certTypeLabel02;
    public String certTypeLabel03;
    public String certTypeLabel04;
    public String certTypeLabel05;
    public String certTypeLabel06;
    public String certTypeLabel07;
    public String certTypeLabel99;
    public String areaCodeTitle;
    public String areaCodeLabel;
    public String changePhone;
    public String cancel;

    /**
     * The English table for a language tag starting with "en", else the Chinese one.
     */
    public static StringTable forLanguage(String lang) {
        // A null tag, or any tag not starting with "en" in any letter case, gives the Chinese
        // table. For example, "en-US" and "EN" give English, while "fr" gives Chinese.
        return lang != null && lang.toLowerCase().startsWith("en") ? english() : chinese();
    }

    private static StringTable chinese() {
        StringTable t = new StringTable();
        t.certTypeTitle = "请选择证件类型";
        t.certTypeCaption = "证件类型";
        t.certTypeLabel01 = "身份证";
        t.certTypeLabel02 = "军官证";
        t.certTypeLabel03 = "护照";
        t.certTypeLabel04 = "回乡证";
        t.certTypeLabel05 = "台胞证";
        t.certTypeLabel06 = "警官证";
        t.certTypeLabel07 = "士兵证";
        t.certTypeLabel99 = "其它证件";
        t.areaCodeTitle = "请选择国家或地区";
        t.areaCodeLabel = "国家/地区";
        t.changePhone = "更换";
        t.cancel = "取消";
        return t;
    }

    private static StringTable english() {
        StringTable t = new StringTable();
        t.certTypeTitle = "Choose a certificate type";
        t.certTypeCaption = "ID type";
        t.certTypeLabel01 = "ID card";
        t.certTypeLabel02 = "Military officer card";
        t.certTypeLabel03 = "Passport";
        t.certTypeLabel04 = "Home return permit";
        t.certTypeLabel05 = "Taiwan compatriot permit";
        t.certTypeLabel06 = "Police officer card";
        t.certTypeLabel07 = "Soldier card";
        t.certTypeLabel99 = "Other";
        t.areaCodeTitle = "Choose a country or region";
        t.areaCodeLabel = "Region";
        t.changePhone = "Change";
        t.cancel = "Cancel";
        return t;
    }
}
