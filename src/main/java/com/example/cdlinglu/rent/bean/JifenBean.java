/*
 * Carries one page of integral records with the integral value as text and the total page count.
 * All state is set and read through plain accessors with no checks.
 */
package com.example.cdlinglu.rent.bean;

import java.util.List;

public class JifenBean {

    private String integral;
    private int totalpage;
    private List<JifenBeanList> result;

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    public List<JifenBeanList> getResult() {
        return result;
    }

    public void setResult(List<JifenBeanList> result) {
        this.result = result;
    }
}
