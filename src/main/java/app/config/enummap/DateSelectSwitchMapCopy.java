package app.config.enummap;

import app.constants.InputType;

/**
 * ClassName: DateSelectSwitchMapCopy
 * Description: InputType 到 switch 分支序号的映射
 */
public final class DateSelectSwitchMapCopy {
    /**
     * Indexed by ordinal at class init, so reordering InputType needs no change here.
     */
    public static final int[] switchMap = new int[InputType.values().length];

    static {
        switchMap[InputType.DATE.ordinal()] = 1;
        switchMap[InputType.SELECT.ordinal()] = 2;
    }
}
