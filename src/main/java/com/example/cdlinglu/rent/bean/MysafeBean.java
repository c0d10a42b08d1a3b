/*
 * A status, total and surplus, all strings, wrapped around a list of MysafeListBean entries in
 * result; no field has a setter.
 */
package com.example.cdlinglu.rent.bean;

import java.util.List;

public class MysafeBean {

    private String status;
    private String total;
    private String surplus;
    private List<MysafeListBean> result;

    public String getStatus() {
        return status;
    }

    public String getTotal() {
        return total;
    }

    public String getSurplus() {
        return surplus;
    }

    public List<MysafeListBean> getResult() {
        return result;
    }
}
