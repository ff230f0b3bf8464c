/*
 * Concrete RequestClient that sends requests. execute sets params on the NormalBusiness singleton
 * and returns the map from its executeWithCheck call, passing null as the second argument. The
 * other two methods post through a new HttpManager for each call and pass along the what code and
 * the Handler or listener.
 */
package net.garrobex;

import android.os.Handler;

import com.selveto.net.HttpManager;
import com.selveto.net.HttpResponseListener;

import app.gateway.NormalBusiness;

import java.util.Map;

public class HttpRequester extends RequestClient {
    public static RequestClient instance;

    /**
     * Lazily creates the instance without any locking; the result is typed as RequestClient.
     */
    public static RequestClient getInstance() {
        if (instance == null) {
            instance = new HttpRequester();
        }
        return instance;
    }

    @Override
    public Map<String, Object> execute(String url, Map<String, Object> params) {
        // setRequestParams must run first, because executeWithCheck is called on the object it
        // returns.
        return NormalBusiness.getInstance().setRequestParams(params).executeWithCheck(url, null);
    }

    @Override
    public void executeWithHandler(int what, String url, Map<String, Object> params, Handler handler) {
        HttpManager.newInstance().sync_httpPost(what, url, params, handler);
    }

    @Override
    public void executeWithListener(int what, String url, Map<String, Object> params, HttpResponseListener responseListener) {
        HttpManager.newInstance().sync_httpPost(what, url, params, responseListener);
    }
}
