/*
 * Reads the url list once in initView. A PagerAdapter builds an ImageView for each page on demand
 * and removes it when the pager drops that page. Both the page-change listener and the starting
 * index go through showIndicator, which reads the same urls list as the adapter.
 */
package com.example.cdlinglu.rent.utils.PicUtil;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.example.cdlinglu.rent.utils.ComUtil;

import java.util.ArrayList;

/**
 * Swipes through the pictures of the "image_urls" extra, opening on "image_index"; the indicator
 * shows the page as "2/5".
 */
public class ImagePagerActivity extends BaseActivity {
    /**
     * Never null after initView: a missing extra becomes an empty list, which gives the pager no
     * pages.
     */
    private ArrayList<String> urls;
    private TextView indicator;

    @Override
    public int initLayoutId() {
        return R.layout.act_imagepager;
    }

    @Override
    public void initView() {
        setTitle("图片详情");
        setHeaderLeft(R.mipmap.app_ico_back);
        urls = getIntent().getStringArrayListExtra("image_urls");
        if (urls == null) {
            urls = new ArrayList<>();
        }
        indicator = getView(R.id.indicator);
        ViewPager pager = getView(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The object for a page is the ImageView itself, so a plain identity check matches
                // view to page.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each instantiated page gets a new ImageView, since ViewPager keeps only the
                // pages near the current one and destroys the rest.
                ImageView img = new ImageView(context);
                ComUtil.displayImage(context, img, urls.get(position));
                container.addView(img, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return img;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes exactly the view that instantiateItem returned for this page.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        int index = getIntent().getIntExtra("image_index", 0);
        pager.setCurrentItem(index);
        // Called directly because ViewPager sends no onPageSelected when the index is 0, the page
        // it already starts on.
        showIndicator(index);
    }

    private void showIndicator(int position) {
        // For position 0 of 3 urls this shows "1/3"; with no urls the text is blank.
        indicator.setText(urls.isEmpty() ? "" : (position + 1) + "/" + urls.size());
    }

    @Override
    public void initData() {
    }

    @Override
    public void requestData() {
    }

    @Override
    public void updateUI() {
    }

    @Override
    public void onViewClick(View v) {
    }
}
