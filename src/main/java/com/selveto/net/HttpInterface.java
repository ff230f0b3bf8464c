/*
 * Contract for the app's HTTP client. Methods returning NetResponseAttr hand the result to the
 * caller directly. Both sync_httpPost overloads return nothing; each takes an int id plus a
 * Handler or an HttpResponseListener to receive the outcome. Parameters arrive as a prepared
 * string, a map or a request object.
 */
package com.selveto.net;

import android.os.Handler;

import java.util.Map;

public interface HttpInterface {

    NetResponseAttr httpGet(String payUrl, Map<String, String> params);

    NetResponseAttr httpPost(String payUrl, String params);

    NetResponseAttr httpPost(String payUrl, Map<String, String> params);

    NetResponseAttr httpPost(String path, Object requestObject);

    NetResponseAttr httpsPost(String payUrl, String params);

    NetResponseAttr httpsPost(String payUrl, Map<String, String> params);

    NetResponseAttr phpPostJson(String payUrl, String params);

    void sync_httpPost(int id, String url, Map<String, Object> paramsMap, Handler handler);

    void sync_httpPost(int id, String url, Map<String, Object> paramsMap, HttpResponseListener responseListener);

    NetResponseAttr upLoadLog(String payUrl, String params);
}
