/*
 * Mirrors ApiGateway method for method. ApiImpl implements it, and ApiFacade reaches it through
 * ApiImpl.getInstance(), which is typed as ApiService.
 */
package api.impl;

import android.os.Handler;

import com.selveto.net.HttpResponseListener;

import java.util.Map;

public interface ApiService {
    Map<String, Object> execute(String url, Map<String, Object> params);

    void executeWithHandler(int what, String url, Map<String, Object> params, Handler handler);

    void executeWithListener(int what, String url, Map<String, Object> params, HttpResponseListener responseListener);
}
