/*
 * Declares three ways to send a request to a URL with named parameters: a blocking call that
 * returns a map, or delivery through a Handler or a listener, each tagged with an int code.
 */
package net.garrobex;

import android.os.Handler;

import com.selveto.net.HttpResponseListener;

import java.util.Map;

public abstract class RequestClient {

    public abstract Map<String, Object> execute(String url, Map<String, Object> params);

    public abstract void executeWithHandler(int what, String url, Map<String, Object> params, Handler handler);

    public abstract void executeWithListener(int what, String url, Map<String, Object> params, HttpResponseListener responseListener);
}
