/*
 * Read-only image and url strings, with no setters.
 */
package com.example.cdlinglu.rent.bean.main;

public class MainBannerBean {

    private String image;
    private String url;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
