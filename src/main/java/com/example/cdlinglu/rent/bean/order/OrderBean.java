/*
 * Holds one page of OrderListBean results with totalpage and an int c; the ints default to 0 and
 * result to null when unset.
 */
package com.example.cdlinglu.rent.bean.order;

import java.util.List;

public class OrderBean {

    private int c;
    private int totalpage;
    private List<OrderListBean> result;

    public int getC() {
        return c;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public List<OrderListBean> getResult() {
        return result;
    }
}
