/*
 * Mutable holder for four strings (uid, city, district and key), each with a getter and setter.
 * Unlike most beans here it can be filled field by field in code, and every field starts null.
 */
package com.example.cdlinglu.rent.bean;

public class MapSearchBean {

    private String uid;
    private String city;
    private String district;
    private String key;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
