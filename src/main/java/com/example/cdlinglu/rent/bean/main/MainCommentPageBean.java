/*
 * Holds an int totalpage and a list of MainquationCommentBean results, both read-only; unset
 * values stay 0 and null.
 */
package com.example.cdlinglu.rent.bean.main;

import java.util.List;

public class MainCommentPageBean {

    private int totalpage;
    private List<MainquationCommentBean> result;

    public int getTotalpage() {
        return totalpage;
    }

    public List<MainquationCommentBean> getResult() {
        return result;
    }
}
