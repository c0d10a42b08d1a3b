/*
 * Holds two strings, name and detail, readable but not settable here.
 */
package com.example.cdlinglu.rent.bean;

public class MapSearchIntentBean {

    private String name;
    private String detail;

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }
}
