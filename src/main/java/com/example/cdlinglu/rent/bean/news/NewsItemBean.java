/*
 * One news entry: title, thumbnail, source and updateTime strings plus a nested LinkBean whose
 * only value is weburl. Reaching the URL takes getLink().getWeburl(), which throws
 * NullPointerException when link is null.
 */
package com.example.cdlinglu.rent.bean.news;

public class NewsItemBean {

    private String title;
    private String thumbnail;
    private String source;
    private String updateTime;
    private LinkBean link;

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getSource() {
        return source;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public LinkBean getLink() {
        return link;
    }

    public static class LinkBean {

        private String weburl;

        public String getWeburl() {
            return weburl;
        }
    }
}
