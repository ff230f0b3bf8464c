/*
 * Holds one bulletin item as a Realm model, kept in HomeConfigBean's infoPush list. All twenty-two
 * fields are Strings, ids and times included, so nothing here parses, validates or converts them.
 * Each getter and setter forwards to the realmGet$ or realmSet$ accessor of the same field. On an
 * unmanaged instance those touch the Java field directly, while a Realm proxy subclass overrides
 * them to use the stored object.
 */
package com.tornebex.office.bean.home;

import io.realm.internal.RealmObjectProxy;

import io.realm.com_tornebex_office_bean_home_BulletinBeanRealmProxyInterface;
import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

@RealmClass
public class BulletinBean implements RealmModel, com_tornebex_office_bean_home_BulletinBeanRealmProxyInterface {

    /**
     * The fields are public, but on a managed instance Realm keeps the values itself, so they only
     * mean something while the object is unmanaged; the getters work for both kinds. Unset fields
     * stay null.
     */
    public String i_id;
    public String vc_title;
    public String vc_webname;
    public String vc_pic;
    public String vc_author;
    public String url;
    public String i_webid;
    public String vc_editor;
    public String vc_attach;
    public String vc_describe;
    public String vc_source;
    public String vc_sectitle;
    public String vc_keyword;
    public String vc_flash;
    public String vc_media;
    /**
     * i_id, i_webid and i_cataid are Strings, so comparing them compares text: "10" sorts before
     * "9", and "007" is not equal to "7".
     */
    public String i_cataid;
    /**
     * c_deploytime and c_createdate are plain Strings as well; this class never parses them, so
     * sorting or comparing them works only as far as their text format allows.
     */
    public String c_deploytime;
    public String vc_cataname;
    public String c_createdate;
    public String vc_userid;
    /**
     * vc_content is stored and returned exactly as given; this class applies no escaping and no
     * length limit.
     */
    public String vc_content;
    public String vc_thdtitle;

    /**
     * Only a Realm proxy subclass passes the instanceof check and gets its object context
     * injected; a bulletin built with new stays a plain unmanaged object.
     */
    public BulletinBean() {
        // Managed proxies set up their object context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Each field's accessors come as a getter then a setter, in alphabetical order of field name,
     * and every one forwards to the realmGet$ or realmSet$ of the same field. Adding a field
     * therefore needs the field, a pair of these and a pair of realm accessors for them to call.
     */
    public String getC_createdate() {
        return realmGet$c_createdate();
    }

    public void setC_createdate(String c_createdate) {
        realmSet$c_createdate(c_createdate);
    }

    public String getC_deploytime() {
        return realmGet$c_deploytime();
    }

    public void setC_deploytime(String c_deploytime) {
        realmSet$c_deploytime(c_deploytime);
    }

    public String getI_cataid() {
        return realmGet$i_cataid();
    }

    public void setI_cataid(String i_cataid) {
        realmSet$i_cataid(i_cataid);
    }

    public String getI_id() {
        return realmGet$i_id();
    }

    public void setI_id(String i_id) {
        realmSet$i_id(i_id);
    }

    public String getI_webid() {
        return realmGet$i_webid();
    }

    public void setI_webid(String i_webid) {
        realmSet$i_webid(i_webid);
    }

    /**
     * url is the only field here without a prefix. getUrl shares its name with BannerBean and
     * CardBean, but no shown common type declares it, so each class is read on its own.
     */
    public String getUrl() {
        return realmGet$url();
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    public String getVc_attach() {
        return realmGet$vc_attach();
    }

    public void setVc_attach(String vc_attach) {
        realmSet$vc_attach(vc_attach);
    }

    public String getVc_author() {
        return realmGet$vc_author();
    }

    public void setVc_author(String vc_author) {
        realmSet$vc_author(vc_author);
    }

    public String getVc_cataname() {
        return realmGet$vc_cataname();
    }

    public void setVc_cataname(String vc_cataname) {
        realmSet$vc_cataname(vc_cataname);
    }

    /**
     * Can return null when the item was never given content; callers that render it need their own
     * null check.
     */
    public String getVc_content() {
        return realmGet$vc_content();
    }

    public void setVc_content(String vc_content) {
        realmSet$vc_content(vc_content);
    }

    public String getVc_describe() {
        return realmGet$vc_describe();
    }

    public void setVc_describe(String vc_describe) {
        realmSet$vc_describe(vc_describe);
    }

    public String getVc_editor() {
        return realmGet$vc_editor();
    }

    public void setVc_editor(String vc_editor) {
        realmSet$vc_editor(vc_editor);
    }

    public String getVc_flash() {
        return realmGet$vc_flash();
    }

    public void setVc_flash(String vc_flash) {
        realmSet$vc_flash(vc_flash);
    }

    public String getVc_keyword() {
        return realmGet$vc_keyword();
    }

    public void setVc_keyword(String vc_keyword) {
        realmSet$vc_keyword(vc_keyword);
    }

    public String getVc_media() {
        return realmGet$vc_media();
    }

    public void setVc_media(String vc_media) {
        realmSet$vc_media(vc_media);
    }

    public String getVc_pic() {
        return realmGet$vc_pic();
    }

    public void setVc_pic(String vc_pic) {
        realmSet$vc_pic(vc_pic);
    }

    public String getVc_sectitle() {
        return realmGet$vc_sectitle();
    }

    public void setVc_sectitle(String vc_sectitle) {
        realmSet$vc_sectitle(vc_sectitle);
    }

    public String getVc_source() {
        return realmGet$vc_source();
    }

    public void setVc_source(String vc_source) {
        realmSet$vc_source(vc_source);
    }

    public String getVc_thdtitle() {
        return realmGet$vc_thdtitle();
    }

    public void setVc_thdtitle(String vc_thdtitle) {
        realmSet$vc_thdtitle(vc_thdtitle);
    }

    public String getVc_title() {
        return realmGet$vc_title();
    }

    public void setVc_title(String vc_title) {
        realmSet$vc_title(vc_title);
    }

    public String getVc_userid() {
        return realmGet$vc_userid();
    }

    public void setVc_userid(String vc_userid) {
        realmSet$vc_userid(vc_userid);
    }

    public String getVc_webname() {
        return realmGet$vc_webname();
    }

    public void setVc_webname(String vc_webname) {
        realmSet$vc_webname(vc_webname);
    }

    /**
     * The realmGet$ accessors follow the same alphabetical order. Each one here simply returns its
     * field, and a Realm proxy subclass overrides each to read from the stored object instead.
     */
    @Override
    public String realmGet$c_createdate() {
        return c_createdate;
    }

    @Override
    public String realmGet$c_deploytime() {
        return c_deploytime;
    }

    @Override
    public String realmGet$i_cataid() {
        return i_cataid;
    }

    @Override
    public String realmGet$i_id() {
        return i_id;
    }

    @Override
    public String realmGet$i_webid() {
        return i_webid;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public String realmGet$vc_attach() {
        return vc_attach;
    }

    @Override
    public String realmGet$vc_author() {
        return vc_author;
    }

    @Override
    public String realmGet$vc_cataname() {
        return vc_cataname;
    }

    /**
     * Returns the field reference itself; Strings are immutable, so callers cannot change the
     * stored text through it.
     */
    @Override
    public String realmGet$vc_content() {
        return vc_content;
    }

    @Override
    public String realmGet$vc_describe() {
        return vc_describe;
    }

    @Override
    public String realmGet$vc_editor() {
        return vc_editor;
    }

    @Override
    public String realmGet$vc_flash() {
        return vc_flash;
    }

    @Override
    public String realmGet$vc_keyword() {
        return vc_keyword;
    }

    @Override
    public String realmGet$vc_media() {
        return vc_media;
    }

    @Override
    public String realmGet$vc_pic() {
        return vc_pic;
    }

    @Override
    public String realmGet$vc_sectitle() {
        return vc_sectitle;
    }

    @Override
    public String realmGet$vc_source() {
        return vc_source;
    }

    @Override
    public String realmGet$vc_thdtitle() {
        return vc_thdtitle;
    }

    @Override
    public String realmGet$vc_title() {
        return vc_title;
    }

    @Override
    public String realmGet$vc_userid() {
        return vc_userid;
    }

    @Override
    public String realmGet$vc_webname() {
        return vc_webname;
    }

    /**
     * Each realmSet$ assigns the argument as given: null clears the field, an empty string stays
     * empty, and nothing is trimmed or checked.
     */
    @Override
    public void realmSet$c_createdate(String c_createdate) {
        this.c_createdate = c_createdate;
    }

    @Override
    public void realmSet$c_deploytime(String c_deploytime) {
        this.c_deploytime = c_deploytime;
    }

    @Override
    public void realmSet$i_cataid(String i_cataid) {
        this.i_cataid = i_cataid;
    }

    @Override
    public void realmSet$i_id(String i_id) {
        this.i_id = i_id;
    }

    @Override
    public void realmSet$i_webid(String i_webid) {
        this.i_webid = i_webid;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    @Override
    public void realmSet$vc_attach(String vc_attach) {
        this.vc_attach = vc_attach;
    }

    @Override
    public void realmSet$vc_author(String vc_author) {
        this.vc_author = vc_author;
    }

    @Override
    public void realmSet$vc_cataname(String vc_cataname) {
        this.vc_cataname = vc_cataname;
    }

    @Override
    public void realmSet$vc_content(String vc_content) {
        this.vc_content = vc_content;
    }

    @Override
    public void realmSet$vc_describe(String vc_describe) {
        this.vc_describe = vc_describe;
    }

    @Override
    public void realmSet$vc_editor(String vc_editor) {
        this.vc_editor = vc_editor;
    }

    @Override
    public void realmSet$vc_flash(String vc_flash) {
        this.vc_flash = vc_flash;
    }

    @Override
    public void realmSet$vc_keyword(String vc_keyword) {
        this.vc_keyword = vc_keyword;
    }

    @Override
    public void realmSet$vc_media(String vc_media) {
        this.vc_media = vc_media;
    }

    @Override
    public void realmSet$vc_pic(String vc_pic) {
        this.vc_pic = vc_pic;
    }

    @Override
    public void realmSet$vc_sectitle(String vc_sectitle) {
        this.vc_sectitle = vc_sectitle;
    }

    @Override
    public void realmSet$vc_source(String vc_source) {
        this.vc_source = vc_source;
    }

    @Override
    public void realmSet$vc_thdtitle(String vc_thdtitle) {
        this.vc_thdtitle = vc_thdtitle;
    }

    @Override
    public void realmSet$vc_title(String vc_title) {
        this.vc_title = vc_title;
    }

    @Override
    public void realmSet$vc_userid(String vc_userid) {
        this.vc_userid = vc_userid;
    }

    /**
     * Like every setter here, this body runs only on an unmanaged instance. On a managed proxy the
     * override writes to Realm, which needs an open write transaction.
     */
    @Override
    public void realmSet$vc_webname(String vc_webname) {
        this.vc_webname = vc_webname;
    }
}
