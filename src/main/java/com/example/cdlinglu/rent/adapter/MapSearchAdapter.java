package com.example.cdlinglu.rent.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.bean.MapSearchBean;
import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.HyUtil;

import java.util.List;

/**
 * Shows map search results in ListView rows, using the same row layout as the area list; each
 * row's single text view joins the result's city, district and key.
 */
public class MapSearchAdapter extends MyBaseAdapter<MapSearchBean> {
    public MapSearchAdapter(Context context, List<MapSearchBean> datas) {
        super(context, datas);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public View getView(int position, View v, ViewGroup group) {
        if (v == null) {
            v = inflate(R.layout.item_mapsearch);
            new ViewCache(v);
        }
        ViewCache h = (ViewCache) v.getTag();
        MapSearchBean item = getItem(position);
        // The three parts are always separated by single spaces, even when one is missing: city
        // "A", an empty district and key "C" give "A  C" with two spaces.
        h.txt_area.setText(String.format("%1$s %2$s %3$s", HyUtil.isNoEmpty(item.getCity()) ? item.getCity() : "", HyUtil.isNoEmpty(item.getDistrict()) ? item.getDistrict() : "", HyUtil.isNoEmpty(item.getKey()) ? item.getKey() : ""));
        return v;
    }

    /**
     * Caches the row's only text view; it is created once per inflated row and read back through
     * the tag.
     */
    class ViewCache {
        private TextView txt_area;

        public ViewCache(View v) {
            v.setTag(this);
            txt_area = getView(v, R.id.txt_area);

        }
    }
}
