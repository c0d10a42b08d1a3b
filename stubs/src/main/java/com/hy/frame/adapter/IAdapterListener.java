// Stand-in for the private framework's com.hy.frame.adapter.IAdapterListener: a tap inside a row of an adapter.
package com.hy.frame.adapter;

public interface IAdapterListener<T> {
    /** id: the tapped view's id; obj: the row's item; position: its index in the adapter's list. */
    void onViewClick(int id, T obj, int position);
}
