/*
 * Process-wide SDK state kept in static fields. init stores the application context and the
 * parameters, loads the config, then runs start on a new thread. start makes the merchant request
 * and then the token request, passing each reply through check. From the token reply it stores the
 * access token, saves InitInfo to shared preferences and fills the URL map read by getUrlInf.
 * Until a start succeeds, getUrlInf returns null.
 */
package com.selveto.contact;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selveto.api.SDKInitListener;
import com.selveto.entity.URLInf;
import com.selveto.log.LogFactory;
import com.selveto.token.TokenMananger;

import app.gateway.MerchantBusiness;
import app.gateway.TokenBusiness;
import common.crypto.util.RandomKeyGenerator;
import com.selveto.crash.CrashHandler;
import sdk.facade.DefaultGateway;
import sdk.result.ParamsCheckResult;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK运行环境：初始化(商户校验、令牌握手)、三方参数、产品页面地址
 */
public class SDKContext {

    private static final String TAG = "SDKContext";

    private static Context context;
    private static String parameters;
    /**
     * Keys are a product id and a scene joined by a slash. Only start writes to this map, and it
     * never clears it, so a repeated start adds or overwrites entries.
     */
    private static final Map<String, URLInf> urls = new HashMap<>();

    public static Context getContext() {
        return context;
    }

    public static String getParameters() {
        return parameters;
    }

    public static String getRandomKey() {
        // Produces a new value of length 16 on every call; nothing is cached.
        return RandomKeyGenerator.generate(16);
    }

    public static URLInf getUrlInf(String productId, String sence) {
        // Tries the exact scene first, then the product's blank-scene entry; a null scene counts
        // as blank. For example, product P with scene S tries "P/S" and then "P/".
        URLInf inf = urls.get(productId + "/" + (sence == null ? "" : sence));
        return inf != null ? inf : urls.get(productId + "/");
    }

    /**
     * Starts the SDK: keeps the context and the caller's parameters, installs the crash handler, then on a worker
     * thread runs the merchant check and the token handshake; the listener hears the result on the main thread.
     */
    public static void init(Context ctx, final String sign, final String random, String params, final SDKInitListener listener) {
        // Only the application context is kept, so the static field never holds an activity.
        context = ctx.getApplicationContext();
        parameters = params;
        SDKConfig.load(context);
        CrashHandler.getInstance(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Slot 0 carries the data and slot 1 the error text to the main-thread runnable.
                // start always returns non-null text, so exactly one slot is set.
                final String[] result = new String[2];
                try {
                    result[0] = start(sign, random);
                } catch (Exception e) {
                    result[1] = String.valueOf(e.getMessage());
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (result[0] != null) {
                            listener.onSuccess(result[0]);
                        } else {
                            listener.onFailed(result[1]);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Synchronized on the class, so concurrent init calls run their gateway exchanges one after
     * another.
     */
    static synchronized String start(String sign, String random) throws Exception {
        Map<String, Object> merchant = DefaultGateway.getInstance().requestBase();
        check(merchant, MerchantBusiness.instance.validateBody());
        Map<String, Object> token = DefaultGateway.getInstance().request(sign, random);
        check(token, TokenBusiness.getInstance().validateBody());
        String scrtData = String.valueOf(token.get("ScrtData"));
        JSONObject data = JSON.parseObject(scrtData).getJSONObject("Data");
        TokenMananger.instance().setAppAccessToken(data.getString("APP_Token"));
        context.getSharedPreferences("SP_NAME", Context.MODE_PRIVATE).edit()
                .putString("InitInfo", data.getString("InitInfo")).commit();
        JSONArray products = data.getJSONArray("Products");
        // A missing Products array leaves the map as it was.
        for (int i = 0; products != null && i < products.size(); i++) {
            JSONObject p = products.getJSONObject(i);
            urls.put(p.getString("PdId") + "/" + p.getString("Sence"), new URLInf(p.getString("URL")));
        }
        LogFactory.d(TAG, "SDK init success");
        return scrtData;
    }

    /**
     * Tests a reply in order: a Head object, then an errorCode entry, then a failed validation
     * result. The first match throws with its code and message joined by a colon.
     */
    private static void check(Map<String, Object> reply, ParamsCheckResult checked) throws Exception {
        if (reply.containsKey("Head")) {
            JSONObject head = (JSONObject) reply.get("Head");
            throw new Exception(head.getString("Txn_Rsp_Cd_Dsc") + ":" + head.getString("Txn_Rsp_Inf"));
        }
        if (reply.containsKey("errorCode")) {
            throw new Exception(reply.get("errorCode") + ":" + reply.get("errorMessage"));
        }
        if (!checked.isSuccess()) {
            throw new Exception(checked.getErrorCode() + ":" + checked.getErrorMessage());
        }
    }
}
