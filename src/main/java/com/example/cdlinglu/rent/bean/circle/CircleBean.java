/*
 * Holds one page of circle posts together with the post count as text, a UserInfo object and the
 * total page count. All of it is set and read back through plain accessors with no checks or
 * copying.
 */
package com.example.cdlinglu.rent.bean.circle;

import com.example.cdlinglu.rent.bean.UserInfo;

import java.util.List;

public class CircleBean {

    private String totalpost;
    private UserInfo user;
    private int totalpage;
    private List<CircleListBean> result;

    public String getTotalpost() {
        return totalpost;
    }

    public void setTotalpost(String totalpost) {
        this.totalpost = totalpost;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    public List<CircleListBean> getResult() {
        return result;
    }

    public void setResult(List<CircleListBean> result) {
        this.result = result;
    }
}
