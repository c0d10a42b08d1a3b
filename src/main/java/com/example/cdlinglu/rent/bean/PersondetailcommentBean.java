/*
 * One comment's head, nickname, content and comment_time as read-only strings, the fields
 * CarCommentAdapter puts into each row.
 */
package com.example.cdlinglu.rent.bean;

public class PersondetailcommentBean {

    private String head;
    private String nickname;
    private String content;
    private String comment_time;

    public String getHead() {
        return head;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public String getComment_time() {
        return comment_time;
    }
}
