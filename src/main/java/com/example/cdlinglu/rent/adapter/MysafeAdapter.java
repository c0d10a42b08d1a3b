/*
 * Lists MysafeListBean entries with a name, an ID card value and a delete control. Rows are reused
 * through the ViewCache stored as each view's tag. On every getView call, the delete control is
 * bound to the current position, so a recycled row reports its present item rather than the one it
 * first showed.
 */
package com.example.cdlinglu.rent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.bean.MysafeListBean;
import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.HyUtil;

import java.util.List;

public class MysafeAdapter extends MyBaseAdapter<MysafeListBean> {
    public MysafeAdapter(Context context, List<MysafeListBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View v, ViewGroup group) {
        if (v == null) {
            v = inflate(R.layout.item_mysafe);
            new ViewCache(v);
        }
        ViewCache h = (ViewCache) v.getTag();
        MysafeListBean bean = getItem(position);

        setOnClickListener(h.txt_delete, position);

        // Empty fields are shown as blank text, which also clears values left from a recycled row.
        h.txt_name.setText(HyUtil.isNoEmpty(bean.getName()) ? bean.getName() : "");
        h.txt_idcard.setText(HyUtil.isNoEmpty(bean.getIdcard()) ? bean.getIdcard() : "");
        return v;
    }

    class ViewCache {
        private TextView txt_name;
        private TextView txt_idcard;
        private TextView txt_delete;

        public ViewCache(View v) {
            v.setTag(this);
            txt_name = getView(v, R.id.txt_name);
            txt_idcard = getView(v, R.id.txt_idcard);
            txt_delete = getView(v, R.id.txt_delete);
        }
    }

}
