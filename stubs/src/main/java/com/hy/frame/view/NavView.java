// Stand-in for the private framework's com.hy.frame.view.NavView: one tab of a NavGroup, an icon over a text.
// XML: android:src = icon, android:text = text, android:tag = the tab's position. Checked shows as selected.
package com.hy.frame.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NavView extends LinearLayout implements Checkable {
    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.text};
    private boolean checked;

    public NavView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(a.getDrawable(0));
        TextView text = new TextView(context);
        text.setText(a.getText(1));
        text.setGravity(Gravity.CENTER);
        a.recycle();
        addView(icon);
        addView(text);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
