/*
 * Holds the user's account record as twelve strings and implements Serializable, so the whole
 * object can be written with Java serialization. Only nickname and email have setters, so they can
 * be updated in place. id, token and the payment and bank fields stay as loaded.
 */
package com.example.cdlinglu.rent.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {

    private String id;
    private String token;
    private String nickname;
    private String tel;
    private String head;
    private String money;
    private String alipay;
    private String weixin;
    private String email;
    private String bank_account;
    private String bank_name;
    private String bank_address;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTel() {
        return tel;
    }

    public String getHead() {
        return head;
    }

    public String getMoney() {
        return money;
    }

    public String getAlipay() {
        return alipay;
    }

    public String getWeixin() {
        return weixin;
    }

    public String getEmail() {
        return email;
    }

    public String getBank_account() {
        return bank_account;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_address() {
        return bank_address;
    }

    /**
     * Changes only this object; nothing here writes the new value anywhere else.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
