/*
 * Fills list rows from MapSearchIntentBean entries, each row showing a name and a detail text,
 * with fixed placeholder text when either is empty. getView inflates item_mapsearch_intent only
 * when no recycled view is passed in. The ViewCache constructor stores itself as the row's tag, so
 * it must run before the getTag cast, which is why it is created right after inflating.
 */
package com.example.cdlinglu.rent.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.bean.MapSearchIntentBean;
import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.HyUtil;

import java.util.List;

/**
 * Project文件名:地址意向
 */

public class MapSearchIntentAdapter extends MyBaseAdapter<MapSearchIntentBean> {

    public MapSearchIntentAdapter(Context context, List<MapSearchIntentBean> datas) {
        super(context, datas);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View v, ViewGroup group) {
        if (v == null) {
            v = inflate(R.layout.item_mapsearch_intent);
            new ViewCache(v);
        }
        ViewCache h = (ViewCache) v.getTag();
        MapSearchIntentBean bean = getItem(position);

        // When HyUtil.isNoEmpty rejects a field, the placeholder is written instead, which also
        // replaces text left over from a recycled row.
        h.txt_area.setText(HyUtil.isNoEmpty(bean.getName()) ? bean.getName() : "地址未知");
        h.txt_detial.setText(HyUtil.isNoEmpty(bean.getDetail()) ? bean.getDetail() : "描述未知");

        return v;
    }


    class ViewCache {

        private TextView txt_area;
        private TextView txt_detial;

        public ViewCache(View v) {
            v.setTag(this);
            txt_area = getView(v, R.id.txt_area);
            txt_detial = getView(v, R.id.txt_detial);
        }
    }

}
