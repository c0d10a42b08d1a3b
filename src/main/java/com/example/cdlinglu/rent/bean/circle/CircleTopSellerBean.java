/*
 * Two read-only strings, company and head, nested inside CircleTopBean.
 */
package com.example.cdlinglu.rent.bean.circle;

public class CircleTopSellerBean {

    private String company;
    private String head;

    public String getCompany() {
        return company;
    }

    public String getHead() {
        return head;
    }
}
