// Stand-in for the private framework's com.hy.frame.view.GifView: plays a GIF from res/raw with android.graphics.Movie.
package com.hy.frame.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Decodes the raw resource into a Movie and sizes itself to it. Each draw picks the frame from the
 * elapsed uptime modulo the duration, then schedules a redraw after the set delay.
 */
public class GifView extends View {
    private Movie movie;
    private long start;
    private int frameDelay;

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setMovieResource(int rawId) {
        movie = Movie.decodeStream(getResources().openRawResource(rawId));
        start = 0;
        requestLayout();
        invalidate();
    }

    /** Milliseconds between two drawn frames. */
    public void setMovieTime(int millis) {
        frameDelay = millis;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        else
            setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec), resolveSize(movie.height(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null)
            return;
        long now = SystemClock.uptimeMillis();
        if (start == 0)
            start = now;
        int duration = movie.duration();
        movie.setTime(duration > 0 ? (int) ((now - start) % duration) : 0);
        movie.draw(canvas, 0, 0);
        postInvalidateDelayed(frameDelay);
    }
}
