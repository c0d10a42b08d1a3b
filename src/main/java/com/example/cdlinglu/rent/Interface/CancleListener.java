/*
 * Single no-argument callback; implementers decide what cancle does when it fires.
 */
package com.example.cdlinglu.rent.Interface;

public interface CancleListener {

    void cancle();
}
