// Stand-in for the private framework's com.hy.frame.view.recycler.BaseHolder: the base of the adapters' row holders.
package com.hy.frame.view.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseHolder extends RecyclerView.ViewHolder {
    public BaseHolder(View itemView) {
        super(itemView);
    }
}
