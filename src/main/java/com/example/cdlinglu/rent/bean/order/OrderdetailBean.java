/*
 * Holds one order in full: twenty-three values kept as strings plus carinfo, a list of
 * OrderDetailCarinfoBean entries that each carry their own seller and driver. Only getters exist,
 * so nothing here parses, checks or derives values. Text values such as total, days and num must
 * be parsed by whoever reads them, and any field left unfilled is null.
 */
package com.example.cdlinglu.rent.bean.order;

import java.util.List;

public class OrderdetailBean {

    private String id;
    private String type;
    private String order_type;
    /**
     * order_status and status are both kept, and this class does not relate one to the other.
     */
    private String order_status;
    private String status;
    private String paytype;
    private String total;
    private String address;
    private String endress;
    private String strtime;
    /**
     * days is text; code that computes with it needs a parse and must allow for null.
     */
    private String days;
    private String contact;
    private String tel;
    private String num;
    /**
     * cars is a single string, separate from the carinfo list below, and nothing here keeps the
     * two consistent.
     */
    private String cars;
    private String car_status;
    private String ticket;
    private String borad;
    private String desc;
    /**
     * file and img are plain strings with no check on their form.
     */
    private String file;
    private String img;
    private String add_time;
    private String paytime;
    /**
     * Null when unset, which differs from an empty list, so readers iterating it must check for
     * null first.
     */
    private List<OrderDetailCarinfoBean> carinfo;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getOrder_type() {
        return order_type;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getStatus() {
        return status;
    }

    public String getPaytype() {
        return paytype;
    }

    public String getTotal() {
        return total;
    }

    public String getAddress() {
        return address;
    }

    public String getEndress() {
        return endress;
    }

    public String getStrtime() {
        return strtime;
    }

    public String getDays() {
        return days;
    }

    public String getContact() {
        return contact;
    }

    public String getTel() {
        return tel;
    }

    public String getNum() {
        return num;
    }

    public String getCars() {
        return cars;
    }

    public String getCar_status() {
        return car_status;
    }

    public String getTicket() {
        return ticket;
    }

    public String getBorad() {
        return borad;
    }

    public String getDesc() {
        return desc;
    }

    public String getFile() {
        return file;
    }

    public String getImg() {
        return img;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getPaytime() {
        return paytime;
    }

    public List<OrderDetailCarinfoBean> getCarinfo() {
        return carinfo;
    }
}
