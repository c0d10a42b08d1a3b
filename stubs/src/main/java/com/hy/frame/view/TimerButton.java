// Stand-in for the private framework's com.hy.frame.view.TimerButton: a button that, after start(seconds), shows
// the seconds left and stays disabled until they run out, then gets its text back.
package com.hy.frame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class TimerButton extends Button {
    private CharSequence text;
    private int left;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (--left > 0) {
                setText(left + "s");
                postDelayed(this, 1000);
            } else {
                setText(text);
                setEnabled(true);
            }
        }
    };

    public TimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(int seconds) {
        text = getText();
        left = seconds;
        setEnabled(false);
        setText(left + "s");
        postDelayed(tick, 1000);
    }
}
