/*
 * Holds nine strings and one int, is_care; unlike OrderdetailSellerBean, it carries point_lng and
 * point_lat.
 */
package com.example.cdlinglu.rent.bean.order;

public class OrderdetailDialogSellerBean {

    private String head;
    private String company;
    private String bid;
    private String xid;
    private String car_no;
    private String address;
    private String tel;
    /**
     * Being an int, an unset value reads as 0, not null.
     */
    private int is_care;
    /**
     * Coordinates are strings, so a reader must parse them, for example with Double.parseDouble,
     * which throws NullPointerException on an unset null value.
     */
    private String point_lng;
    private String point_lat;

    public String getHead() {
        return head;
    }

    public String getCompany() {
        return company;
    }

    public String getBid() {
        return bid;
    }

    public String getXid() {
        return xid;
    }

    public String getCar_no() {
        return car_no;
    }

    public String getAddress() {
        return address;
    }

    public String getTel() {
        return tel;
    }

    public int getIs_care() {
        return is_care;
    }

    public String getPoint_lng() {
        return point_lng;
    }

    public String getPoint_lat() {
        return point_lat;
    }
}
