/*
 * One row of OrderBean's result list, with all eleven values kept as strings. Values such as
 * status, order_status, agree and paytype are text, not ints, so comparing them against codes
 * takes String.equals. Only getters exist, and any field left unfilled reads as null.
 */
package com.example.cdlinglu.rent.bean.order;

public class OrderListBean {

    private String id;
    private String order_id;
    private String type;
    private String form;
    private String status;
    private String order_status;
    private String agree;
    private String paytype;
    private String strtime;
    private String endress;
    private String bjtime;

    public String getId() {
        return id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getType() {
        return type;
    }

    public String getForm() {
        return form;
    }

    public String getStatus() {
        return status;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getAgree() {
        return agree;
    }

    public String getPaytype() {
        return paytype;
    }

    public String getStrtime() {
        return strtime;
    }

    public String getEndress() {
        return endress;
    }

    public String getBjtime() {
        return bjtime;
    }
}
