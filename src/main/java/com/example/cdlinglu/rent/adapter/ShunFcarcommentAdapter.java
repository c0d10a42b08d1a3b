/*
 * Adapts a list of ride-share comment entries to list rows, reusing each row through the ViewCache
 * holder kept in its tag. getView only inflates or reuses the row and fetches its holder and
 * entry.
 */
package com.example.cdlinglu.rent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.bean.ShunFcarCommentBean;
import com.hy.frame.adapter.MyBaseAdapter;

import java.util.List;

/**
 * 描述：顺风车-顺风车评论
 */

public class ShunFcarcommentAdapter extends MyBaseAdapter<ShunFcarCommentBean> {

    public ShunFcarcommentAdapter(Context context, List<ShunFcarCommentBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View v, ViewGroup group) {
        if (v == null) {
            v = inflate(R.layout.item_shunfengcarcomment);
            // The ViewCache constructor sets itself as the new view's tag, and the cast on the
            // next line depends on that.
            new ViewCache(v);
        }
        ViewCache h = (ViewCache) v.getTag();
        final ShunFcarCommentBean item = getItem(position);

        return v;
    }


    class ViewCache {

        private TextView txt_name, txt_time, txt_content;
        private ImageView img_head;

        /**
         * Looks up the name, time, content and head-image views once per inflated row.
         */
        public ViewCache(View v) {
            v.setTag(this);
            txt_name = getView(v, R.id.txt_name);
            txt_time = getView(v, R.id.txt_time);
            txt_content = getView(v, R.id.txt_content);
            img_head = getView(v, R.id.img_head);
        }

    }
}
