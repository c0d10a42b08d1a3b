/*
 * Groups three lists, of banner, order and comment beans, each set and returned as is. The fields
 * have package access, so classes in this package can also reach them directly.
 */
package com.example.cdlinglu.rent.bean.main;

import java.util.List;

public class MainBean {

    List<MainBannerBean> banner;
    List<MainorderBean> order;
    List<MainCommentBean> comment;

    public List<MainBannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<MainBannerBean> banner) {
        this.banner = banner;
    }

    public List<MainorderBean> getOrder() {
        return order;
    }

    public void setOrder(List<MainorderBean> order) {
        this.order = order;
    }

    public List<MainCommentBean> getComment() {
        return comment;
    }

    public void setComment(List<MainCommentBean> comment) {
        this.comment = comment;
    }
}
