/*
 * Shows saved entries (MySaveBeanList) as RecyclerView rows with a picture, name, added time and
 * order count, plus a checkbox image that appears only in a selection mode. The isShow flag is
 * shared by every row and is read only in bindViewData, so after setShow the rows change only once
 * they are bound again. Taps on the checkbox and on the lly_click area both go to the adapter
 * listener with the view id, item and position.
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
import com.example.cdlinglu.rent.bean.MySaveBeanList;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

public class MySaveAdapter extends BaseRecyclerAdapter<MySaveBeanList> {
    /**
     * Selection mode flag; it starts false, so checkboxes start hidden.
     */
    private boolean isShow = false;

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public MySaveAdapter(Context context, List<MySaveBeanList> datas) {
        super(context, datas);
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent) {
        return new ItemHolder(inflate(parent, R.layout.item_mysave));
    }

    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
        final ItemHolder h = (ItemHolder) holder;

        MySaveBeanList bean = getItem(position);

        ComUtil.displayImage(getContext(), h.imgpic, bean.getHead());
        // Missing values become "--" inside the template. For example, order_num "5" gives 共:5单,
        // and an empty one gives 共:--单.
        h.txt_addtime.setText(String.format("添加时间:%1$s", HyUtil.isNoEmpty(bean.getAdd_time()) ? bean.getAdd_time() : "--"));
        h.txt_name.setText(HyUtil.isNoEmpty(bean.getName()) ? bean.getName() : "--");
        h.txt_totalorder.setText(String.format("共:%1$s单", HyUtil.isNoEmpty(bean.getOrder_num()) ? bean.getOrder_num() : "--"));

        if (isShow) {
            h.check_box.setVisibility(View.VISIBLE);
        } else {
            h.check_box.setVisibility(View.GONE);
        }

        // Selection comes from the bean, so it survives row recycling. It is set even while the
        // checkbox is hidden, so the checkbox is already correct when the mode is switched on.
        h.check_box.setSelected(bean.isSelect());
    }

    class ItemHolder extends BaseHolder implements View.OnClickListener {
        private ImageView imgpic;
        private TextView txt_name;
        private TextView txt_addtime;
        private TextView txt_totalorder;
        private ImageView check_box;
        private LinearLayout lly_click;

        public ItemHolder(View v) {
            super(v);
            imgpic = getView(v, R.id.img_pic);
            txt_name = getView(v, R.id.txt_name);
            txt_addtime = getView(v, R.id.txt_addtime);
            txt_totalorder = getView(v, R.id.txt_totalorder);
            check_box = getView(v, R.id.check_box);
            // The checkbox and the click area share one handler; the listener tells them apart by
            // view id.
            check_box.setOnClickListener(this);
            lly_click = getView(v, R.id.lly_click);
            lly_click.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (getListener() != null) {
                getListener().onViewClick(v.getId(), getItem(getAdapterPosition()), getAdapterPosition());
            }
        }
    }
}
