/*
 * Click callback passing two indices, gridposition first, then listposition.
 */
package com.example.cdlinglu.rent.Interface;

public interface GridItemClickListener {

    void itemclick(int gridposition, int listposition);
}
