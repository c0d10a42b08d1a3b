/*
 * Holds one content string, read-only, and null until filled.
 */
package com.example.cdlinglu.rent.bean.main;

public class MainNewBean {

    private String content;

    public String getContent() {
        return content;
    }
}
