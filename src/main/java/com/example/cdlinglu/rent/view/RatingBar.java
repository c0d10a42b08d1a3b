package com.example.cdlinglu.rent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.cdlinglu.rent.R;

/**
 * Five stars in a row, all lit at first. A tap on a star lights it and those before it and tells the
 * listener the count; while the bar is not clickable taps are ignored. setStar lights the stars
 * rounded to the nearest whole one.
 */
public class RatingBar extends LinearLayout {
    private static final int COUNT = 5;
    private OnRatingChangeListener listener;

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        int size = (int) (18 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < COUNT; i++) {
            final int star = i + 1;
            ImageView img = new ImageView(context);
            img.setImageResource(R.drawable.sel_item_check);
            LayoutParams params = new LayoutParams(size, size);
            params.rightMargin = size / 4;
            addView(img, params);
            img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isClickable())
                        return;
                    setStar(star);
                    if (listener != null)
                        listener.onRatingChange(star);
                }
            });
        }
        setStar(COUNT);
    }

    public void setStar(float star) {
        for (int i = 0; i < COUNT; i++) {
            getChildAt(i).setSelected(i + 0.5f <= star);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }
}
