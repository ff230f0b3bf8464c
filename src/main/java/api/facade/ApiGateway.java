/*
 * Contract for callers: execute returns a result map directly, while the other two methods take an
 * int what code plus a Handler or an HttpResponseListener and return nothing.
 */
package api.facade;

import android.os.Handler;

import com.selveto.net.HttpResponseListener;

import java.util.Map;

public interface ApiGateway {
    Map<String, Object> execute(String url, Map<String, Object> params);

    void executeWithHandler(int what, String url, Map<String, Object> params, Handler handler);

    void executeWithListener(int what, String url, Map<String, Object> params, HttpResponseListener responseListener);
}
