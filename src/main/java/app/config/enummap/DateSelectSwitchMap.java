package app.config.enummap;

import app.constants.InputType;

/**
 * ClassName: DateSelectSwitchMap
 * Description: InputType 到 switch 分支序号的映射
 */
public final class DateSelectSwitchMap {
    /**
     * Sized by InputType count, so every constant except DATE and SELECT reads 0.
     */
    public static final int[] switchMap = new int[InputType.values().length];

    static {
        switchMap[InputType.DATE.ordinal()] = 1;
        switchMap[InputType.SELECT.ordinal()] = 2;
    }
}
