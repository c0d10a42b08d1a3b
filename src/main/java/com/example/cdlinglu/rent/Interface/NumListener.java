/*
 * Callback handing back two strings, seatnum then carnum, when CarNumClick fires.
 */
package com.example.cdlinglu.rent.Interface;

public interface NumListener {

    void CarNumClick(String seatnum, String carnum);
}
