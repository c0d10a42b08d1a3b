// Part of the stand-in for the private framework's com.hy.frame.common: the header bar that BaseActivity and
// BaseFragment build in code above their content. Ids: left image android.R.id.button1, title android.R.id.title,
// right image android.R.id.button2, right text android.R.id.button3; their taps go to the host's click listener.
package com.hy.frame.common;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds a vertical root that puts a 48dp bar, tinted with the theme's colorPrimary, above the
 * given content, and the content takes the remaining height. Both images and the right text start
 * hidden. setLeft and setRight show their image for a nonzero drawable id and hide it for 0.
 * setRightTxt shows the text, and hide collapses the whole bar.
 */
final class HeaderBar {
    final LinearLayout root;
    private final LinearLayout bar;
    private final ImageView left, right;
    private final TextView title, rightTxt;

    HeaderBar(Context context, View content, View.OnClickListener click) {
        float dp = context.getResources().getDisplayMetrics().density;
        int size = (int) (48 * dp), pad = (int) (12 * dp);
        TypedValue color = new TypedValue();
        context.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorPrimary, color, true);
        bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(color.data);
        left = image(context, android.R.id.button1, click, size);
        title = text(context, android.R.id.title, 18);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        right = image(context, android.R.id.button2, click, size);
        rightTxt = text(context, android.R.id.button3, 15);
        rightTxt.setPadding(pad, 0, pad, 0);
        rightTxt.setOnClickListener(click);
        rightTxt.setVisibility(View.GONE);
        bar.addView(rightTxt, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    private ImageView image(Context context, int id, View.OnClickListener click, int size) {
        ImageView v = new ImageView(context);
        v.setId(id);
        v.setScaleType(ImageView.ScaleType.CENTER);
        v.setOnClickListener(click);
        v.setVisibility(View.GONE);
        bar.addView(v, new LinearLayout.LayoutParams(size, size));
        return v;
    }

    private static TextView text(Context context, int id, int sp) {
        TextView v = new TextView(context);
        v.setId(id);
        v.setGravity(Gravity.CENTER);
        v.setTextColor(Color.WHITE);
        v.setTextSize(sp);
        return v;
    }

    void setTitle(CharSequence text) {
        title.setText(text);
    }

    void setLeft(int drawable) {
        show(left, drawable);
    }

    void setRight(int drawable) {
        show(right, drawable);
    }

    void setRightTxt(int text) {
        rightTxt.setText(text);
        rightTxt.setVisibility(View.VISIBLE);
    }

    void hide() {
        bar.setVisibility(View.GONE);
    }

    private static void show(ImageView v, int drawable) {
        if (drawable == 0) {
            v.setVisibility(View.GONE);
        } else {
            v.setImageResource(drawable);
            v.setVisibility(View.VISIBLE);
        }
    }
}
