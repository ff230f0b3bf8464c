package com.tornebex.office.bean;

/**
 * One start-page (splash ad) image.
 */
public class StartPageBean {

    /**
     * Filled by Gson by field name; null when absent.
     */
    public String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
