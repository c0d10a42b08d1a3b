// Stand-in for the private framework's com.hy.frame.adapter.BaseRecyclerAdapter: a RecyclerView adapter over a
// List that may be null; subclasses make holders in createView and fill them in bindViewData.
package com.hy.frame.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private List<T> datas;
    private IAdapterListener<T> listener;
    private int dividerSize;

    public BaseRecyclerAdapter(Context context, List<T> datas) {
        this.context = context;
        this.datas = datas;
    }

    protected abstract RecyclerView.ViewHolder createView(ViewGroup parent);

    protected abstract void bindViewData(RecyclerView.ViewHolder holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createView(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (dividerSize > 0)
            ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).bottomMargin = dividerSize;
        bindViewData(holder, position);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public Context getContext() {
        return context;
    }

    protected View inflate(ViewGroup parent, int layout) {
        return LayoutInflater.from(context).inflate(layout, parent, false);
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

    /** Space in dp below each row. */
    public void setDividerSize(int size) {
        dividerSize = (int) (size * context.getResources().getDisplayMetrics().density);
    }

    public void refresh(List<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }
}
