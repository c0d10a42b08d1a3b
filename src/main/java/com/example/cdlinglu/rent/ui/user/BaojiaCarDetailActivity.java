/*
 * Shows the details of one quoted car, passed in the launch bundle as a Parcelable under C_FLAG.
 * It displays up to two photos in an auto-scrolling image strip, plus brand, model, seat count,
 * plate number and age. Everything is filled once from initView; nothing is fetched from the
 * network.
 */
package com.example.cdlinglu.rent.ui.user;

import android.view.View;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.bean.order.OrderQuationListBean;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.MyScrollView;

public class BaojiaCarDetailActivity  extends BaseActivity{
    private TextView txt_carbrand,txt_cartype,txt_seatnum,txt_carno,txt_carage;
    private int width;
    //图片切换
    private MyScrollView myScrollView;
    private OrderQuationListBean orderQuationListBean;
    @Override
    public int initLayoutId() {
        return R.layout.act_baojiacardetail;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.tab_cardetail, 0);
        // A missing bean closes the screen and returns before any view is bound. Because of this,
        // updateUI, which reads the bean, only runs when the bean exists.
        if (getBundle() == null || getBundle().getParcelable("C_FLAG") == null) {
            finish();
            return;
        }
        orderQuationListBean = getBundle().getParcelable("C_FLAG");
        txt_carbrand=getView(R.id.txt_carbrand);
        txt_cartype=getView(R.id.txt_cartype);
        txt_seatnum=getView(R.id.txt_seatnum);
        txt_carno=getView(R.id.txt_carno);
        myScrollView = getView(R.id.myscroll);
        // The image strip spans the screen width at a 2:1 ratio. On a 1080-pixel-wide display it
        // becomes 1080 by 540.
        width=context.getResources().getDisplayMetrics().widthPixels;
        myScrollView.getLayoutParams().width = width;
        myScrollView.getLayoutParams().height = width / 2;
        txt_carage=getView(R.id.txt_carage);
        // Called directly here, not after a request, since all the data is already in the bundle.
        updateUI();
    }

    @Override
    public void initData() {
    }

    /**
     * 请求网络
     */
    @Override
    public void requestData() {

    }

    /**
     * 更新界面
     */
    @Override
    public void updateUI() {
        // Each photo is added only when its string is non-empty, so the strip holds zero, one or
        // two images when show and startAuto run.
        if (HyUtil.isNoEmpty(orderQuationListBean.getOne())){
            myScrollView.addImage(orderQuationListBean.getOne());
        }
        if (HyUtil.isNoEmpty(orderQuationListBean.getTwo())){
            myScrollView.addImage(orderQuationListBean.getTwo());
        }

        myScrollView.show();
        myScrollView.startAuto();
        // Empty fields fall back to placeholders: the age shows 0年 and the other texts show --.
        // The %1$s format prints the chosen string unchanged.
        txt_carage.setText(HyUtil.isNoEmpty(orderQuationListBean.getAge())? orderQuationListBean.getAge():"0年");
        txt_carbrand.setText(String.format("%1$s",HyUtil.isNoEmpty(orderQuationListBean.getBid())?orderQuationListBean.getBid():"--"));
        txt_cartype.setText(String.format("%1$s",HyUtil.isNoEmpty(orderQuationListBean.getXid())?orderQuationListBean.getXid():"--"));
        txt_seatnum.setText(HyUtil.isNoEmpty(orderQuationListBean.getNum())?orderQuationListBean.getNum():"--");
        txt_carno.setText(HyUtil.isNoEmpty(orderQuationListBean.getCar_no())?orderQuationListBean.getCar_no():"--");

    }

    @Override
    public void onViewClick(View v) {


    }
}
