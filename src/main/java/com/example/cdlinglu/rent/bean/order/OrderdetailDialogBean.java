/*
 * Holds eight strings, order_id, sid, order_status, num, total, price, beizhu and address, plus a
 * nested OrderdetailDialogSellerBean. Counts and amounts stay text, and each getter returns what
 * was filled, or null.
 */
package com.example.cdlinglu.rent.bean.order;

public class OrderdetailDialogBean {

    private String order_id;
    private String sid;
    private String order_status;
    private String num;
    private String total;
    private String price;
    private String beizhu;
    private String address;
    /**
     * A different type from OrderdetailSellerBean: this one also carries coordinates and an int
     * is_care.
     */
    private OrderdetailDialogSellerBean seller;

    public String getOrder_id() {
        return order_id;
    }

    public String getSid() {
        return sid;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getNum() {
        return num;
    }

    public String getTotal() {
        return total;
    }

    public String getPrice() {
        return price;
    }

    public String getBeizhu() {
        return beizhu;
    }

    public String getAddress() {
        return address;
    }

    public OrderdetailDialogSellerBean getSeller() {
        return seller;
    }
}
