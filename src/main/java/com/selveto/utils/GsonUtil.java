/*
 * Lazily creates one shared instance that holds a single Gson, and serializes maps to JSON with
 * it. instance() is synchronized, so concurrent first calls still build only one.
 */
package com.selveto.utils;

import com.google.gson.Gson;

import java.util.Map;

public class GsonUtil {

    private static GsonUtil instance;
    private final Gson gson = new Gson();

    public static synchronized GsonUtil instance() {
        if (instance == null) {
            instance = new GsonUtil();
        }
        return instance;
    }

    public String map2Json(Map<?, ?> map) {
        return gson.toJson(map);
    }
}
