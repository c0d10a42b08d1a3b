/*
 * Binds MsgBeanList messages into RecyclerView rows that switch between a text-only block and a
 * picture block depending on the bean's type. createView inflates item_msg into an ItemHolder, and
 * bindViewData fills one row per position. The holder sends taps on the detail view to the
 * adapter's listener with the item and its position. The screen width is read once in the
 * constructor and used to size the image on every bind.
 */
package com.example.cdlinglu.rent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.bean.MsgBeanList;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

public class MsgAdapter extends BaseRecyclerAdapter<MsgBeanList> {
    /**
     * Display width in pixels, captured once at construction, so later width changes are not seen
     * by rows bound afterwards.
     */
    private int width;//宽度

    public MsgAdapter(Context context, List<MsgBeanList> datas) {
        super(context, datas);
        width = getContext().getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent) {
        return new ItemHolder(inflate(parent, R.layout.item_msg));
    }

    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
        final ItemHolder h = (ItemHolder) holder;

        MsgBeanList bean = getItem(position);

        // Image width is screen width minus 10 px, while the height uses the full width divided by
        // 4 before multiplying by 3. For example, width 1080 gives 1070 by 810, and width 1081
        // gives 1071 by 810 because the integer division drops the remainder.
        h.img_back.getLayoutParams().width = width-10;
        h.img_back.getLayoutParams().height = width / 4 * 3;

        // Type "0" shows the text block, and any other type shows the picture block. Both branches
        // set both visibilities, so a recycled row never keeps the previous item's layout. The
        // image is loaded only in the picture branch.
        if (bean.getType().equals("0")) {
            h.txt_time.setText(HyUtil.isNoEmpty(bean.getAdd_time())?bean.getAdd_time():"");
            h.txt_name.setText(HyUtil.isNoEmpty(bean.getTitle())?bean.getTitle():"");
            h.txt_content.setText(HyUtil.isNoEmpty(bean.getContent())?bean.getContent():"");
            h.lly_txt.setVisibility(View.VISIBLE);
            h.lly_pic.setVisibility(View.GONE);
        } else {
            h.lly_txt.setVisibility(View.GONE);
            h.lly_pic.setVisibility(View.VISIBLE);
            h.txt_time1.setText(HyUtil.isNoEmpty(bean.getAdd_time())?bean.getAdd_time():"");
            h.txt_title.setText(HyUtil.isNoEmpty(bean.getTitle())?bean.getTitle():"");
            h.txt_content1.setText(HyUtil.isNoEmpty(bean.getContent())?bean.getContent():"");
            ComUtil.displayImage(getContext(), h.img_back, bean.getImage());
        }
    }

    class ItemHolder extends BaseHolder implements View.OnClickListener {
        private TextView txt_time;
        private TextView txt_name;
        private TextView txt_content;
        private LinearLayout lly_txt;
        private LinearLayout lly_pic;
        private TextView txt_time1;
        private TextView txt_title;
        private TextView txt_content1;
        private TextView txt_detail;
        private ImageView img_back;

        public ItemHolder(View v) {
            super(v);
            txt_time = getView(v, R.id.txt_time);
            txt_name = getView(v, R.id.txt_name);
            txt_content = getView(v, R.id.txt_content);
            lly_txt = getView(v, R.id.lly_txt);
            lly_pic = getView(v, R.id.lly_pic);
            txt_time1 = getView(v, R.id.txt_time1);
            txt_title = getView(v, R.id.txt_title);
            txt_content1 = getView(v, R.id.txt_content1);
            txt_detail = getView(v, R.id.txt_detail);
            img_back = getView(v, R.id.img_back);

            // Only the detail view forwards clicks; the row itself is not wired to this holder.
            txt_detail.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are dropped when no listener is set. The view id lets one listener tell which
            // control was tapped.
            if (getListener() != null) {
                getListener().onViewClick(v.getId(), getItem(getAdapterPosition()), getAdapterPosition());
            }
        }
    }
}
