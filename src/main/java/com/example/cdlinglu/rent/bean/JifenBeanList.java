/*
 * Read-only record of four strings: type, add_time, sign and score. score stays a string, so sums
 * need parsing.
 */
package com.example.cdlinglu.rent.bean;

public class JifenBeanList {

    private String type;
    private String add_time;
    private String sign;
    private String score;

    public String getType() {
        return type;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getSign() {
        return sign;
    }

    public String getScore() {
        return score;
    }
}
