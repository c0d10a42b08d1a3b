/*
 * Binds name and detail text pairs from ItemOderdetialBean into item_orderdetailtext rows. Each
 * row's two TextViews are cached in a ViewCache stored as the view's tag.
 */
package com.example.cdlinglu.rent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.bean.ItemOderdetialBean;
import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.HyUtil;

import java.util.List;

public class OrderdetailItemAdapter extends MyBaseAdapter<ItemOderdetialBean> {
    public OrderdetailItemAdapter(Context context, List<ItemOderdetialBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated and tagged with its ViewCache only when no recycled view is offered.
        if (convertView == null) {
            convertView = inflate(R.layout.item_orderdetailtext);
            new ViewCache(convertView);
        }
        ViewCache cache = (ViewCache) convertView.getTag();
        ItemOderdetialBean bean = getItem(position);
        cache.txt_name.setText(bean.getName());
        // The name is shown as given, and an empty detail becomes empty text.
        cache.txt_namedetail.setText(HyUtil.isNoEmpty(bean.getDetail()) ? bean.getDetail() : "");
        return convertView;
    }

    class ViewCache {
        private TextView txt_name;
        private TextView txt_namedetail;

        public ViewCache(View view) {
            view.setTag(this);
            txt_name = getView(view, R.id.txt_name);
            // The field is bound to the id txt_namedetial, so the layout has to declare that exact
            // spelling.
            txt_namedetail = getView(view, R.id.txt_namedetial);
        }
    }
}
