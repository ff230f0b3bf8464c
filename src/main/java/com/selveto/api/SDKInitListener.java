/*
 * Receives the outcome of SDKContext.init on the main thread: the handshake data on success, or
 * the error text on failure.
 */
package com.selveto.api;

public interface SDKInitListener {

    void onSuccess(String data);

    void onFailed(String data);
}
