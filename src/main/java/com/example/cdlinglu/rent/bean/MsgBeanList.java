/*
 * One message as six read-only strings, including type, image and url. type is text, so any check
 * on it must compare strings rather than numbers.
 */
package com.example.cdlinglu.rent.bean;

public class MsgBeanList {

    private String type;
    private String title;
    private String content;
    private String image;
    private String url;
    private String add_time;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getAdd_time() {
        return add_time;
    }
}
