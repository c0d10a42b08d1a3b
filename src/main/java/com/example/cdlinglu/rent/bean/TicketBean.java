/*
 * One ticket record: six read-only strings plus a nested OrderdetailSellerBean in seller. isticket
 * and the money fields stay strings.
 */
package com.example.cdlinglu.rent.bean;

import com.example.cdlinglu.rent.bean.order.OrderdetailSellerBean;

public class TicketBean {

    private String order_id;
    private String type;
    private String strtime;
    private String total;
    private String price;
    private String isticket;
    /**
     * A nested object rather than flat fields; it is null when never set, so callers reading
     * through it must check first.
     */
    private OrderdetailSellerBean seller;

    public String getOrder_id() {
        return order_id;
    }

    public String getType() {
        return type;
    }

    public String getStrtime() {
        return strtime;
    }

    public String getTotal() {
        return total;
    }

    public String getPrice() {
        return price;
    }

    public String getIsticket() {
        return isticket;
    }

    public OrderdetailSellerBean getSeller() {
        return seller;
    }
}
