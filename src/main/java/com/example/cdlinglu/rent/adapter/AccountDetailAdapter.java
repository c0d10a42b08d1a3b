/*
 * Binds AccountDetailList entries into RecyclerView rows. createView inflates item_accountdetail
 * once per holder, and the ItemHolder constructor looks up the four text views a single time.
 * bindViewData then refills them on every bind, because RecyclerView reuses holders across
 * positions. Click handling lives in the holder and reports through the listener kept by the base
 * adapter.
 */
package com.example.cdlinglu.rent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.bean.AccountDetailList;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

/**
 * Wallet entries: what it was, the order, the time and the amount. A tap on the row (lly_click) goes
 * to the listener.
 */
public class AccountDetailAdapter extends BaseRecyclerAdapter<AccountDetailList> {

    public AccountDetailAdapter(Context context, List<AccountDetailList> datas) {
        super(context, datas);
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent) {
        return new ItemHolder(inflate(parent, R.layout.item_accountdetail));
    }

    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
        ItemHolder h = (ItemHolder) holder;
        AccountDetailList item = getItem(position);
        h.txt_name.setText(HyUtil.isNoEmpty(item.getName()) ? item.getName() : "");
        // The order id is formatted after a fixed label. When it is empty the label is followed by
        // "--" instead of nothing, while the other fields below fall back to empty text.
        h.txt_ordernum.setText(String.format("订单号:%1$s", HyUtil.isNoEmpty(item.getOrder_id()) ? item.getOrder_id() : "--"));
        h.txt_time.setText(HyUtil.isNoEmpty(item.getAdd_time()) ? item.getAdd_time() : "");
        h.txt_money.setText(HyUtil.isNoEmpty(item.getMoney()) ? item.getMoney() : "");
    }

    class ItemHolder extends BaseHolder implements View.OnClickListener {
        private TextView txt_name, txt_ordernum, txt_time, txt_money;

        public ItemHolder(View v) {
            super(v);
            txt_name = getView(v, R.id.txt_name);
            txt_ordernum = getView(v, R.id.txt_ordernum);
            txt_time = getView(v, R.id.txt_time);
            txt_money = getView(v, R.id.txt_money);
            getView(v, R.id.lly_click).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (getListener() != null) {
                // The position is read at click time rather than captured at bind time. That way
                // the listener gets the row's current adapter position and the matching item,
                // together with the clicked view's id.
                getListener().onViewClick(v.getId(), getItem(getAdapterPosition()), getAdapterPosition());
            }
        }
    }
}
