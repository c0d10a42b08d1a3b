/*
 * One comment entry listed by MainCommentPageBean: text fields, an images array, a
 * MainCommentCarinfoBean and an OrderdetailSellerBean shared with the order beans. The array and
 * the nested beans are null when never filled, and getImages returns the array itself, so changes
 * to it show in the bean.
 */
package com.example.cdlinglu.rent.bean.main;

import com.example.cdlinglu.rent.bean.order.OrderdetailSellerBean;

public class MainquationCommentBean {

    private String head;
    private String content;
    private String comment_time;
    private String[] images;
    private MainCommentCarinfoBean carinfo;
    private OrderdetailSellerBean seller;

    public String getHead() {
        return head;
    }

    public String getContent() {
        return content;
    }

    public String getComment_time() {
        return comment_time;
    }

    public String[] getImages() {
        return images;
    }

    public MainCommentCarinfoBean getCarinfo() {
        return carinfo;
    }

    public OrderdetailSellerBean getSeller() {
        return seller;
    }
}
