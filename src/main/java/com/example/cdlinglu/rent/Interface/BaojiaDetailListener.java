/*
 * Callback reporting a click as two indices, position and carPosition.
 */
package com.example.cdlinglu.rent.Interface;

public interface BaojiaDetailListener {

    void DetailClick(int position, int carPosition);
}
