/*
 * Holds Chinese-language message texts as public, mutable instance fields. A caller must create an
 * ErrorMessages object to read them and may overwrite any text on that object.
 */
package net.garrobex;

public class ErrorMessages {
    /**
     * These messages report invalid client ID and order data, unlike the empty-field messages that
     * follow.
     */
    public String invalidClientInfo = "客户ID信息无效";
    public String invalidOrderInfo = "订单信息无效";

    //参数错误提示信息
    public String emptyPhone = "手机号为空";
    public String emptyMerchantName = "商户中文名称为空";
    public String emptyMerchantOrderNo = "商户订单号为空";
    public String emptyTotalAmount = "总金额为空";

    public String emptyPayeeAccount = "收款人账号为空";
    public String emptyPayeeName = "收款人名称为空";
    public String emptyPayeeAccountAttr = "收款方账户属性为空";
    public String emptyPayeeCertType = "收款方证件类型为空";
    public String emptyPayeeCertNumber = "收款方证件号码为空";

    public String emptyCheckFlag = "校验标志为空";
    public String emptyRealtimeFlag = "实时标志为空";


    public String emptyGoodsDescription = "商品描述为空";

    public String emptyMerchantNumber = "商户号为空";
    public String emptyClientId = "客户ID为空";
    public String illegalToken = "token非法";
    public String emptyAppKey = "appKey为空";

    public String emptyTerminalIp = "终端IP为空";
    public String emptyMerchantPlatformId = "商户平台ID为空";

    /**
     * Unlike the illegal* messages below, this text names no field, so the caller must supply that
     * context.
     */
    public String illegalValue = "不合法";//各种不合法的时候

    /**
     * Format-validation messages, one for each kind of value checked.
     */
    public String illegalIdNumber = "不合法的身份证号码";
    public String illegalBankCard = "不合法的银行卡号码";

    public String illegalEmailAddress = "不合法的邮箱地址";
    public String illegalEmailAddressAlt = "不合法的邮箱地址";
    public String illegalPostalCode = "不合法的邮编号码";
    public String illegalAmountValue = "不合法的金额数值";
    public String illegalDateValue = "不合法的日期数值";
    public String illegalNumber = "不合法的数字";
    public String illegalTimeFormat = "不合法的时间格式";
}
