/*
 * Shows the ride-confirmation screen: driver and trip text, a passenger counter, and a total price
 * equal to the unit price times the passenger count. updateUI enlarges the start and end of the
 * route text, fills the time, seat and distance lines, and computes the first total. The plus and
 * minus clicks change peoplenum and post a message, and the handler then redraws the count and the
 * total. The save row toggles its icon and text colour, and the confirm button only shows a toast.
 */
package com.example.cdlinglu.rent.ui.user;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.example.cdlinglu.rent.view.RatingBar;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;

/**
 * 顺风车确认
 */

public class ShunfengcarTakeActivity extends BaseActivity {
    private ImageView imghead;
    private TextView txt_name;
    private RatingBar ratingbar;
    private TextView txt_card;
    private TextView txt_colorsize;
    private ImageView img_save;
    private TextView txt_save;
    private TextView txt_area;
    private TextView txt_time;
    private TextView txt_num;
    private TextView txt_distance;
    private TextView txt_price;
    private String value;
    private boolean saved;
    private TextView txt_localfrom;
    private TextView txt_localgo;
    private TextView txt_number;
    private TextView txt_peoplenum;
    /**
     * The passenger count starts at 1. The minus click never lets it drop below 1, and the plus
     * click sets no upper limit.
     */
    private int peoplenum=1;
    private TextView txt_totalprice;

    @Override
    public int initLayoutId() {
        return R.layout.act_shunfengcartake;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.tab_gohere, 0);
        if (getBundle()!=null){
        }
        setOnClickListener(R.id.img_jia);
        setOnClickListener(R.id.img_jian);
        setOnClickListener(R.id.lly_save);
        setOnClickListener(R.id.txt_ensure);

        imghead = getView(R.id.img_head);
        txt_name = getView(R.id.txt_name);
        ratingbar = getView(R.id.rb_driver);
        txt_card = getView(R.id.txt_card);
        txt_colorsize = getView(R.id.txt_colorsize);
        img_save = getView(R.id.img_save);
        txt_save = getView(R.id.txt_save);
        txt_area = getView(R.id.txt_area);
        txt_time = getView(R.id.txt_time);
        txt_num = getView(R.id.txt_num);
        txt_distance = getView(R.id.txt_distance);
        txt_price = getView(R.id.txt_price);
        txt_number = getView(R.id.txt_number);
        txt_localfrom = getViewAndClick(R.id.txt_localfrom);
        txt_localgo = getViewAndClick(R.id.txt_localgo);
        txt_peoplenum=getView(R.id.txt_peoplenum);
        txt_totalprice=getView(R.id.txt_totalprice);
    }

    @Override
    public void initData() {
        updateUI();
    }

    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {
        //起点和终点部分放大显示
        String area = txt_area.getText().toString();
        Spannable sp = new SpannableString(area);
        // The route text must contain a '-'; with none, indexOf returns -1 and setSpan throws. For
        // "A-B" the first span covers "A" (0 to 1) and the second covers "-B" (1 to 3). Both are
        // set to 16, read as dip because the second argument is true.
        sp.setSpan(new AbsoluteSizeSpan(16, true), 0, area.indexOf("-"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(16, true), area.lastIndexOf("-"), area.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        txt_area.setText(sp);
        // Each of these lines shows "--" whenever HyUtil.isNoEmpty(value) is false.
        txt_time.setText(String.format("发车时间:%1$s", HyUtil.isNoEmpty(value) ? value : "--"));
        txt_num.setText(String.format("剩余座位:%1$s座", HyUtil.isNoEmpty(value) ? value : "--"));
        txt_distance.setText(String.format("距您:%1$s,预计%2$s分钟后到达", HyUtil.isNoEmpty(value) ? value : "--", HyUtil.isNoEmpty(value) ? value : "--"));
        //计算总钱
        String singlenum = txt_price.getText().toString();
        // txt_price must hold plain numeric text, because parseDouble throws NumberFormatException
        // on anything else. With a price of 12.5 and one passenger, the total reads 12.5元.
        Double singleprice = Double.parseDouble(singlenum);
        double totalprice = singleprice * peoplenum;
        txt_totalprice.setText(totalprice + "元");
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.lly_save:
                saved = !saved;
                if (saved) {
                    img_save.setBackground(getResources().getDrawable(R.mipmap.circle_savepress));
                    txt_save.setTextColor(getResources().getColor(R.color.red));
                } else {
                    img_save.setBackground(getResources().getDrawable(R.mipmap.circle_save));
                    txt_save.setTextColor(getResources().getColor(R.color.txt_gray));
                }
                break;
            case R.id.img_jia:
                peoplenum++;
                // The count and the total are redrawn by the handler after this click returns, not
                // here.
                handler.sendEmptyMessage(0);
                break;
            case R.id.img_jian:
                // The guard keeps peoplenum at 1 or more; at 1 it shows a toast and redraws
                // nothing.
                if (peoplenum > 1) {
                    peoplenum--;
                    handler.sendEmptyMessage(0);
                } else {
                    MyToast.show(context, "乘客人数至少为一人");
                }
                break;
            case R.id.txt_ensure:
                //确认搭车
                MyToast.show(context, "确认搭车");
                break;
        }
    }

    //刷新人数和总价
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            txt_number.setText(peoplenum + "");
            txt_peoplenum.setText(peoplenum + "人");
            //计算总钱
            String singlenum = txt_price.getText().toString();
            Double singleprice = Double.parseDouble(singlenum);
            // Unlike in updateUI, the product goes through ComUtil.DoubleTwo before it is shown.
            // With price 12.5 and three passengers, 12.5 * 3 = 37.5 is passed in.
            double totalprice = ComUtil.DoubleTwo(singleprice * peoplenum);
            txt_totalprice.setText(totalprice + "元");
        }
    };
}
