/*
 * One person's profile with two nested lists. car holds PersondetailcaList items, the type
 * CarListAdapter binds, and comment holds PersondetailcommentBean items, the type
 * CarCommentAdapter binds. All fields are read-only.
 */
package com.example.cdlinglu.rent.bean;

import java.util.List;

public class PersondetailBean {

    private String id;
    private String name;
    private String nickname;
    private String head;
    private String score;
    private String totalorder;
    /**
     * The only int field; if it is never set it reads as 0.
     */
    private int care_status;
    private String address;
    private List<PersondetailcaList> car;
    private List<PersondetailcommentBean> comment;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead() {
        return head;
    }

    public String getScore() {
        return score;
    }

    public String getTotalorder() {
        return totalorder;
    }

    public int getCare_status() {
        return care_status;
    }

    public String getAddress() {
        return address;
    }

    public List<PersondetailcaList> getCar() {
        return car;
    }

    public List<PersondetailcommentBean> getComment() {
        return comment;
    }
}
