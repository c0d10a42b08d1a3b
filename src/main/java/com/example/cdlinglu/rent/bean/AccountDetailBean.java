/*
 * Holds one page of account detail records together with two money amounts kept as text and the
 * total page count. Everything is set and read through plain accessors, so any arithmetic on the
 * amounts needs parsing first.
 */
package com.example.cdlinglu.rent.bean;

import java.util.List;

public class AccountDetailBean {

    private String money;
    private List<AccountDetailList> result;
    private String totalmoney;
    private int totalpage;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public List<AccountDetailList> getResult() {
        return result;
    }

    public void setResult(List<AccountDetailList> result) {
        this.result = result;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    public String getTotalmoney() {
        return totalmoney;
    }

    public void setTotalmoney(String totalmoney) {
        this.totalmoney = totalmoney;
    }
}
