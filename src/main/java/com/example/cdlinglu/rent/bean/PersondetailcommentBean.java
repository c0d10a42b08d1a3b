package com.example.cdlinglu.rent.bean;

public class PersondetailcommentBean {
}
