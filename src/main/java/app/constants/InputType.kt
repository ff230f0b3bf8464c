package app.constants

enum class InputType {
    NORMAL, //普通输入框
    DATE, //带日期选择输入框
    SELECT, //带下拉选择输入框
    SMS_VERIFICATION, //短信验证码输入框
    /**
     * PASSWORD carries no comment; the order of entries fixes each ordinal, so adding entries in
     * the middle shifts them.
     */
    PASSWORD
}
