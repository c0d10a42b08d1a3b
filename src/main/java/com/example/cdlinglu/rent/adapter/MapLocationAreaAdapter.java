/*
 * Shows plain area names, one per ListView row, inflating the map search row layout only when no
 * view is recycled and keeping its single text view in a ViewCache stored as the tag.
 */
package com.example.cdlinglu.rent.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.HyUtil;

import java.util.List;

public class MapLocationAreaAdapter extends MyBaseAdapter<String> {
    public MapLocationAreaAdapter(Context context, List<String> datas) {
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
        String item = getItem(position);
        // A name HyUtil reports as empty is shown as empty text, which also clears the name a
        // recycled row showed before.
        h.txt_area.setText(HyUtil.isNoEmpty(item) ? item : "");
        return v;
    }

    class ViewCache {
        private TextView txt_area;

        public ViewCache(View v) {
            v.setTag(this);
            txt_area = getView(v, R.id.txt_area);

        }
    }
}
