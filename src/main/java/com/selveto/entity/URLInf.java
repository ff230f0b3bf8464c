/*
 * Immutable holder for a single page URL string, set once in the constructor.
 */
package com.selveto.entity;

/**
 * 产品H5页面地址
 */
public class URLInf {

    private final String url;

    public URLInf(String url) {
        this.url = url;
    }

    public String getURL() {
        return url;
    }
}
