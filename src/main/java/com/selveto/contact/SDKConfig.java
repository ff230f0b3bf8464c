/*
 * Process-wide static settings. load fills the gateway endpoints, keys and app key from string
 * resources, and SDKContext.init calls it before any request. setMerchantRandomKey stores a key
 * for later readers.
 */
package com.selveto.contact;

import android.content.Context;

import app.prefs.R;

/**
 * SDK配置：网关地址、网关SM2公钥、应用标识、JS动作名
 */
public class SDKConfig {

    public static final String checkInfo = "checkInfo";
    public static final String getInfo = "getInfo";
    public static final String fingerPrint = "fingerPrint";

    public static String version = "1.0.0";

    /**
     * Empty until load runs. The URL and key fields below stay null until then.
     */
    public static String APP_KEY = "";
    public static String BUSSINESS_URL;
    public static String S_PUBLIC_URL;
    public static String B_PUBLIC_URL;
    public static String S_PUBLIC_KEY;
    public static String B_PUBLIC_KEY;

    /** 以表单而非JSON提交 */
    public static boolean isFlag = false;

    public static String merchantRandomKey;

    public static void setMerchantRandomKey(String key) {
        merchantRandomKey = key;
    }

    /** Reads the gateway's address, public key and the app key from the settings (resources). */
    public static void load(Context context) {
        String url = context.getString(R.string.h5_gateway_url);
        // All three endpoints append a fixed path to one base value, so a base ending in a slash
        // yields a double slash.
        BUSSINESS_URL = url + "/business";
        S_PUBLIC_URL = url + "/token";
        B_PUBLIC_URL = url + "/merchant";
        S_PUBLIC_KEY = context.getString(R.string.h5_gateway_public_key);
        // Both public-key fields hold the same resource value.
        B_PUBLIC_KEY = S_PUBLIC_KEY;
        APP_KEY = context.getString(R.string.h5_app_key);
    }
}
