/*
 * One coupon's five string fields, read-only here; the money, dates and status stay strings, so
 * any arithmetic or comparison needs parsing first.
 */
package com.example.cdlinglu.rent.bean;

public class CouponListBean {

    private String type_money;
    private String type_name;
    private String use_start_date;
    private String use_end_date;
    private String status;

    public String getType_money() {
        return type_money;
    }

    public String getType_name() {
        return type_name;
    }

    public String getUse_start_date() {
        return use_start_date;
    }

    public String getUse_end_date() {
        return use_end_date;
    }

    public String getStatus() {
        return status;
    }
}
