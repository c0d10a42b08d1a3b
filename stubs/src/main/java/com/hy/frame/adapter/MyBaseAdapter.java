// Stand-in for the private framework's com.hy.frame.adapter.MyBaseAdapter: a list adapter (ListView, GridView)
// over a List that may be null; taps on views registered with setOnClickListener go to the IAdapterListener.
package com.hy.frame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class MyBaseAdapter<T> extends BaseAdapter {
    private final Context context;
    private List<T> datas;
    private IAdapterListener<T> listener;

    public MyBaseAdapter(Context context, List<T> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public Context getContext() {
        return context;
    }

    protected View inflate(int layout) {
        return LayoutInflater.from(context).inflate(layout, null);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(View parent, int id) {
        return (V) parent.findViewById(id);
    }

    public IAdapterListener<T> getListener() {
        return listener;
    }

    public void setListener(IAdapterListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Reports taps on v to the listener. Without a listener v stays as it is, so a GridView's
     * OnItemClickListener still gets the tap.
     */
    protected void setOnClickListener(View v, final int position) {
        if (listener == null)
            return;
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onViewClick(view.getId(), getItem(position), position);
            }
        });
    }

    public void refresh(List<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }
}
