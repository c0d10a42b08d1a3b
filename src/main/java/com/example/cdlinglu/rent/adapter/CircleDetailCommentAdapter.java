/*
 * Lists CircleDetailComment entries through getView, recycling rows via a ViewCache kept in each
 * row's tag. Each bind fills head, nickname, time and content. It also sets txt_delete's
 * visibility by comparing the comment's uid with ComUtil.getUserID. Finally it re-registers both
 * clickable views with the base adapter's setOnClickListener using the current position.
 */
package com.example.cdlinglu.rent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.bean.circle.CircleDetailComment;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.HyUtil;

import java.util.List;

/**
 * Comments under a post: head, nickname, time and content. A tap on the row (lly_click) answers the
 * comment; txt_delete, shown only on the user's own comments, removes it.
 */
public class CircleDetailCommentAdapter extends MyBaseAdapter<CircleDetailComment> {
    public CircleDetailCommentAdapter(Context context, List<CircleDetailComment> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflate(R.layout.item_circledetailcomment);
            new ViewCache(convertView);
        }
        ViewCache holder = (ViewCache) convertView.getTag();
        CircleDetailComment item = getItem(position);
        ComUtil.displayHead(getContext(), holder.imghead, item.getHead());
        holder.txt_name.setText(HyUtil.isNoEmpty(item.getNickname()) ? item.getNickname() : "");
        holder.txt_time.setText(HyUtil.isNoEmpty(item.getAdd_time()) ? item.getAdd_time() : "");
        holder.txt_content.setText(HyUtil.isNoEmpty(item.getContent()) ? item.getContent() : "");
        // TextUtils.equals is null-safe and counts two nulls as equal. A button left visible on a
        // recycled row is set back to GONE when the row now holds another user's comment.
        holder.txt_delete.setVisibility(TextUtils.equals(item.getUid(), ComUtil.getUserID(getContext())) ? View.VISIBLE : View.GONE);
        // Registered on every bind, not once in ViewCache, because a recycled row may now stand
        // for a different position and the handler needs that one.
        setOnClickListener(holder.lly_click, position);
        setOnClickListener(holder.txt_delete, position);
        return convertView;
    }

    class ViewCache {
        private LinearLayout lly_click;
        private ImageView imghead;
        private TextView txt_name;
        private TextView txt_time;
        private TextView txt_content;
        private TextView txt_delete;

        public ViewCache(View view) {
            view.setTag(this);
            lly_click = getView(view, R.id.lly_click);
            imghead = getView(view, R.id.img_head);
            txt_name = getView(view, R.id.txt_name);
            txt_time = getView(view, R.id.txt_time);
            txt_content = getView(view, R.id.txt_content);
            txt_delete = getView(view, R.id.txt_delete);
        }
    }
}
