/*
 * Fills an adapter's getView with PersondetailcommentBean rows built from item_circledriverdetail.
 * A row is inflated only when no recycled view is offered. ViewCache stores the looked-up child
 * views on the row's tag, so later binds skip the lookups. Empty text fields fall back to empty
 * strings.
 */
package com.example.cdlinglu.rent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.bean.PersondetailcommentBean;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.HyUtil;

import java.util.List;

/**
 * Comments on a seller: head, nickname, time and content.
 */
public class CarCommentAdapter extends MyBaseAdapter<PersondetailcommentBean> {
    public CarCommentAdapter(Context context, List<PersondetailcommentBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflate(R.layout.item_circledriverdetail);
            // The ViewCache constructor attaches itself as the row's tag; the cast below relies on
            // that and would get null if the tag were not set.
            new ViewCache(convertView);
        }
        ViewCache holder = (ViewCache) convertView.getTag();
        PersondetailcommentBean item = getItem(position);
        // The head image is handed to ComUtil.displayHead as is, with no empty check, unlike the
        // text fields.
        ComUtil.displayHead(getContext(), holder.imghead, item.getHead());
        holder.txt_name.setText(HyUtil.isNoEmpty(item.getNickname()) ? item.getNickname() : "");
        holder.txt_time.setText(HyUtil.isNoEmpty(item.getComment_time()) ? item.getComment_time() : "");
        holder.txt_content.setText(HyUtil.isNoEmpty(item.getContent()) ? item.getContent() : "");
        return convertView;
    }

    class ViewCache {
        private ImageView imghead;
        private TextView txt_name;
        private TextView txt_time;
        private TextView txt_content;

        public ViewCache(View view) {
            view.setTag(this);
            imghead = getView(view, R.id.img_head);
            txt_name = getView(view, R.id.txt_name);
            txt_time = getView(view, R.id.txt_time);
            txt_content = getView(view, R.id.txt_content);
        }
    }
}
