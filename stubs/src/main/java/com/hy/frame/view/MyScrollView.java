// Stand-in for the private framework's com.hy.frame.view.MyScrollView: a banner pager of images loaded from URLs
// (Universal Image Loader) that can turn its pages by itself; a tap on an image (a view without id) goes to the
// listener given to setOnClickListener.
package com.hy.frame.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * URLs given to addImage appear only when show() installs a new adapter over a copy of them, so
 * any later change needs another show(). Each page is a fresh ImageView loaded through
 * ImageLoader, which is first set up with defaults if needed. startAuto advances one page every 3
 * seconds, wrapping back to the first, until the view is detached.
 */
public class MyScrollView extends ViewPager {
    private static final int AUTO_DELAY = 3000;
    private final List<String> urls = new ArrayList<>();
    private OnClickListener listener;
    private final Runnable auto = new Runnable() {
        @Override
        public void run() {
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            if (count > 1)
                setCurrentItem((getCurrentItem() + 1) % count, true);
            postDelayed(this, AUTO_DELAY);
        }
    };

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void clear() {
        urls.clear();
    }

    public void addImage(String url) {
        urls.add(url);
    }

    /** Shows the images added so far, from the first one. */
    public void show() {
        setAdapter(new Pages(new ArrayList<>(urls)));
    }

    public void startAuto() {
        removeCallbacks(auto);
        postDelayed(auto, AUTO_DELAY);
    }

    public int getPostion() {
        return getCurrentItem();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(auto);
        super.onDetachedFromWindow();
    }

    private class Pages extends PagerAdapter {
        private final List<String> pages;

        Pages(List<String> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView img = new ImageView(getContext());
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            img.setOnClickListener(listener);
            container.addView(img);
            ImageLoader loader = ImageLoader.getInstance();
            if (!loader.isInited())
                loader.init(ImageLoaderConfiguration.createDefault(getContext().getApplicationContext()));
            loader.displayImage(pages.get(position), img);
            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
