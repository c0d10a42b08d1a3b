/*
 * A page of MsgBeanList results plus an int totalpage count.
 */
package com.example.cdlinglu.rent.bean;

import java.util.List;

public class MsgBean {

    private int totalpage;
    private List<MsgBeanList> result;

    public int getTotalpage() {
        return totalpage;
    }

    public List<MsgBeanList> getResult() {
        return result;
    }
}
