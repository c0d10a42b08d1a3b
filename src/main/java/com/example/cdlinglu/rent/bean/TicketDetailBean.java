/*
 * Ten read-only strings for one ticket's details: title, contact, tel, address, price, desc,
 * duty_sn, express, order_sn and image. It shares title, contact, tel, address and duty_sn with
 * AddressBean. Unlike AddressBean it is not Parcelable and has no id or default flag.
 */
package com.example.cdlinglu.rent.bean;

public class TicketDetailBean {

    private String title;
    private String contact;
    private String price;
    private String tel;
    private String address;
    private String desc;
    private String duty_sn;
    private String express;
    private String order_sn;
    private String image;

    public String getTitle() {
        return title;
    }

    public String getContact() {
        return contact;
    }

    public String getPrice() {
        return price;
    }

    public String getTel() {
        return tel;
    }

    public String getAddress() {
        return address;
    }

    public String getDesc() {
        return desc;
    }

    public String getDuty_sn() {
        return duty_sn;
    }

    public String getExpress() {
        return express;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getImage() {
        return image;
    }
}
