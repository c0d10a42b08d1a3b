// Stand-in for the private framework's com.hy.frame.view.KeyValueView: one row with a key text, a value text and
// an optional right image. XML: android:title = key, android:summary = value, android:src = right image.
package com.hy.frame.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Lays out the key, value and image in a row with 12dp padding. The value takes the spare width
 * and is end-aligned, and the image is hidden when no src is given.
 */
public class KeyValueView extends LinearLayout {
    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.title, android.R.attr.summary};
    private final TextView txtValue;
    private final ImageView imgRight;

    public KeyValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        Drawable src = a.getDrawable(0);
        TextView txtKey = new TextView(context);
        txtKey.setText(a.getText(1));
        txtValue = new TextView(context);
        txtValue.setText(a.getText(2));
        a.recycle();
        txtValue.setGravity(Gravity.END);
        txtValue.setPadding(pad, 0, pad, 0);
        imgRight = new ImageView(context);
        imgRight.setImageDrawable(src);
        imgRight.setVisibility(src == null ? GONE : VISIBLE);
        addView(txtKey);
        addView(txtValue, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(imgRight);
    }

    public TextView getTxtValue() {
        return txtValue;
    }

    public ImageView getImgRight() {
        return imgRight;
    }

    public CharSequence getValue() {
        return txtValue.getText();
    }

    public void setValue(CharSequence value) {
        txtValue.setText(value);
    }
}
