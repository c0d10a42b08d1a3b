// Stand-in for SmartRefreshLayout 1.0 (com.scwang.smartrefresh.layout.SmartRefreshLayout), built on the
// support library's SwipeRefreshLayout. It holds one list child (RecyclerView or ListView).
// Refresh: a pull at the top of the list (told on release), or autoRefresh() (posted). Load more (while
// enabled, which is the default): a drag upwards once the list cannot scroll further down, or a
// RecyclerView scrolled to its end. Each runs once until finishRefresh()/finishLoadmore() ends it.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    // SwipeRefreshLayout.OnRefreshListener is an inherited member type, so this one is named in full.
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableLoadmore = true;
    private boolean loading;
    private View list;
    private float downY;
    private final int touchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean idle = !isRefreshing();
        boolean handled = super.onTouchEvent(ev);
        pulled(idle);
        return handled;
    }

    @Override
    public void onStopNestedScroll(View target) {
        boolean idle = !isRefreshing();
        super.onStopNestedScroll(target);
        pulled(idle);
    }

    /** A released pull that started refreshing is told at once, not after the spinner's animation (drawn frames). */
    private void pulled(boolean idle) {
        if (idle && isRefreshing() && refreshListener != null) refreshListener.onRefresh(this);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof AbsListView) list = child;
        if (child instanceof RecyclerView) {
            list = child;
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0) loadmoreAtEnd();
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && downY - ev.getY() > touchSlop) loadmoreAtEnd();
        return super.dispatchTouchEvent(ev);
    }

    private void loadmoreAtEnd() {
        if (!enableLoadmore || loading || isRefreshing() || loadmoreListener == null || list == null
                || list.canScrollVertically(1)) return;
        loading = true;
        post(new Runnable() {
            @Override
            public void run() {
                loadmoreListener.onLoadmore(SmartRefreshLayout.this);
            }
        });
    }

    public void setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void autoRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                setRefreshing(true);
                if (refreshListener != null) refreshListener.onRefresh(SmartRefreshLayout.this);
            }
        });
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    public void finishRefresh(boolean success) {
        finishRefresh();
    }

    public void finishLoadmore() {
        loading = false;
    }

    public void finishLoadmore(boolean success) {
        finishLoadmore();
    }
}
