/*
 * Read-only holder of four string fields that AccountDetailAdapter shows in one row; there are no
 * setters.
 */
package com.example.cdlinglu.rent.bean;

public class AccountDetailList {

    private String order_id;
    private String name;
    private String money;
    private String add_time;

    public String getOrder_id() {
        return order_id;
    }

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }

    public String getAdd_time() {
        return add_time;
    }
}
