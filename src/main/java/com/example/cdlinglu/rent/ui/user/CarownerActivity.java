/*
 * Shows one car taken from an order quotation passed in as a Parcelable: type text built from bid
 * and xid, plate number, age, and up to four photos in square tiles. initView takes the bean and
 * the screen size. initData draws it once through updateUI. Nothing is loaded from the network,
 * and clicks do nothing here.
 */
package com.example.cdlinglu.rent.ui.user;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.bean.order.OrderQuationListBean;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.hy.frame.util.HyUtil;

public class CarownerActivity extends BaseActivity {
    private TextView car_type, car_card, car_year;
    private ImageView img1, img2, img3, img4;
    private OrderQuationListBean bean;
    private int width;
    private int height;

    @Override
    public int initLayoutId() {
        return R.layout.act_carowner;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.car_detail, 0);
        // A missing bean closes the screen; initData then finds bean null and skips drawing.
        if (getBundle() == null || getBundle().getParcelable("C_FLAG") == null) {
            finish();
            return;
        }
        bean = getBundle().getParcelable("C_FLAG");
        car_type = getView(R.id.car_type);
        car_card = getView(R.id.car_card);
        car_year = getView(R.id.car_year);
        img1 = getView(R.id.img1);
        img2 = getView(R.id.img2);
        img3 = getView(R.id.img3);
        img4 = getView(R.id.img4);
        // The display metrics give the screen width in pixels, and updateUI sizes the photo tiles
        // from it.
        WindowManager manager = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
         width = outMetrics.widthPixels;
         height = outMetrics.heightPixels;
    }

    @Override
    public void initData() {
        if (bean != null)
            updateUI();
    }

    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {
        // Each tile is half the screen minus 5 px and square, since all four heights copy img1's
        // width: a 1080 px screen gives 535 x 535.
        img1.getLayoutParams().width = width/2-5;
        img1.getLayoutParams().height = img1.getLayoutParams().width;

        img2.getLayoutParams().width = width/2-5;
        img2.getLayoutParams().height = img1.getLayoutParams().width;

        img3.getLayoutParams().width = width/2-5;
        img3.getLayoutParams().height = img1.getLayoutParams().width;

        img4.getLayoutParams().width = width/2-5;
        img4.getLayoutParams().height = img1.getLayoutParams().width;

        String type = "";
        // A bid that is empty or "0" shows the "unrestricted" text instead. A non-empty xid is
        // then added with no separator, so bid "A" and xid "B" give "AB".
        if (!HyUtil.isEmpty(bean.getBid()) && !bean.getBid().equals("0")) {
            type = type + bean.getBid();
        } else {
            type = type + "不限";
        }
        if (HyUtil.isNoEmpty(bean.getXid())) {
            type = type + bean.getXid();
        }
        car_type.setText(type);
        // A null plate shows nothing, and the age gets its label prefix only when it is present.
        car_card.setText(bean.getCar_no() != null ? bean.getCar_no() : "");
        car_year.setText(bean.getAge() != null ? "车龄:" + bean.getAge() : "");
        // A null photo URL hides that tile, so the grid shows only the photos that exist.
        if (bean.getOne() != null) {
            ComUtil.displayHead(context, img1,bean.getOne());
        } else {
            img1.setVisibility(View.GONE);
        }
        if (bean.getTwo() != null) {
            ComUtil.displayHead(context, img2,bean.getTwo());
        } else {
            img2.setVisibility(View.GONE);
        }
        if (bean.getThree() != null) {
            ComUtil.displayHead(context, img3, bean.getThree());
        } else {
            img3.setVisibility(View.GONE);
        }
        if (bean.getFour() != null) {
            ComUtil.displayHead(context, img4, bean.getFour());
        } else {
            img4.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewClick(View v) {

    }
}
