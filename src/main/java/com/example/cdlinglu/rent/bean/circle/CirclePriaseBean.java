/*
 * Holds just one read-only head string.
 */
package com.example.cdlinglu.rent.bean.circle;

public class CirclePriaseBean {

    private String head;

    public String getHead() {
        return head;
    }
}
