package com.example.cdlinglu.rent.Interface;

public interface BaojiaDetailListener {

    void DeailClick(int postion, int Carpostion);
}
