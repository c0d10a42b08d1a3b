/*
 * Two read-only strings, url and appname, with no setters.
 */
package com.example.cdlinglu.rent.bean;

public class DownBean {

    private String url;
    private String appname;

    public String getUrl() {
        return url;
    }

    public String getAppname() {
        return appname;
    }
}
