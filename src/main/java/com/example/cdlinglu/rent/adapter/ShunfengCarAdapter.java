/*
 * Fills ride-share offer rows. Each call registers the take-car button and the driver panel for
 * clicks with the row position, and writes fixed distance and departure texts. It also restyles
 * the route text already in the area label with size spans.
 */
package com.example.cdlinglu.rent.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.bean.ShunfengCarBean;
import com.hy.frame.adapter.MyBaseAdapter;

import java.util.List;

public class ShunfengCarAdapter extends MyBaseAdapter<ShunfengCarBean> {

    public ShunfengCarAdapter(Context context, List<ShunfengCarBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View v, ViewGroup group) {
        if (v == null) {
            v = inflate(R.layout.item_shunfengcar);
            new ViewCache(v);
        }
        ViewCache h = (ViewCache) v.getTag();
        final ShunfengCarBean item = getItem(position);
        // Both views are registered again on every bind with the current position, since a reused
        // row may show a different position.
        setOnClickListener(h.btn_takecar,position);
        setOnClickListener(h.lly_driver,position);

        // %1$s and %2$s are filled in order. With these values the text reads "距您15km,预计20分钟后到达".
        String distance = String.format("距您%1$s,预计%2$s分钟后到达", "15km", "20");
        h.txt_distance.setText(distance);

        String time = String.format("发车时间:%1$s", "15:30");
        h.txt_time.setText(time);

        // The spans are built from whatever text the label holds when it is bound. That is either
        // the layout's initial text or, on a reused row, the text set last time; toString drops
        // its spans.
        String area = h.txt_area.getText().toString();
        Spannable sp = new SpannableString(area);
        // The first span runs from the start up to, but not including, the first '-'. The second
        // runs from the last '-' up to, but not including, the final character. For "AB-CD-EF"
        // (length 8) these are [0,2) and [5,7). Passing true makes the size 14 dip rather than 14
        // px.
        sp.setSpan(new AbsoluteSizeSpan(14, true), 0, area.indexOf("-"), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(14, true), area.lastIndexOf("-"), area.length()-1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        h.txt_area.setText(sp);


        return v;
    }


    class ViewCache {

        private TextView txt_area, txt_time, txt_distance, txt_money, txt_num;
        private ImageView img_driverback;
        private Button btn_takecar;
        private LinearLayout lly_driver;


        /**
         * Looks up each of the row's views once per inflated row and stores itself as the view's
         * tag.
         */
        public ViewCache(View v) {
            v.setTag(this);
            txt_area = getView(v, R.id.txt_area);
            txt_time = getView(v, R.id.txt_time);
            txt_distance = getView(v, R.id.txt_distance);
            txt_money = getView(v, R.id.txt_money);
            txt_num = getView(v, R.id.txt_num);
            img_driverback = getView(v, R.id.img_driverback);
            btn_takecar = getView(v, R.id.btn_takecar);
            lly_driver = getView(v, R.id.lly_driver);
        }

    }
}
