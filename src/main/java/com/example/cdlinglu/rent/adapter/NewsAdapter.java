/*
 * Binds NewsItemBean articles into RecyclerView rows with a thumbnail, title, update time and
 * source. createView inflates item_news into an ItemHolder. bindViewData fills the fields and uses
 * an empty string for any missing text, so recycled rows are cleared. Both the whole row and its
 * lly_clicknews area report taps to the adapter listener.
 */
package com.example.cdlinglu.rent.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.bean.news.NewsItemBean;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

public class NewsAdapter extends BaseRecyclerAdapter<NewsItemBean> {
    public NewsAdapter(Context context, List<NewsItemBean> datas) {
        super(context, datas);
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent) {
        return new ItemHolder(inflate(parent, R.layout.item_news));
    }

    @TargetApi(Build.VERSION_CODES.M)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
        ItemHolder h = (ItemHolder) holder;
        NewsItemBean bean = getItem(position);

        // The thumbnail is loaded through ComUtil.displayImage each time a row is bound, replacing
        // the image of the recycled row.
        ComUtil.displayImage(getContext(), h.img_back, bean.getThumbnail());
        h.txt_name.setText(HyUtil.isNoEmpty(bean.getTitle()) ? bean.getTitle() : "");
        h.txt_date.setText(HyUtil.isNoEmpty(bean.getUpdateTime()) ? bean.getUpdateTime() : "");
        h.txt_source.setText(HyUtil.isNoEmpty(bean.getSource()) ? bean.getSource() : "");
    }

    class ItemHolder extends BaseHolder implements View.OnClickListener {

        private ImageView img_back;
        private TextView txt_name;
        private TextView txt_date;
        private TextView txt_source;
        private LinearLayout lly_clicknews;

        public ItemHolder(View v) {
            super(v);
            // The root view and the inner click area share this one handler; the listener tells
            // them apart by the view id passed to onViewClick.
            v.setOnClickListener(this);
            img_back = getView(v, R.id.img_back);
            txt_name = getView(v, R.id.txt_name);
            txt_date = getView(v, R.id.txt_date);
            txt_source = getView(v, R.id.txt_source);
            lly_clicknews = getView(v, R.id.lly_clicknews);
            lly_clicknews.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time rather than stored at bind time, so it follows the
            // row's current place in the adapter.
            if (getListener() != null) {
                getListener().onViewClick(v.getId(), getItem(getAdapterPosition()), getAdapterPosition());
            }
        }
    }
}
