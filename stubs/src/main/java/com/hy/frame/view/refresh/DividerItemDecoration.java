// Stand-in for the private framework's com.hy.frame.view.refresh.DividerItemDecoration: the theme's list divider
// between rows (the support library's decoration).
package com.hy.frame.view.refresh;

import android.content.Context;

public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {
    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
