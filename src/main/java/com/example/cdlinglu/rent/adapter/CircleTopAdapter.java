/*
 * Fills a RecyclerView ranking list from CircleTopBean items, one row per item. createView
 * inflates a row and builds an ItemHolder that looks up its child views once; bindViewData then
 * writes the rank, name, seller company, head picture and star score into that holder for the
 * given position. A tap on a row's click area is passed, with the item and its adapter position,
 * to the listener held by the base adapter when one is set.
 */
package com.example.cdlinglu.rent.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.bean.circle.CircleTopBean;
import com.example.cdlinglu.rent.bean.circle.CircleTopSellerBean;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.example.cdlinglu.rent.view.RatingBar;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

public class CircleTopAdapter extends BaseRecyclerAdapter<CircleTopBean> {

    public CircleTopAdapter(Context context, List<CircleTopBean> datas) {
        super(context, datas);
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent) {
        // The holder finds and stores its child views here, so each later bind reuses them without
        // searching the layout again.
        return new ItemHolder(inflate(parent, R.layout.item_circlepaihang));
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
        ItemHolder h = (ItemHolder) holder;
        CircleTopBean item = getItem(position);
        // The rating bar only displays the score; turning off clicks keeps a tap from changing the
        // stars.
        h.ratingBar.setClickable(false);

        // The rank is position plus one, so position 0 shows "1". Only the first three rows get
        // the theme-colored round background and every later row gets the gray one; setting a
        // background in both branches keeps a recycled holder from carrying the top-three look to
        // a lower row.
        if (position == 0||position==1||position==2) {
            h.txt_number.setText(""+ (position + 1));
            // Context.getDrawable needs API 21, which is why the method carries the Lollipop
            // target annotation.
            h.txt_number.setBackground(getContext().getDrawable(R.drawable.txt_shapetheme90));
        } else {
            h.txt_number.setText(""+ (position + 1));
            h.txt_number.setBackground(getContext().getDrawable(R.drawable.txt_shapegray90));
        }

        h.txt_name.setText(HyUtil.isNoEmpty(item.getName()) ? item.getName() : "");
        // With no seller, the company text is cleared and the head shows the default picture.
        if (item.getSeller() != null) {
            CircleTopSellerBean sellerBean = item.getSeller();
            h.txt_companyname.setText(HyUtil.isNoEmpty(sellerBean.getCompany()) ? sellerBean.getCompany() : "");
            ComUtil.displayHead(getContext(), h.img_head, sellerBean.getHead());

        } else {
            h.txt_companyname.setText("");
            ComUtil.displayHead(getContext(), h.img_head, null);
        }
        // An empty score becomes "0", so the bar shows no stars; a value such as "4.5" is passed
        // to setStar as 4.5f. Text that is not a number makes Float.parseFloat throw
        // NumberFormatException.
        float score = Float.parseFloat(HyUtil.isNoEmpty(item.getScore()) ? item.getScore() : "0");
        h.ratingBar.setStar(score);


    }

    /**
     * Holds one row's views; the listener is attached to lly_click only, so taps elsewhere in the
     * row are not reported.
     */
    class ItemHolder extends BaseHolder implements View.OnClickListener {
        private TextView txt_number;//从1开始
        private TextView txt_name;//司机姓名
        private TextView txt_companyname;//公司名称
        private ImageView img_head;
        private RatingBar ratingBar;
        private LinearLayout lly_click;

        public ItemHolder(View v) {
            super(v);
            txt_number = getView(v, R.id.txt_number);
            txt_name = getView(v, R.id.txt_name);

            txt_companyname = getView(v, R.id.txt_companyname);
            img_head = getView(v, R.id.img_head);
            ratingBar = getView(v, R.id.rb);
            lly_click = getView(v, R.id.lly_click);
            lly_click.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (getListener() != null) {
                // The position is read when the click happens, not captured at bind time, so the
                // reported item follows later inserts or removals.
                getListener().onViewClick(v.getId(), getItem(getAdapterPosition()), getAdapterPosition());
            }

        }
    }


}
