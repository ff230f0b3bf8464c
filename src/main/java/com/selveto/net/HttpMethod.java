/*
 * Lists the two HTTP verbs in use, each carrying its wire name as a string.
 */
package com.selveto.net;

public enum HttpMethod {
    GET("GET"),
    POST("POST");

    private final String httpMethod;

    HttpMethod(String httpMethod) {
        this.httpMethod = httpMethod;
    }

    public String getHttpMethod() {
        return httpMethod;
    }
}
