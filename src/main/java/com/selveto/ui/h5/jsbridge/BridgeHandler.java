/*
 * Native handler for a bridge call; it receives the page's data string and a CallBackFunction to
 * answer through.
 */
package com.selveto.ui.h5.jsbridge;

public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
