/*
 * Exposes the three request styles of ApiGateway through a lazily created static instance, and
 * forwards each call unchanged to the ApiImpl singleton, which in turn hands it to HttpRequester.
 */
package api.facade;

import android.os.Handler;

import com.selveto.net.HttpResponseListener;

import api.impl.ApiImpl;

import java.util.Map;

public class ApiFacade implements ApiGateway {

    public static ApiGateway instance;

    /**
     * Creates the facade on the first call and returns that same object afterwards, unless other
     * code reassigns the public, non-final instance field.
     */
    public static ApiGateway getInstance() {
        if (instance == null) {
            synchronized (ApiImpl.class) {
                instance = new ApiFacade();
            }
        }
        return instance;
    }

    @Override
    public Map<String, Object> execute(String url, Map<String, Object> params) {
        return ApiImpl.getInstance().execute(url, params);
    }

    @Override
    public void executeWithHandler(int what, String url, Map<String, Object> params, Handler handler) {
        ApiImpl.getInstance().executeWithHandler(what, url, params, handler);
    }

    @Override
    public void executeWithListener(int what, String url, Map<String, Object> params, HttpResponseListener responseListener) {
        ApiImpl.getInstance().executeWithListener(what, url, params, responseListener);
    }
}
