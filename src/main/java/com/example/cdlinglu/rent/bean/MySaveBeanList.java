/*
 * Five read-only strings plus a select flag. select is the only field with a setter and starts
 * false, so it holds selection state that code changes after the record is built.
 */
package com.example.cdlinglu.rent.bean;

public class MySaveBeanList {

    private String sid;
    private String head;
    private String name;
    private String order_num;
    private String add_time;
    private boolean select;

    public String getSid() {
        return sid;
    }

    public String getHead() {
        return head;
    }

    public String getName() {
        return name;
    }

    public String getOrder_num() {
        return order_num;
    }

    public String getAdd_time() {
        return add_time;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
