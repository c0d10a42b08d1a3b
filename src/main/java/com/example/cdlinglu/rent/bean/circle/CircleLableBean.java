/*
 * Read-only id and name strings, with no setters.
 */
package com.example.cdlinglu.rent.bean.circle;

public class CircleLableBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
