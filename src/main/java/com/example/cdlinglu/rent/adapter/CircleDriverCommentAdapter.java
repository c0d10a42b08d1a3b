/*
 * Fills each row of a list of driver comments from a CircleDirverDetailComment. The head value
 * goes to ComUtil.displayHead, and the nickname, content and comment time go to text views. Rows
 * are recycled through ViewCache, which is built once per inflated view and then found again
 * through the view's tag.
 */
package com.example.cdlinglu.rent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.bean.circle.CircleDirverDetailComment;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.HyUtil;

import java.util.List;

public class CircleDriverCommentAdapter extends MyBaseAdapter<CircleDirverDetailComment> {
    public CircleDriverCommentAdapter(Context context, List<CircleDirverDetailComment> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a freshly inflated view gets a ViewCache. A recycled convertView already carries
        // one in its tag, so the cast below relies on the constructor having called setTag.
        if (convertView == null) {
            convertView = inflate(R.layout.item_circledriverdetail);
            new ViewCache(convertView);
        }
        ViewCache holder = (ViewCache) convertView.getTag();
        CircleDirverDetailComment item = getItem(position);
        ComUtil.displayHead(getContext(), holder.imghead, item.getHead());
        // When the empty check fails, the view shows an empty string, so a recycled row never
        // keeps the previous item's text.
        holder.txt_name.setText(HyUtil.isNoEmpty(item.getNickname()) ? item.getNickname() : "");
        holder.txt_content.setText(HyUtil.isNoEmpty(item.getContent()) ? item.getContent() : "");
        holder.txt_time.setText(HyUtil.isNoEmpty(item.getComment_time()) ? item.getComment_time() : "");
        return convertView;
    }

    class ViewCache {
        private ImageView imghead;
        private TextView txt_name;
        private TextView txt_time;
        private TextView txt_content;

        public ViewCache(View view) {
            view.setTag(this);
            txt_name = getView(view, R.id.txt_name);
            txt_time = getView(view, R.id.txt_time);
            txt_content = getView(view, R.id.txt_content);
            imghead = getView(view, R.id.img_head);
        }
    }

}
