/*
 * Lists orders in ListView rows showing a type label chosen from the order type code, the added
 * time, the total with a currency sign and the pay method. A row is inflated once and its views
 * are cached through the tag; the row's click area is bound to the current position on every call.
 */
package com.example.cdlinglu.rent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.bean.main.MainorderBean;
import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.HyUtil;

import java.util.List;

public class MainOrderAdapter extends MyBaseAdapter<MainorderBean> {
    public MainOrderAdapter(Context context, List<MainorderBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflate(R.layout.item_mainorder);
            new ViewCache(view);
        }
        ViewCache h = (ViewCache) view.getTag();
        MainorderBean item = getItem(position);
        // Codes "1" to "4" map to four order type labels; any other code sets nothing, so a
        // recycled row keeps its earlier label.
        if (item.getType().equals("2")) {
            h.txt_status.setText("接送站");
        } else if (item.getType().equals("1")) {
            h.txt_status.setText("自驾租车");
        } else if (item.getType().equals("3")) {
            h.txt_status.setText("商务包车");
        } else if (item.getType().equals("4")) {
            h.txt_status.setText("大巴包车");

        }
        h.txt_time.setText(HyUtil.isNoEmpty(item.getAdd_time()) ? item.getAdd_time() : "");
        // The total gets the currency sign in front as it is, so "128" shows "￥128"; an empty
        // total shows "￥0.00".
        h.txt_money.setText(HyUtil.isNoEmpty(item.getTotal()) ? "￥" + item.getTotal() : "￥0.00");
        h.txt_payway.setText(HyUtil.isNoEmpty(item.getPayway()) ? item.getPayway() : "");
        // Binding the position on each call keeps it correct when the row is reused for another
        // order.
        setOnClickListener(h.lly_clicks, position);


        return view;
    }

    class ViewCache {
        private TextView txt_status;//订单类型
        private TextView txt_time;
        private TextView txt_money;
        private TextView txt_payway;
        private LinearLayout lly_clicks;

        public ViewCache(View v) {
            v.setTag(this);
            txt_status = getView(v, R.id.txt_status);
            txt_time = getView(v, R.id.txt_time);
            txt_money = getView(v, R.id.txt_money);
            txt_payway = getView(v, R.id.txt_payway);
            lly_clicks = getView(v, R.id.lly_clicks);

        }
    }
}
