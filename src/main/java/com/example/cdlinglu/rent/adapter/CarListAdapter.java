/*
 * Adapts PersondetailcaList cars into item_carlist rows through getView. A recycled row is reused
 * when one is passed; otherwise a row is inflated and a ViewCache is attached as its tag. Each
 * bind loads the photo from the one field and writes three text lines.
 */
package com.example.cdlinglu.rent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.bean.PersondetailcaList;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.HyUtil;

import java.util.List;

/**
 * A seller's cars: photo, brand and series, age and plate.
 */
public class CarListAdapter extends MyBaseAdapter<PersondetailcaList> {
    public CarListAdapter(Context context, List<PersondetailcaList> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflate(R.layout.item_carlist);
            new ViewCache(convertView);
        }
        ViewCache holder = (ViewCache) convertView.getTag();
        PersondetailcaList item = getItem(position);
        ComUtil.displayImage(getContext(), holder.imgpic, item.getOne());
        // bid and xid are joined by one space, so if both are empty the row shows just that space;
        // for example, bid "A" with xid null gives "A ".
        holder.txt_name.setText(String.format("%1$s %2$s", HyUtil.isNoEmpty(item.getBid()) ? item.getBid() : "", HyUtil.isNoEmpty(item.getXid()) ? item.getXid() : ""));
        // Age and plate fall back to "--" after their labels rather than to empty text.
        holder.txt_age.setText(String.format("车龄:%1$s", HyUtil.isNoEmpty(item.getAge()) ? item.getAge() : "--"));
        holder.txt_carno.setText(String.format("车牌:%1$s", HyUtil.isNoEmpty(item.getCar_no()) ? item.getCar_no() : "--"));
        return convertView;
    }

    class ViewCache {
        private ImageView imgpic;
        private TextView txt_name;
        private TextView txt_age;
        private TextView txt_carno;

        public ViewCache(View view) {
            // The tag is set first so that getView's getTag cast finds this cache on every later
            // bind.
            view.setTag(this);
            imgpic = getView(view, R.id.img_pic);
            txt_name = getView(view, R.id.txt_name);
            txt_age = getView(view, R.id.txt_age);
            txt_carno = getView(view, R.id.txt_carno);
        }
    }
}
