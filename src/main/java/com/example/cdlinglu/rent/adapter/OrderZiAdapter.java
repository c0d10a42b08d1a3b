/*
 * Binds a RecyclerView of orders from OrderListBean items into item_order rows. createView
 * inflates a row and wraps it in an ItemHolder, which sends clicks on the whole row, lly_click and
 * the three buttons to a single handler. bindViewData then fills in the order number, the status,
 * the start time and the getEndress text. Statuses "30" and "40" each set a status label and show
 * only btn3, with text that matches the status. Every click is reported to the base adapter's
 * listener with the clicked view's id, the item and its current adapter position.
 */
package com.example.cdlinglu.rent.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.bean.order.OrderListBean;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

public class OrderZiAdapter extends BaseRecyclerAdapter<OrderListBean> {

    public OrderZiAdapter(Context context, List<OrderListBean> datas) {
        super(context, datas);
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent) {
        return new ItemHolder(inflate(parent, R.layout.item_order));
    }


    @TargetApi(Build.VERSION_CODES.M)
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
        ItemHolder viewHolder = (ItemHolder) holder;
        // 绑定数据
        OrderListBean bean = getItem(position);
        // An empty order id shows as empty text instead of the raw value.
        viewHolder.txt_ordernum.setText(HyUtil.isNoEmpty(bean.getOrder_id()) ? bean.getOrder_id() : "");
        // Only statuses "30" (awaiting review, btn3 offers to review) and "40" (reviewed, btn3
        // offers to view comments) change the status text, its color and the buttons; any other
        // status leaves them unchanged. Both statuses hide btn1 and btn2 and show btn3.
        if (bean.getOrder_status().equals("30")) {
            viewHolder.txt_status.setText("待评价");
            viewHolder.txt_status.setTextColor(getContext().getResources().getColor(R.color.gray_pressed));
            viewHolder.btn1.setVisibility(View.GONE);
            viewHolder.btn2.setVisibility(View.GONE);
            viewHolder.btn3.setVisibility(View.VISIBLE);
            viewHolder.btn3.setText("去评价");
        } else if (bean.getOrder_status().equals("40")) {
            viewHolder.txt_status.setText("已评价");
            viewHolder.txt_status.setTextColor(getContext().getResources().getColor(R.color.gray_pressed));
            viewHolder.btn2.setVisibility(View.GONE);
            viewHolder.btn1.setVisibility(View.GONE);
            viewHolder.btn3.setVisibility(View.VISIBLE);
            viewHolder.btn3.setText("查看评论");
        }
        // The order name is the same fixed charter-order label on every row.
        viewHolder.txt_ordername.setText("包车订单");
        // The start time and the getEndress text each show "--" when empty.
        viewHolder.txt_starttime.setText(HyUtil.isNoEmpty(bean.getStrtime()) ? bean.getStrtime() : "--");
        viewHolder.txt_carnum.setText(HyUtil.isNoEmpty(bean.getEndress()) ? bean.getEndress() : "--");
        // INVISIBLE, unlike GONE, keeps the time view's space in the layout, so the rest of the
        // row does not shift.
        viewHolder.txt_time.setVisibility(View.INVISIBLE);
    }


    /**
     * Holds the row's views and serves as the click listener for the row and its buttons.
     */
    class ItemHolder extends BaseHolder implements View.OnClickListener {
        private LinearLayout lly_click;
        private TextView txt_ordernum;
        private TextView txt_ordername;
        private TextView txt_starttimename;
        private TextView txt_starttime;
        private TextView txt_carnum;
        private TextView txt_time;
        private TextView btn1;
        private TextView btn2;
        private TextView btn3;
        private TextView txt_status;
        private TextView txt_carname;

        public ItemHolder(View itemView) {
            super(itemView);
            // The row and its inner views all share this one listener, so the receiver tells them
            // apart by the view id passed along.
            itemView.setOnClickListener(this);

            lly_click = getView(itemView, R.id.lly_click);
            txt_ordernum = getView(itemView, R.id.txt_ordernum);
            txt_ordername = getView(itemView, R.id.txt_ordername);
            txt_starttimename = getView(itemView, R.id.txt_starttimename);
            txt_starttime = getView(itemView, R.id.txt_starttime);
            txt_carnum = getView(itemView, R.id.txt_carnum);
            txt_time = getView(itemView, R.id.txt_time);
            btn1 = getView(itemView, R.id.btn1);
            btn2 = getView(itemView, R.id.btn2);
            btn3 = getView(itemView, R.id.btn3);
            txt_status = getView(itemView, R.id.txt_status);
            txt_carname = getView(itemView, R.id.txt_carname);
            lly_click.setOnClickListener(this);
            btn1.setOnClickListener(this);
            btn2.setOnClickListener(this);
            btn3.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read with getAdapterPosition at click time rather than taken from
            // bind time. When no listener is registered, the click is ignored.
            if (getListener() != null) {
                getListener().onViewClick(v.getId(), getItem(getAdapterPosition()), getAdapterPosition());
            }
        }
    }
}
