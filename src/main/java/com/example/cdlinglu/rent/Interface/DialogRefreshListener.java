/*
 * Marker type with no methods; implementing it adds a type only.
 */
package com.example.cdlinglu.rent.Interface;

public interface DialogRefreshListener {
}
