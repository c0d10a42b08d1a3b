/*
 * Binds each quote entry of an order to a list row: the quoter's head image, a check mark for the
 * selected state, price, series, brand and vehicle-age labels, an optional driver panel with a
 * star score, and a countdown of how long the quote stays valid. Rows are reused through a
 * ViewCache holder kept in the view's tag. The countdown turns both the entry's add time and the
 * current time into epoch milliseconds with the two static helpers, which share one date pattern.
 * It then compares them against a window of two days.
 */
package com.example.cdlinglu.rent.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cdlinglu.rent.Interface.GetStringClickListener;
import com.example.cdlinglu.rent.Interface.YijiaClickListener;
import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.bean.order.OrderQuationListBean;
import com.example.cdlinglu.rent.bean.order.OrderdetailDriverBean;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.example.cdlinglu.rent.utils.TimeUtils;
import com.example.cdlinglu.rent.view.RatingBar;
import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyShare;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 描述：订单报价
 */

public class OrderquationListAdapter extends MyBaseAdapter<OrderQuationListBean> {
    private MyShare myShare;
    private String type = "";
    private GetStringClickListener clickListener;
    private YijiaClickListener yijiaClickListener;
    private int listposition;

    public void setType(String type) {
        this.type = type;
    }

    public GetStringClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(GetStringClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public YijiaClickListener getYijiaClickListener() {
        return yijiaClickListener;
    }

    public void setYijiaClickListener(YijiaClickListener yijiaClickListener) {
        this.yijiaClickListener = yijiaClickListener;
    }

    public void setListposition(int listposition) {
        this.listposition = listposition;
    }

    public OrderquationListAdapter(Context context, List<OrderQuationListBean> datas) {
        super(context, datas);
        myShare = new MyShare(getContext());

    }

    /**
     * Fills one row. Every visible field is written on each call, with both branches of each check
     * included, so a reused row shows nothing left over from the entry it showed before.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View v, ViewGroup group) {
        if (v == null) {
            v = inflate(R.layout.item_orderquationlist);
            new ViewCache(v);
        }
        final ViewCache h = (ViewCache) v.getTag();
        final OrderQuationListBean item = getItem(position);

        ComUtil.displayHead(getContext(), h.img_pic, item.getOne());
        h.ratingBar.setClickable(false);
        // The selected state comes from the entry's click flag, so the selection lives in the data
        // rather than in the reused view.
        h.img_check.setSelected(item.isClick());


        // Each label keeps its prefix and shows an empty value when the field is empty or missing.
        // For example, an empty price gives "报价:".
        h.txt_baojia.setText(String.format("报价:%1$s", HyUtil.isNoEmpty(item.getPrice()) ? item.getPrice() : ""));
        h.txt_xilie.setText(String.format("系列:%1$s", HyUtil.isNoEmpty(item.getXid()) ? item.getXid() : ""));
        h.txt_pinpai.setText(String.format("品牌:%1$s", HyUtil.isNoEmpty(item.getBid()) ? item.getBid() : ""));
        h.txt_age.setText(String.format("车龄:%1$s", HyUtil.isNoEmpty(item.getAge()) ? item.getAge() : ""));

        if(item.getDriver()!=null){
            h.lly_driver.setVisibility(View.VISIBLE);
            OrderdetailDriverBean bean=item.getDriver();
            // A missing score becomes 0.0. A score string that is not a number makes
            // Float.parseFloat throw NumberFormatException.
            float score=HyUtil.isNoEmpty(bean.getScore())? Float.parseFloat(bean.getScore()):Float.parseFloat("0.00");
            h.ratingBar.setStar(score);
            h.txt_drivername.setText(HyUtil.isNoEmpty(bean.getName())? bean.getName():"--");
        }else{
            h.lly_driver.setVisibility(View.GONE);
        }

        if (HyUtil.isNoEmpty(item.getAdd_time())) {
            long time = dateToStamp(item.getAdd_time());
            // The expiry is the add time plus 2*24*60*60*1000 = 172,800,000 ms. An order added at
            // 10:00:00 expires at 10:00:00 two days later.
            long shixiaotime = time + 2 * 24 * 60 * 60 * 1000L;
            // The current time is formatted to text and parsed back with the same pattern, which
            // drops the milliseconds. Both sides are therefore compared to the whole second.
            long nowtime = dateToStamp(getNowTime());
            // There are three outcomes. The order is expired once now reaches the expiry, not
            // started while the add time is still ahead, and otherwise shows the time left.
            if (shixiaotime <= nowtime) {
                //小于
                h.txt_daojishi.setText("订单已失效");
            } else {
                //大于
                if (time > nowtime) {
                    //未开始
                    h.txt_daojishi.setText("订单未开始");
                } else {
                    //开始了
                    long remaining = shixiaotime - nowtime - 1000;
                    // The time left is expiry minus now minus one second. For an order added 47h
                    // 59m 50s ago, expiry minus now is 10,000 ms, so 9,000 ms is passed to
                    // stringForTime.
                    TimeUtils utils = new TimeUtils();
                    h.txt_daojishi.setText(String.format("有效期:%1$s", utils.stringForTime(remaining)));
                }

            }
        } else {
            // Without an add time the countdown is cleared, so a reused row does not keep another
            // entry's text.
            h.txt_daojishi.setText("");
        }
        return v;
    }


    /**
     * Parses text in the yyyy-MM-dd HH:mm:ss pattern in the device's default time zone and returns
     * epoch milliseconds.
     */
    public static long dateToStamp(String dateStr) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = simpleDateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * Formats the current system time with the same pattern that dateToStamp parses, so its output
     * round-trips through that method.
     */
    public static String getNowTime() {
        Date d = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return formatter.format(d);
    }


    class ViewCache {

        private ImageView img_pic, img_check;
        private TextView txt_baojia, txt_xilie, txt_pinpai, txt_yijia, txt_drivername,txt_daojishi,txt_age;
        private RatingBar ratingBar;
        private LinearLayout lly_driver;


        /**
         * Runs once for each newly inflated row. getView casts the tag straight back, so a view
         * inflated without this constructor would give a null holder.
         */
        public ViewCache(View v) {
            v.setTag(this);
            img_pic = getView(v, R.id.img_pic);
            img_check = getView(v, R.id.img_check);
            txt_baojia = getView(v, R.id.txt_baojia);
            txt_xilie = getView(v, R.id.txt_xilie);
            txt_pinpai = getView(v, R.id.txt_pinpai);
            txt_yijia = getView(v, R.id.txt_yijia);
            txt_drivername = getView(v, R.id.txt_drivername);
            // This is the app's own RatingBar from its view package, not the platform widget,
            // which is why getView sets the score with setStar.
            ratingBar=getView(v,R.id.rb);
            lly_driver=getView(v,R.id.lly_driver);
            txt_daojishi=getView(v,R.id.txt_daojishi);
            txt_age=getView(v,R.id.txt_age);
        }

    }
}
