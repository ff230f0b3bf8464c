package lib.wechat.open.sdk.pay;

/**
 * 微信支付请求(appId、partnerId、prepayId、nonceStr、timeStamp、packageValue、sign、extData)
 */
public class PayReq extends com.tencent.mm.opensdk.modelpay.PayReq {
}
