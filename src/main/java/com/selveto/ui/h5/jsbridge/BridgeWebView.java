/*
 * Connects native handlers to a page script in both directions. Page to native: the script calls
 * send, which picks a handler on the main thread and, if the page supplied a callback id, returns
 * the handler's answer as a responseId message. Native to page: callHandler stores the callback
 * under a new id and dispatches a message, and the page's reply arrives through respond, which
 * removes and runs that callback. Every message enters the page through dispatch, which calls the
 * script's _handleMessageFromNative on the main thread.
 */
package com.selveto.ui.h5.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * WebView with a JS bridge: the page script (asset WebViewJavascriptBridge.js) calls native handlers through
 * the "AndroidBridge" interface, and native code answers or calls the page's handlers through
 * WebViewJavascriptBridge._handleMessageFromNative.
 */
public class BridgeWebView extends WebView {

    public static final String BRIDGE_SCRIPT = "WebViewJavascriptBridge.js";

    /**
     * One handler per name; registering a name again replaces the earlier handler.
     */
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    /**
     * Callbacks waiting for a page reply, keyed by callbackId. Each entry is removed when its
     * reply arrives, and an entry whose reply never comes stays in the map.
     */
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BridgeHandler defaultHandler;
    /**
     * Counter for callback ids, incremented before use, so the first id carries 1.
     */
    private long uniqueId;

    public BridgeWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // Exposes the @JavascriptInterface methods send and respond to page script under the name
        // AndroidBridge.
        addJavascriptInterface(this, "AndroidBridge");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                BridgeWebView.this.onPageStarted(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The bridge script is re-read from assets and injected after every page load,
                // before the subclass hook runs.
                evaluateJavascript(readScript(), null);
                BridgeWebView.this.onPageFinished(url);
            }
        });
    }

    protected void onPageStarted(String url) {
    }

    protected void onPageFinished(String url) {
    }

    private String readScript() {
        try (InputStream in = getContext().getAssets().open(BRIDGE_SCRIPT)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // A missing or unreadable asset yields an empty script, so the page simply gets no
            // bridge.
            return "";
        }
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        // A null handler is dropped, and any existing entry under that name stays.
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    public void unregisterHandler(String handlerName) {
        handlers.remove(handlerName);
    }

    public BridgeHandler getHandler(String handlerName) {
        return handlers.get(handlerName);
    }

    /** Calls the page's handler; its answer comes back to the callback. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        // Without a callback no id is sent, so the page has nothing to reply to.
        if (callBack != null) {
            // For example, the third call on this view at millis 1234 gives java_cb_3_1234; the
            // counter keeps ids distinct even within one millisecond.
            String callbackId = "java_cb_" + (++uniqueId) + "_" + System.currentTimeMillis();
            callbacks.put(callbackId, callBack);
            message.put("callbackId", callbackId);
        }
        message.put("handlerName", handlerName);
        message.put("data", data);
        dispatch(message);
    }

    /** The page calls a native handler (named, or the default one when the name is empty or unknown). */
    @JavascriptInterface
    public void send(final String handlerName, final String data, final String callbackId) {
        // JavascriptInterface methods are called on a WebView background thread, so the lookup and
        // the handler are moved to the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null name, or a name with no registered handler (an empty one included, unless
                // registered), falls back to defaultHandler; if that is also null, the call is
                // dropped silently.
                BridgeHandler handler = handlerName == null ? null : handlers.get(handlerName);
                if (handler == null) {
                    handler = defaultHandler;
                }
                if (handler == null) {
                    return;
                }
                handler.handler(data, new CallBackFunction() {
                    @Override
                    public void onCallBack(String responseData) {
                        // If the page gave no callbackId, the handler's answer is discarded.
                        if (callbackId == null || callbackId.isEmpty()) {
                            return;
                        }
                        JSONObject message = new JSONObject();
                        message.put("responseId", callbackId);
                        message.put("responseData", responseData);
                        dispatch(message);
                    }
                });
            }
        });
    }

    /** The page answers a call made with callHandler. */
    @JavascriptInterface
    public void respond(final String responseId, final String data) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // remove makes each callback fire at most once; unknown or repeated ids do
                // nothing.
                CallBackFunction callBack = callbacks.remove(responseId);
                if (callBack != null) {
                    callBack.onCallBack(data);
                }
            }
        });
    }

    private void dispatch(final JSONObject message) {
        // The message is encoded twice. toJSONString produces the JSON text, and
        // JSONObject.toJSONString on that String quotes it as a string literal. The page therefore
        // receives a string to parse: {"a":1} becomes "{\"a\":1}".
        final String script = "WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.toJSONString(message.toJSONString()) + ");";
        // evaluateJavascript must run on the UI thread, so calls from other threads are posted to
        // the main handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script, null);
                }
            });
        }
    }
}
