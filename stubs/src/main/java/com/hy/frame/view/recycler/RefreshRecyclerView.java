// Stand-in for the private framework's com.hy.frame.view.recycler.RefreshRecyclerView: pull-to-refresh around a
// vertical RecyclerView.
package com.hy.frame.view.recycler;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Wraps a RecyclerView it creates itself with a vertical LinearLayoutManager; setAdapter passes
 * straight to it.
 */
public class RefreshRecyclerView extends SwipeRefreshLayout {
    private final RecyclerView recyclerView;

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }
}
