/*
 * Read-only bid and xid strings, the same pair PersondetailcaList carries.
 */
package com.example.cdlinglu.rent.bean.main;

public class MainCommentCarinfoBean {

    private String bid;
    private String xid;

    public String getBid() {
        return bid;
    }

    public String getXid() {
        return xid;
    }
}
