/*
 * A head, name and num, all strings, plus a list of CircleDirverDetailComment entries. Those
 * entries have the same fields as PersondetailcommentBean but are their own type.
 */
package com.example.cdlinglu.rent.bean.circle;

import java.util.List;

public class CircleDirverDetail {

    private String head;
    private String name;
    private String num;
    private List<CircleDirverDetailComment> comment;

    public String getHead() {
        return head;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public List<CircleDirverDetailComment> getComment() {
        return comment;
    }
}
