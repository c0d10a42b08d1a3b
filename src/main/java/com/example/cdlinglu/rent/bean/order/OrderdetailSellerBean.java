/*
 * Holds six strings, head, nickname, company, score, is_vip and tel, and is used inside order car
 * entries and comment entries; score and is_vip stay text.
 */
package com.example.cdlinglu.rent.bean.order;

public class OrderdetailSellerBean {

    private String head;
    private String nickname;
    private String company;
    private String score;
    private String is_vip;
    private String tel;

    public String getHead() {
        return head;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCompany() {
        return company;
    }

    public String getScore() {
        return score;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public String getTel() {
        return tel;
    }
}
