/*
 * Read-only record of three strings: id, name and idcard, with no setters.
 */
package com.example.cdlinglu.rent.bean;

public class MysafeListBean {

    private String id;
    private String name;
    private String idcard;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIdcard() {
        return idcard;
    }
}
