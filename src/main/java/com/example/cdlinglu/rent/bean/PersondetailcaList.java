package com.example.cdlinglu.rent.bean;

public class PersondetailcaList {
}
