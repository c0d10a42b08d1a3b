/*
 * Three read-only strings (id, name and score) with a nested CircleTopSellerBean holding the
 * seller's company and head.
 */
package com.example.cdlinglu.rent.bean.circle;

public class CircleTopBean {

    private String id;
    private String name;
    private String score;
    private CircleTopSellerBean seller;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getScore() {
        return score;
    }

    public CircleTopSellerBean getSeller() {
        return seller;
    }
}
