/*
 * One comment on a post as eight read-only strings. uid is what CircleDetailCommentAdapter
 * compares with ComUtil.getUserID to show the delete button; that adapter does not display id, pid
 * or form.
 */
package com.example.cdlinglu.rent.bean.circle;

public class CircleDetailComment {

    private String id;
    private String pid;
    private String form;
    private String uid;
    private String head;
    private String nickname;
    private String content;
    private String add_time;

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

    public String getHead() {
        return head;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public String getAdd_time() {
        return add_time;
    }
}
