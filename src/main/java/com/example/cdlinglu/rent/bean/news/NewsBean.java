/*
 * Wraps a list of NewsItemBean entries under item; null when unset.
 */
package com.example.cdlinglu.rent.bean.news;

import java.util.List;

public class NewsBean {

    private List<NewsItemBean> item;

    public List<NewsItemBean> getItem() {
        return item;
    }
}
