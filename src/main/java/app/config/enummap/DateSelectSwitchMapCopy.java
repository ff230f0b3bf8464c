package app.config.enummap;

import app.office.core.field.FieldType;

/**
 * ClassName: DateSelectSwitchMapCopy
 * Description: FieldType 到 switch 分支序号的映射
 */
public final class DateSelectSwitchMapCopy {
    /**
     * Indexed by ordinal at class init, so reordering FieldType needs no change here.
     */
    public static final int[] switchMap = new int[FieldType.values().length];

    static {
        switchMap[FieldType.DATE.ordinal()] = 1;
        switchMap[FieldType.SELECT.ordinal()] = 2;
    }
}
