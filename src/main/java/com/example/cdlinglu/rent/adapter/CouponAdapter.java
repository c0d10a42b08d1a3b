/*
 * Binds coupon entries into RecyclerView rows showing the amount, the threshold text, the validity
 * range and a status label whose text and color follow the status code. The screen width is read
 * once in the constructor and used in every bind to size the background image. Taps on the status
 * label go to the base adapter's listener with the item and its position.
 */
package com.example.cdlinglu.rent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.bean.CouponListBean;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

public class CouponAdapter extends BaseRecyclerAdapter<CouponListBean> {
    /**
     * Screen width in pixels, cached so each bind does not query the display metrics again.
     */
    private int width;

    public CouponAdapter(Context context, List<CouponListBean> datas) {
        super(context, datas);
        width = getContext().getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent) {
        return new ItemHolder(inflate(parent, R.layout.item_mycoupon));
    }

    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
        ItemHolder h = (ItemHolder) holder;
        CouponListBean item = getItem(position);
        h.img_back.getLayoutParams().width = width;
        // The height is width / 7 * 3 in integer steps: a 1080-pixel screen gives 1080 / 7 = 154,
        // then 154 * 3 = 462 pixels. Dividing first drops the remainder before scaling.
        h.img_back.getLayoutParams().height = width / 7 * 3;
        h.txt_money.setText(String.format("￥%1$s", HyUtil.isNoEmpty(item.getType_money()) ? item.getType_money() : ""));
        h.txt_fanwei.setText(String.format("满%1$s", HyUtil.isNoEmpty(item.getType_name()) ? item.getType_name() : ""));
        // A missing date is replaced by empty text, so only the fixed words around it remain.
        h.txt_time.setText(String.format("有效期%1$s至%2$s", HyUtil.isNoEmpty(item.getUse_start_date()) ? item.getUse_start_date() : "", HyUtil.isNoEmpty(item.getUse_end_date()) ? item.getUse_end_date() : ""));
        // Status "2", "0" and "1" each set their own label and color; any other code leaves the
        // text and color the holder had before, which on a recycled holder belong to another
        // coupon.
        if (item.getStatus().equals("2")) {
            //过期
            h.txt_status.setText("已过期");
            h.txt_status.setTextColor(getContext().getResources().getColor(R.color.gray_pressed));
        } else if (item.getStatus().equals("0")) {
            //立即使用
            h.txt_status.setText("立即使用");
            h.txt_status.setTextColor(getContext().getResources().getColor(R.color.red));


        } else if (item.getStatus().equals("1")) {
            //已使用
            h.txt_status.setText("已使用");
            h.txt_status.setTextColor(getContext().getResources().getColor(R.color.black));
        }

    }

    class ItemHolder extends BaseHolder implements View.OnClickListener {
        private TextView txt_money;//￥XX
        private TextView txt_fanwei;//满XX
        private TextView txt_time;//有效期
        private ImageView img_back;
        private TextView txt_status;//使用状态

        public ItemHolder(View v) {
            super(v);
            txt_money = getView(v, R.id.txt_money);
            txt_fanwei = getView(v, R.id.txt_fanwei);
            txt_time = getView(v, R.id.txt_time);
            img_back = getView(v, R.id.img_back);
            txt_status = getView(v, R.id.txt_status);
            // Only the status label reports clicks; the rest of the row has no listener.
            txt_status.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (getListener() != null) {
                // The position is read when the click happens, so it matches the row's current
                // place in the list.
                getListener().onViewClick(v.getId(), getItem(getAdapterPosition()), getAdapterPosition());
            }

        }
    }


}
