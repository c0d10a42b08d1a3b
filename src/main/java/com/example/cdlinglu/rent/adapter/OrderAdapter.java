/*
 * Renders charter orders as RecyclerView rows whose status text, status colour and three action
 * buttons are chosen from the order's status codes, and shows a countdown for unpaid orders.
 * bindViewData first picks the status branch, then fills the fixed fields, then computes the
 * countdown from bjtime using dateToStamp and getNowTime, which share the yyyy-MM-dd HH:mm:ss
 * pattern. Every tap on the row, its click area or a button reaches the adapter listener with only
 * the view id, item and position. The listener must therefore read the order's codes again to know
 * what a button currently stands for.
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
import com.example.cdlinglu.rent.utils.TimeUtils;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.recycler.BaseHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OrderAdapter extends BaseRecyclerAdapter<OrderListBean> {

    public OrderAdapter(Context context, List<OrderListBean> datas) {
        super(context, datas);
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent) {
        return new ItemHolder(inflate(parent, R.layout.item_order));
    }


    @TargetApi(Build.VERSION_CODES.M)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
        final ItemHolder h = (ItemHolder) holder;

        OrderListBean bean = getItem(position);

        // Shows id when it is non-empty; otherwise it falls back to order_id.
        h.txt_ordernum.setText(HyUtil.isNoEmpty(bean.getId()) ? bean.getId() : bean.getOrder_id());

        // Order status "0" with status "1" shows all three buttons: change fleet, cancel and pay
        // now. Any other status hides btn1 and offers cancel and change price.
        if (bean.getOrder_status().equals("0")) {
            h.txt_status.setTextColor(getContext().getResources().getColor(R.color.green));
            if (bean.getStatus().equals("1")) {
                h.txt_status.setText("等待用户支付");
                h.btn2.setVisibility(View.VISIBLE);
                h.btn3.setVisibility(View.VISIBLE);
                h.btn1.setVisibility(View.VISIBLE);
                h.btn1.setText("更换车队");
                h.btn2.setText("取消订单");
                h.btn3.setText("立即支付");
            } else {
                h.txt_status.setText("等待商户抢单");
                h.btn2.setVisibility(View.VISIBLE);
                h.btn3.setVisibility(View.VISIBLE);
                h.btn1.setVisibility(View.GONE);
                h.btn2.setText("取消订单");
                h.btn3.setText("修改价格");
            }
            h.txt_status.setTextColor(getContext().getResources().getColor(R.color.green));
        } else if (bean.getOrder_status().equals("20")) {
            h.txt_status.setText("等待订单完成");
            h.txt_status.setTextColor(getContext().getResources().getColor(R.color.blue));
            if (bean.getAgree().equals("0") || bean.getAgree().equals("3")) {
                if (bean.getPaytype().equals("2")) {
                    h.btn2.setText("协商取消");
                } else {
                    h.btn2.setText("取消订单");
                }
                h.btn1.setText("投诉");
                h.btn1.setVisibility(View.VISIBLE);
                h.btn2.setVisibility(View.VISIBLE);
                h.btn3.setVisibility(View.VISIBLE);
                h.btn3.setText("等待完成");
            } else if (bean.getAgree().equals("1")) {
                if (bean.getForm().equals("1")) {
                    h.btn3.setText("处理中");
                    h.btn1.setVisibility(View.GONE);
                    h.btn2.setVisibility(View.GONE);
                    h.btn3.setVisibility(View.VISIBLE);
                } else {
                    h.btn1.setText("拒绝取消");
                    h.btn2.setText("同意取消");
                    h.btn1.setVisibility(View.VISIBLE);
                    h.btn2.setVisibility(View.VISIBLE);
                    h.btn3.setVisibility(View.GONE);
                }
            } else {
                // Any other agree value offers no action.
                h.btn1.setVisibility(View.GONE);
                h.btn2.setVisibility(View.GONE);
                h.btn3.setVisibility(View.GONE);
            }
        } else if (bean.getOrder_status().equals("35")) {//已完成
            h.txt_status.setText("已完成");
            h.txt_status.setTextColor(getContext().getResources().getColor(R.color.golden));
            h.btn1.setVisibility(View.GONE);
            h.btn3.setVisibility(View.VISIBLE);
            h.btn3.setText("已完成");
            h.btn2.setVisibility(View.GONE);
        } else if (bean.getOrder_status().equals("30")) {//待评价
            h.txt_status.setText("待评价");
            h.txt_status.setTextColor(getContext().getResources().getColor(R.color.orange));
            h.btn1.setVisibility(View.GONE);
            h.btn2.setVisibility(View.GONE);
            h.btn3.setVisibility(View.VISIBLE);
            h.btn3.setText("去评价");
        } else if (bean.getOrder_status().equals("40")) {//已完成
            h.txt_status.setText("已完成");
            h.txt_status.setTextColor(getContext().getResources().getColor(R.color.red));
            h.btn1.setVisibility(View.GONE);
            h.btn3.setVisibility(View.VISIBLE);
            h.btn3.setText("查看评论");
            h.btn2.setVisibility(View.GONE);
        } else if (bean.getOrder_status().equals("50")) {//处理中
            h.txt_status.setText("处理中");
            h.txt_status.setTextColor(getContext().getResources().getColor(R.color.green));
            h.btn1.setVisibility(View.GONE);
            h.btn2.setVisibility(View.GONE);
            h.btn3.setVisibility(View.VISIBLE);
            h.btn3.setText("处理中");
        } else if (bean.getOrder_status().equals("60")) {//已处理
            h.txt_status.setText("已处理");
            h.txt_status.setTextColor(getContext().getResources().getColor(R.color.red));
            h.btn1.setVisibility(View.GONE);
            h.btn2.setVisibility(View.GONE);
            h.btn3.setVisibility(View.VISIBLE);
            h.btn3.setText("已处理");
        }

        h.txt_ordername.setText("包车订单");
        h.txt_starttime.setText(HyUtil.isNoEmpty(bean.getStrtime()) ? bean.getStrtime() : "--");
        h.txt_carnum.setText(HyUtil.isNoEmpty(bean.getEndress()) ? bean.getEndress() : "--");

        // The countdown appears only for order status "0" with status "1", the same case that
        // offers pay now. Every other path uses INVISIBLE rather than GONE, so the row keeps its
        // height.
        if (HyUtil.isNoEmpty(bean.getOrder_status()) && bean.getOrder_status().equals("0")
                && HyUtil.isNoEmpty(bean.getStatus()) && bean.getStatus().equals("1")) {
            if (HyUtil.isNoEmpty(bean.getBjtime())) {
                long bjStamp = dateToStamp(bean.getBjtime());
                // The deadline is bjtime plus one day: 24*60*60*1000 = 86,400,000 ms, which fits
                // in int before it is widened to long.
                long deadline = bjStamp + 24 * 60 * 60 * 1000;
                // The current time goes through a format-and-parse round trip, which drops
                // milliseconds, so both stamps are whole seconds.
                long nowStamp = dateToStamp(getNowTime());

                // If bjtime fails to parse, dateToStamp returns 0, so the deadline falls one day
                // after the epoch and this branch hides the countdown.
                if (deadline <= nowStamp) {
                    h.txt_time.setVisibility(View.INVISIBLE);
                } else {
                    // A bjtime later than now also hides the countdown, so the shown value never
                    // exceeds one day.
                    if (bjStamp > nowStamp) {
                        h.txt_time.setVisibility(View.INVISIBLE);
                    } else {
                        long remaining = deadline - nowStamp;
                        // One second is taken off before formatting. For example, bjtime and now
                        // both at 10:00:00 give 86,400,000 - 1000 = 86,399,000 ms passed to
                        // stringForTime.
                        remaining = remaining - 1000;
                        TimeUtils timeUtils = new TimeUtils();
                        h.txt_time.setText(String.format("还有%1$s失效", timeUtils.stringForTime(remaining)));
                        h.txt_time.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                h.txt_time.setVisibility(View.INVISIBLE);
            }
        } else {
            h.txt_time.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 把时间字符串转换为毫秒数
     *
     * @param dateStr yyyy-MM-dd HH:mm:ss格式
     * @return 毫秒数 如果解析失败则返回 0
     */
    public static long dateToStamp(String dateStr) {
        // A fresh formatter is built on each call. Its pattern matches getNowTime, so getNowTime's
        // output parses back here.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = simpleDateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A ParseException leaves date null, and the method then returns 0 instead of throwing.
        if (date == null) {
            return 0;
        }
        return date.getTime();//转换为毫秒数
    }

    /**
     * 返回当前的时间
     */
    public static String getNowTime() {
        // Formats the current time to second precision with the same pattern that dateToStamp
        // parses.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return formatter.format(date);
    }

    class ItemHolder extends BaseHolder implements View.OnClickListener {

        private LinearLayout lly_click;
        private TextView txt_ordernum;
        private TextView txt_ordername;
        private TextView txt_starttimename;
        private TextView txt_starttime;
        private TextView txt_carnum;
        private TextView btn1;
        private TextView btn2;
        private TextView btn3;
        private TextView txt_status;
        private TextView txt_carname;
        private TextView txt_time;

        public ItemHolder(View v) {
            super(v);
            // The root view, lly_click and all three buttons share this handler, so the listener
            // must branch on the view id.
            v.setOnClickListener(this);
            lly_click = getView(v, R.id.lly_click);
            txt_ordernum = getView(v, R.id.txt_ordernum);
            txt_ordername = getView(v, R.id.txt_ordername);
            txt_starttimename = getView(v, R.id.txt_starttimename);
            txt_starttime = getView(v, R.id.txt_starttime);
            txt_carnum = getView(v, R.id.txt_carnum);
            btn1 = getView(v, R.id.btn1);
            btn2 = getView(v, R.id.btn2);
            btn3 = getView(v, R.id.btn3);
            txt_status = getView(v, R.id.txt_status);
            lly_click.setOnClickListener(this);
            btn1.setOnClickListener(this);
            btn2.setOnClickListener(this);
            btn3.setOnClickListener(this);
            txt_carname = getView(v, R.id.txt_carname);
            txt_time = getView(v, R.id.txt_time);
        }

        @Override
        public void onClick(View v) {
            if (getListener() != null) {
                getListener().onViewClick(v.getId(), getItem(getAdapterPosition()), getAdapterPosition());
            }
        }
    }
}
