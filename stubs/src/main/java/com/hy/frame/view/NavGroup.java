// Stand-in for the private framework's com.hy.frame.view.NavGroup: a row of NavView children of which one is
// checked; a tap or setCheckedChildByPosition checks one and, when it changes, tells the OnCheckedChangeListener.
package com.hy.frame.view;

import android.content.Context;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * onFinishInflate wires a tap handler to each child, so every child must be a NavView. Checking
 * the tab that is already checked does nothing and fires no callback.
 */
public class NavGroup extends LinearLayout {
    private NavView checked;
    private OnCheckedChangeListener listener;

    public NavGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    check((NavView) v);
                }
            });
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public void setCheckedChildByPosition(int position) {
        check((NavView) getChildAt(position));
    }

    private void check(NavView nav) {
        if (nav == checked)
            return;
        if (checked != null)
            checked.setChecked(false);
        nav.setChecked(true);
        checked = nav;
        if (listener != null)
            listener.onCheckedChanged(this, nav, nav.getId());
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(NavGroup group, NavView nav, @IdRes int checkedId);
    }
}
