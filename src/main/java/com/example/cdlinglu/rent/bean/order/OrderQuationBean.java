/*
 * Holds six strings, sid, type, nickname, head, score and is_vip, plus cars, a list of
 * OrderQuationListBean entries. score and is_vip are text rather than a number and a boolean, and
 * cars is null when unset.
 */
package com.example.cdlinglu.rent.bean.order;

import java.util.List;

public class OrderQuationBean {

    private String sid;
    private String type;
    private String nickname;
    private String head;
    private String score;
    private String is_vip;
    private List<OrderQuationListBean> cars;

    public String getSid() {
        return sid;
    }

    public String getType() {
        return type;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead() {
        return head;
    }

    public String getScore() {
        return score;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public List<OrderQuationListBean> getCars() {
        return cars;
    }
}
