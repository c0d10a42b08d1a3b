/*
 * Click callback passing two indices, listPosition first, then position.
 */
package com.example.cdlinglu.rent.Interface;

public interface YijiaClickListener {

    void YijiaClick(int listPosition, int position);
}
