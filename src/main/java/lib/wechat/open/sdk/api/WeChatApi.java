package lib.wechat.open.sdk.api;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import lib.wechat.open.sdk.pay.PayReq;

/**
 * 微信开放平台接口：注册应用、发起支付
 */
public class WeChatApi {

    private final IWXAPI api;

    /**
     * Package-private: instances are made by WeChatApiFactory.
     */
    WeChatApi(IWXAPI api) {
        this.api = api;
    }

    /**
     * Returns the SDK's own registration result.
     */
    public boolean registerApp(String appId) {
        return api.registerApp(appId);
    }

    /** False when WeChat is missing or refuses the request. */
    public boolean sendPayRequest(PayReq req) {
        return api.sendReq(req);
    }
}
