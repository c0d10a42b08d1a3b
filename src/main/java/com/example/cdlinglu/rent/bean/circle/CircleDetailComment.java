package com.example.cdlinglu.rent.bean.circle;

public class CircleDetailComment {

    private String id;
    private String pid;
    private String form;
    private String uid;

    public String getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }

    public String getForm() {
        return form;
    }

    public String getUid() {
        return uid;
    }
}
