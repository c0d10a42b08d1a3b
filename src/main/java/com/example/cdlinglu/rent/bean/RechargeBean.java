package com.example.cdlinglu.rent.bean;

/** The WeChat payment parameters of a top-up: the same fields as a quote's payment. */
public class RechargeBean extends PayBean {
}
