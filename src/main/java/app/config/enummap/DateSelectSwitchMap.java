package app.config.enummap;

import app.office.core.field.FieldType;

/**
 * ClassName: DateSelectSwitchMap
 * Description: FieldType 到 switch 分支序号的映射
 */
public final class DateSelectSwitchMap {
    /**
     * Sized by FieldType count, so every constant except DATE and SELECT reads 0.
     */
    public static final int[] switchMap = new int[FieldType.values().length];

    static {
        switchMap[FieldType.DATE.ordinal()] = 1;
        switchMap[FieldType.SELECT.ordinal()] = 2;
    }
}
