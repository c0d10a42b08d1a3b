/*
 * Mutable pair of strings; id has only a setter, while image has both a getter and a setter.
 */
package com.example.cdlinglu.rent.bean.circle;

public class CircleImageBean {

    private String id;
    private String image;

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
