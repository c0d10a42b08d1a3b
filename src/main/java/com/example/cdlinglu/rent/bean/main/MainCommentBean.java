package com.example.cdlinglu.rent.bean.main;

/** A review with its writer's nickname. */
public class MainCommentBean extends MainquationCommentBean {
    private String nickname;

    public String getNickname() {
        return nickname;
    }
}
