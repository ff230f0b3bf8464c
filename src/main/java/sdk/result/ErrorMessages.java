/*
 * Holds the fixed Chinese texts that validation reports when a field is missing or malformed. As
 * interface fields they are implicitly public static final, so callers read them as
 * ErrorMessages.NAME or by implementing the interface.
 */
package sdk.result;

/**
 * 校验错误提示信息
 */
public interface ErrorMessages {

    String INVALID_AMOUNT = "不合法的金额数值";
    String INVALID_DATE = "不合法的日期数值";
    String INVALID_NUMBER = "不合法的数字";
    String INVALID_TIME_FORMAT = "不合法的时间格式";
    String INVALID_CUSTOMER_ID_INFO = "客户ID信息无效";
    String INVALID_ORDER_INFO = "订单信息无效";
    /**
     * Each EMPTY_ constant names a required field that arrived blank.
     */
    String EMPTY_MOBILE = "手机号为空";
    String EMPTY_MERCHANT_CHINESE_NAME = "商户中文名称为空";
    String EMPTY_MERCHANT_ORDER_NO = "商户订单号为空";
    String EMPTY_TOTAL_AMOUNT = "总金额为空";
    String EMPTY_PAYEE_ACCOUNT = "收款人账号为空";
    String EMPTY_PAYEE_NAME = "收款人名称为空";
    String EMPTY_PAYEE_ACCOUNT_TYPE = "收款方账户属性为空";
    String EMPTY_PAYEE_ID_TYPE = "收款方证件类型为空";
    String EMPTY_PAYEE_ID_NO = "收款方证件号码为空";
    String EMPTY_CHECK_FLAG = "校验标志为空";
    String EMPTY_REALTIME_FLAG = "实时标志为空";
    String EMPTY_GOODS_DESC = "商品描述为空";
    String EMPTY_MERCHANT_NO = "商户号为空";
    String EMPTY_CUSTOMER_ID = "客户ID为空";
    String INVALID_TOKEN = "token非法";
    String EMPTY_APP_KEY = "appKey为空";
    String EMPTY_TERMINAL_IP = "终端IP为空";
    String EMPTY_MERCHANT_PLATFORM_ID = "商户平台ID为空";
    String INVALID = "不合法";
    String INVALID_ID_CARD_NO = "不合法的身份证号码";
    String INVALID_BANK_CARD_NO = "不合法的银行卡号码";
    /**
     * INVALID_EMAIL and INVALID_EMAIL_ADDRESS hold the same text, so either name yields an
     * identical message.
     */
    String INVALID_EMAIL = "不合法的邮箱地址";
    String INVALID_EMAIL_ADDRESS = "不合法的邮箱地址";
    String INVALID_POSTCODE = "不合法的邮编号码";
}
