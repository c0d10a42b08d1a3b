/*
 * Shows pictures in square grid cells sized to a third of the screen width, passing each
 * CircleImageBean's image to ComUtil.displayImage. Views are recycled through a ViewCache kept in
 * the view's tag.
 */
package com.example.cdlinglu.rent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.bean.circle.CircleImageBean;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.hy.frame.adapter.MyBaseAdapter;

import java.util.List;

public class CircleMainImageAdapter extends MyBaseAdapter<CircleImageBean> {
    /**
     * The screen width is read once when the adapter is built, after the super constructor has
     * run.
     */
    int width = getContext().getResources().getDisplayMetrics().widthPixels;

    public CircleMainImageAdapter(Context context, List<CircleImageBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflate(R.layout.item_criclewantimg);
            new CircleMainImageAdapter.ViewCache(convertView);
        }
        ViewCache holder = (ViewCache) convertView.getTag();
        CircleImageBean item = getItem(position);
        // Integer division sets both sides before the image loads: a screen 1080 pixels wide gives
        // 360 by 360 cells, and a width of 1000 gives 333.
        holder.imgpic.getLayoutParams().width = width / 3;
        holder.imgpic.getLayoutParams().height = width / 3;
        ComUtil.displayImage(getContext(), holder.imgpic, item.getImage());
        return convertView;
    }

    class ViewCache {
        private ImageView imgpic;

        public ViewCache(View view) {
            view.setTag(this);
            imgpic = getView(view, R.id.img);
        }
    }
}
