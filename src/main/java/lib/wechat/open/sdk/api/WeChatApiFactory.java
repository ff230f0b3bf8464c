/*
 * Wraps the WeChat SDK client built by WXAPIFactory for the given app id and signature-check
 * setting in a WeChatApi.
 */
package lib.wechat.open.sdk.api;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatApiFactory {

    public static WeChatApi createApi(Context context, String appId, boolean checkSignature) {
        return new WeChatApi(WXAPIFactory.createWXAPI(context, appId, checkSignature));
    }
}
