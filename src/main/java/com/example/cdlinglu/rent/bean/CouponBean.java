/*
 * One page of coupons: result holds the entries, and totalpage is an int, not a string.
 */
package com.example.cdlinglu.rent.bean;

import java.util.List;

public class CouponBean {

    private int totalpage;
    private List<CouponListBean> result;

    public int getTotalpage() {
        return totalpage;
    }

    public List<CouponListBean> getResult() {
        return result;
    }
}
