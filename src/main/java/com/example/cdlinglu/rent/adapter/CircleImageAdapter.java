/*
 * Shows one picture per grid cell for the image list that CircleFragmentAdapter builds, handing
 * each CircleImageBean's image value to ComUtil.displayImage. Cells are recycled by keeping a
 * ViewCache in the view's tag.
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

public class CircleImageAdapter extends MyBaseAdapter<CircleImageBean> {
    /**
     * Field initializers run after the super constructor, so getContext() is called only once
     * MyBaseAdapter's constructor has run.
     */
    int width = getContext().getResources().getDisplayMetrics().widthPixels;

    public CircleImageAdapter(Context context, List<CircleImageBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view gets its ViewCache here, and a reused view already has one in its tag for the
        // cast below.
        if (convertView == null) {
            convertView = inflate(R.layout.item_criclewantimg);
            new CircleImageAdapter.ViewCache(convertView);
        }
        ViewCache holder = (ViewCache) convertView.getTag();
        CircleImageBean item = getItem(position);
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
