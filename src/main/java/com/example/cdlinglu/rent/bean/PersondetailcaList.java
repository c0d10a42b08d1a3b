/*
 * One car's five strings, read-only; CarListAdapter loads the photo from one and joins bid and xid
 * into the title.
 */
package com.example.cdlinglu.rent.bean;

public class PersondetailcaList {

    private String one;
    private String bid;
    private String xid;
    private String age;
    private String car_no;

    public String getOne() {
        return one;
    }

    public String getBid() {
        return bid;
    }

    public String getXid() {
        return xid;
    }

    public String getAge() {
        return age;
    }

    public String getCar_no() {
        return car_no;
    }
}
