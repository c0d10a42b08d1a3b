/*
 * Shows a list of plain question strings, one per row. It inflates item_question, caches its
 * single text view in ViewCache through the view's tag, and sets the string on each bind.
 */
package com.example.cdlinglu.rent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.hy.frame.adapter.MyBaseAdapter;

import java.util.List;

public class probblemAdapter extends MyBaseAdapter<String> {
    public probblemAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View v, ViewGroup group) {
        if (v == null) {
            v = inflate(R.layout.item_question);
            new ViewCache(v);
        }
        ViewCache h = (ViewCache) v.getTag();
        final String item = getItem(position);
        // Each bind overwrites the text, so reused rows never show a stale question. A null string
        // shows as empty text.
        h.txt.setText(item);
        return v;
    }

    class ViewCache {
        private TextView txt;
        public ViewCache(View v) {
            v.setTag(this);
            txt = getView(v, R.id.txt_question);
        }
    }
}
