package com.example.cdlinglu.rent.bean;

public class AccountDetailList {

    private String order_id;

    public String getOrder_id() {
        return order_id;
    }
}
