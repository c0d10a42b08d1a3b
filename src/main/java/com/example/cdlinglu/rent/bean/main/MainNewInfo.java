/*
 * Pairs a car number kept as text with a list of notice beans. The list is accessed through
 * getNotaice and setNotaice.
 */
package com.example.cdlinglu.rent.bean.main;

import java.util.List;

public class MainNewInfo {

    private String carnum;
    private List<MainNewBean> notice;

    public String getCarnum() {
        return carnum;
    }

    public void setCarnum(String carnum) {
        this.carnum = carnum;
    }

    public List<MainNewBean> getNotaice() {
        return notice;
    }

    public void setNotaice(List<MainNewBean> notice) {
        this.notice = notice;
    }
}
