/*
 * Holds four strings, type, add_time, total and payway, read only through getters; total and
 * add_time stay text, so any arithmetic or date handling needs a parse first.
 */
package com.example.cdlinglu.rent.bean.main;

public class MainorderBean {

    private String type;
    private String add_time;
    private String total;
    private String payway;

    public String getType() {
        return type;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getTotal() {
        return total;
    }

    public String getPayway() {
        return payway;
    }
}
