/*
 * One car entry in OrderdetailBean's carinfo list: order_id, bid, xid and car_no, price and total
 * kept as text, and nested OrderdetailSellerBean and OrderdetailDriverBean objects. The driver
 * type is Parcelable but this class is not, so this bean cannot be passed as a Parcelable extra as
 * it is.
 */
package com.example.cdlinglu.rent.bean.order;

public class OrderDetailCarinfoBean {

    private String order_id;
    private String bid;
    private String xid;
    private String car_no;
    private String price;
    private String total;
    private OrderdetailSellerBean seller;
    private OrderdetailDriverBean driver;

    public String getOrder_id() {
        return order_id;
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

    public String getPrice() {
        return price;
    }

    public String getTotal() {
        return total;
    }

    public OrderdetailSellerBean getSeller() {
        return seller;
    }

    public OrderdetailDriverBean getDriver() {
        return driver;
    }
}
