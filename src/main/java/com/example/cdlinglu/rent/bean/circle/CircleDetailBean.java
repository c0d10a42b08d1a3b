package com.example.cdlinglu.rent.bean.circle;

import java.util.List;

public class CircleDetailBean {

    private String id;
    private String head;
    private String nickname;
    private String add_time;
    private String label;
    private String content;
    private String address;
    private String distance;
    private String[] images;
    private String comment_num;
    private String is_praise;
    private List<CirclePriaseBean> praise;
    private List<CircleDetailComment> comment;

    public String getId() {
        return id;
    }

    public String getHead() {
        return head;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getLabel() {
        return label;
    }

    public String getContent() {
        return content;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public String[] getImages() {
        return images;
    }

    public String getComment_num() {
        return comment_num;
    }

    public String getIs_praise() {
        return is_praise;
    }

    public List<CirclePriaseBean> getPraise() {
        return praise;
    }

    public List<CircleDetailComment> getComment() {
        return comment;
    }
}
