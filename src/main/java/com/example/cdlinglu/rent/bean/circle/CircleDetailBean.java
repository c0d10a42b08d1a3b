/*
 * Adds a comment list of CircleDetailComment, the type CircleDetailCommentAdapter binds, to every
 * inherited field.
 */
package com.example.cdlinglu.rent.bean.circle;

import java.util.List;

/** A post with its comments. */
public class CircleDetailBean extends CircleListBean {
    private List<CircleDetailComment> comment;

    public List<CircleDetailComment> getComment() {
        return comment;
    }
}
