/*
 * Shows AddressBean entries as RecyclerView rows. createView inflates item_address, and the
 * ItemHolder constructor caches five views and wires four click targets to one handler.
 * bindViewData copies the bean's text fields and default flag into the row on each bind. Every
 * click reaches the listener as the clicked view's id plus the current item and position, so the
 * receiver must switch on the id.
 */
package com.example.cdlinglu.rent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.bean.AddressBean;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

/**
 * Invoice addresses. Taps on the row (lly_click), default (lly_def), edit (lly_edit) and delete
 * (lly_del) go to the listener, told apart by view id.
 */
public class AddressAdapter extends BaseRecyclerAdapter<AddressBean> {

    public AddressAdapter(Context context, List<AddressBean> datas) {
        super(context, datas);
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent) {
        return new ItemHolder(inflate(parent, R.layout.item_address));
    }

    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
        ItemHolder h = (ItemHolder) holder;
        AddressBean item = getItem(position);
        h.txt_title.setText(HyUtil.isNoEmpty(item.getTitle()) ? item.getTitle() : "");
        h.txt_contact.setText(HyUtil.isNoEmpty(item.getContact()) ? item.getContact() : "");
        h.txt_tel.setText(HyUtil.isNoEmpty(item.getTel()) ? item.getTel() : "");
        h.txt_address.setText(HyUtil.isNoEmpty(item.getAddress()) ? item.getAddress() : "");
        // Only the exact string "1" marks the address as default; null, "0" or any other value
        // leaves img_def unselected.
        h.img_def.setSelected("1".equals(item.getIs_default()));
    }

    class ItemHolder extends BaseHolder implements View.OnClickListener {
        private TextView txt_title, txt_contact, txt_tel, txt_address;
        private ImageView img_def;

        public ItemHolder(View v) {
            super(v);
            txt_title = getView(v, R.id.txt_title);
            txt_contact = getView(v, R.id.txt_contact);
            txt_tel = getView(v, R.id.txt_tel);
            txt_address = getView(v, R.id.txt_address);
            img_def = getView(v, R.id.img_def);
            // All four targets share this holder as their listener, and onClick does not branch,
            // so adding a target here is enough to forward it.
            getView(v, R.id.lly_click).setOnClickListener(this);
            getView(v, R.id.lly_def).setOnClickListener(this);
            getView(v, R.id.lly_edit).setOnClickListener(this);
            getView(v, R.id.lly_del).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (getListener() != null) {
                getListener().onViewClick(v.getId(), getItem(getAdapterPosition()), getAdapterPosition());
            }
        }
    }
}
