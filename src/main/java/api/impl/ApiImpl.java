/*
 * Middle layer implementing ApiService. Each method passes its arguments unchanged to the
 * HttpRequester singleton and returns whatever that returns, so ApiFacade reaches the request code
 * only through this class.
 */
package api.impl;

import android.os.Handler;

import com.selveto.net.HttpResponseListener;

import net.garrobex.HttpRequester;

import java.util.Map;

public class ApiImpl implements ApiService {
    public static ApiService instance;

    /**
     * Lazily builds one ApiImpl. The null test comes before the lock on ApiImpl.class, and the
     * public, non-final field can be replaced by other code.
     */
    public static ApiService getInstance() {
        if (instance == null) {
            synchronized (ApiImpl.class) {
                instance = new ApiImpl();
            }
        }
        return instance;
    }

    @Override
    public Map<String, Object> execute(String url, Map<String, Object> params) {
        return HttpRequester.getInstance().execute(url, params);
    }

    @Override
    public void executeWithHandler(int what, String url, Map<String, Object> params, Handler handler) {
        HttpRequester.getInstance().executeWithHandler(what, url, params, handler);
    }

    @Override
    public void executeWithListener(int what, String url, Map<String, Object> params, HttpResponseListener responseListener) {
        HttpRequester.getInstance().executeWithListener(what, url, params, responseListener);
    }
}
