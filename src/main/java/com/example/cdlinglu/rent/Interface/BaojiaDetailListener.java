package com.example.cdlinglu.rent.Interface;

public interface BaojiaDetailListener {

    void DeailClick(int position, int carPosition);
}
