/*
 * Callback pair for asynchronous requests; each method gets an int tag and a result map.
 */
package com.selveto.net;

import java.util.Map;

public interface HttpResponseListener {

    void onSuccess(int what, Map<String, Object> result);

    void onFaile(int what, Map<String, Object> result);
}
