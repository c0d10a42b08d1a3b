/*
 * Click callback carrying two int indices, po and position, in that order.
 */
package com.example.cdlinglu.rent.Interface;

public interface GetStringClickListener {

    void LlyClick(int po, int position);
}
