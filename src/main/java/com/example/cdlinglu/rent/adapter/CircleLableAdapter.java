/*
 * Renders selectable label chips, each showing a CircleLableBean name. The one row whose index
 * equals the stored position gets the theme background and white text, and the other rows get the
 * gray style. A selection changed through setPosition only shows once the rows are bound again.
 */
package com.example.cdlinglu.rent.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.bean.circle.CircleLableBean;
import com.hy.frame.adapter.MyBaseAdapter;

import java.util.List;

public class CircleLableAdapter extends MyBaseAdapter<CircleLableBean> {
    /**
     * Starts at 0, so the first label is highlighted until setPosition is called.
     */
    private int position;  //用于标记当前选中的条目

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public CircleLableAdapter(Context context, List<CircleLableBean> datas) {
        super(context, datas);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflate(R.layout.item_circlelable);
            new ViewCache(convertView);
        }
        ViewCache holder = (ViewCache) convertView.getTag();
        CircleLableBean item = getItem(position);
        holder.txt_lable.setText(item.getName());
        // The label view and its row index are handed to the base adapter's setOnClickListener on
        // every bind, so a recycled view reports its current row.
        setOnClickListener(holder.txt_lable, position);
        // The parameter hides the field, so the selected index has to be read through
        // getPosition(). Both branches set the background and the text color, so a recycled view
        // never keeps a stale highlight.
        if (getPosition() == position) {
            holder.txt_lable.setBackground(getContext().getResources().getDrawable(R.drawable.shape_cirlcetheme));
            holder.txt_lable.setTextColor(getContext().getResources().getColor(R.color.white));
        } else {
            holder.txt_lable.setBackground(getContext().getResources().getDrawable(R.drawable.shape_circlegray));
            holder.txt_lable.setTextColor(getContext().getResources().getColor(R.color.txt_gray));
        }
        return convertView;
    }

    class ViewCache {
        private TextView txt_lable;

        public ViewCache(View view) {
            view.setTag(this);
            txt_lable = getView(view, R.id.txt_lable);
        }
    }
}
