/*
 * Shows a full-screen card describing the seller's vehicle for an order and routes its buttons to
 * an OrderdetailClick callback. The caller must call setCarinfoBean and setClick before the dialog
 * builds, because initData reads the bean at once and most click handlers call getClick().
 * initData copies the seller fields into the views, substituting "--" or an empty string for empty
 * values, sets the follow icon from is_care, and hides the complaint button for status "50". Most
 * actions check that the bean field they need is present, call the callback and then dismiss. The
 * follow toggle and chat keep the dialog open.
 */
package com.example.cdlinglu.rent.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cdlinglu.rent.Interface.OrderdetailClick;
import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.bean.order.OrderdetailDialogBean;
import com.example.cdlinglu.rent.bean.order.OrderdetailDialogSellerBean;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.hy.frame.common.BaseDialog;
import com.hy.frame.util.HyUtil;

/**
 * 订单详情页面的 车辆信息弹出dialog
 */

public class OrderdetailCarDialog extends BaseDialog {

    private ImageView img_driverhead;
    private ImageView img_carpic1;
    private ImageView img_carpic2;
    private TextView txt_drivername;
    private TextView txt_drivertoarea;
    private TextView txt_bid;
    private TextView txt_xid;
    private TextView txt_carno;
    private TextView txt_seatnum;
    private TextView txt_baojia;
    private TextView txt_yifu;
    private ImageView img_save;//是否关注
    private Button btn_tousu;//投诉按钮
    private TextView txt_beizhu;//备注
    private TextView txt_phone;
    private OrderdetailDialogBean carinfoBean;
    private OrderdetailClick click;

    //是否关注
    public void setSave(boolean saved) {
        // Lets the caller show the result of a follow or unfollow request. It touches img_save, so
        // it only works after initView has looked that view up.
        img_save.setSelected(saved);
    }
    public OrderdetailDialogBean getCarinfoBean() {
        return carinfoBean;
    }

    public void setCarinfoBean(OrderdetailDialogBean carinfoBean) {
        this.carinfoBean = carinfoBean;
    }

    public OrderdetailClick getClick() {
        return click;
    }

    public void setClick(OrderdetailClick click) {
        this.click = click;
    }

    public OrderdetailCarDialog(Context context) {
        super(context);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_ordercar;
    }

    @Override
    protected void initWindow() {
        windowDeploy(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.img_call);
        setOnClickListener(R.id.img_map);
        setOnClickListener(R.id.btn_cancel);
        btn_tousu = (Button) getViewAndClick(R.id.btn_tousu);
        img_driverhead = (ImageView) getView(R.id.img_driverhead);
        img_carpic1 = (ImageView) getView(R.id.img_carpic1);
        img_carpic2 = (ImageView) getView(R.id.img_carpic2);
        txt_drivername = (TextView) getView(R.id.txt_drivername);
        txt_drivertoarea = (TextView) getView(R.id.txt_drivertoarea);
        txt_bid = (TextView) getView(R.id.txt_bid);
        txt_seatnum = (TextView) getView(R.id.txt_seatnum);
        txt_baojia = (TextView) getView(R.id.txt_baojia);
        txt_xid = (TextView) getView(R.id.txt_xid);
        txt_carno = (TextView) getView(R.id.txt_carno);
        txt_yifu = (TextView) getView(R.id.txt_yifu);
        img_save = (ImageView) getView(R.id.img_save);
        setOnClickListener(R.id.lly_save);
        setOnClickListener(R.id.lly_cancle);
        setOnClickListener(R.id.btn_chat);
        setOnClickListener(R.id.btn_safe);
        txt_beizhu = (TextView) getView(R.id.txt_beizhu);
        txt_phone = (TextView) getView(R.id.txt_phone);
    }

    @Override
    protected void initData() {
        // The rest of initData dereferences the bean without a null check, so setCarinfoBean has
        // to be called before the dialog is shown.
        carinfoBean = getCarinfoBean();
        if (carinfoBean.getSeller() != null) {
            OrderdetailDialogSellerBean sellerBean = carinfoBean.getSeller();
            // The same seller head image is loaded into the driver head view and into both car
            // picture slots.
            ComUtil.displayHead(getContext(), img_carpic1, sellerBean.getHead());
            ComUtil.displayHead(getContext(), img_driverhead, sellerBean.getHead());
            // Empty or missing text fields show "--", except the phone and the remark, which show
            // an empty string.
            txt_drivername.setText(HyUtil.isNoEmpty(sellerBean.getCompany()) ? sellerBean.getCompany() : "--");
            txt_bid.setText(HyUtil.isNoEmpty(sellerBean.getBid()) ? sellerBean.getBid() : "--");
            txt_xid.setText(HyUtil.isNoEmpty(sellerBean.getXid()) ? sellerBean.getXid() : "--");
            ComUtil.displayHead(getContext(), img_carpic2, sellerBean.getHead());
            txt_carno.setText(HyUtil.isNoEmpty(sellerBean.getCar_no()) ? sellerBean.getCar_no() : "--");
            txt_drivertoarea.setText(HyUtil.isNoEmpty(sellerBean.getAddress()) ? sellerBean.getAddress() : "--");
            txt_phone.setText(HyUtil.isNoEmpty(sellerBean.getTel()) ? sellerBean.getTel() : "");
            // Any non-zero is_care counts as followed.
            if (sellerBean.getIs_care() == 0) {//是否关注 0-未关注
                img_save.setSelected(false);
            } else {
                img_save.setSelected(true);
            }
        }
        //订单状态为50时不显示投诉按钮
        if(carinfoBean.getOrder_status().equals("50")){
            btn_tousu.setVisibility(View.GONE);
        }else {
            // Visibility is set in both branches, so a later run of initData with a different
            // status shows the button again.
            btn_tousu.setVisibility(View.VISIBLE);
        }
        txt_beizhu.setText(HyUtil.isNoEmpty(carinfoBean.getBeizhu()) ? carinfoBean.getBeizhu() : "");
        // Each value is wrapped in a fixed label. For example, num "45" shows as "45座", and an
        // empty total shows as "报价:--".
        txt_seatnum.setText(String.format("%1$s座", HyUtil.isNoEmpty(carinfoBean.getNum()) ? carinfoBean.getNum() : "--"));
        txt_baojia.setText(String.format("报价:%1$s", HyUtil.isNoEmpty(carinfoBean.getTotal()) ? carinfoBean.getTotal() : "--"));
        txt_yifu.setText(String.format("已付:%1$s", HyUtil.isNoEmpty(carinfoBean.getPrice()) ? carinfoBean.getPrice() : "--"));
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.lly_save://关注  取消关注点击
                // The selected state of img_save is the only follow flag this class keeps.
                // Unselected sends a follow request and selected sends an unfollow. The icon
                // itself changes only when the caller calls setSave.
                if (!img_save.isSelected()) {
                    getClick().SaveClick();
                } else {
                    getClick().DelClick();
                }
                break;
            case R.id.img_call://打电话
                // A call is placed only when there is a seller, but the dialog closes either way.
                if (carinfoBean.getSeller() != null) {
                    getClick().CallClick(carinfoBean.getSeller().getTel());
                }
                dismiss();
                break;
            case R.id.img_map://定位 到车辆位置
                // The location callback takes no argument; this only checks that the bean holds a
                // non-empty address.
                if (HyUtil.isNoEmpty(carinfoBean.getAddress())) {
                    getClick().LocationClick();
                }
                dismiss();
                break;
            case R.id.btn_cancel://取消订单
                // Cancel and complaint both require a non-empty order id before calling back, but
                // both close the dialog either way.
                if (HyUtil.isNoEmpty(carinfoBean.getOrder_id())) {
                    getClick().CancleClick();
                }
                dismiss();
                break;
            case R.id.btn_tousu://投诉订单
                if (HyUtil.isNoEmpty(carinfoBean.getOrder_id())) {
                    getClick().TousuClick();
                }
                dismiss();
                break;
            case R.id.btn_chat://发起聊天
                // Apart from the follow toggle, chat is the only action that leaves the dialog
                // open.
                getClick().ChatClick();
                break;
            case R.id.btn_safe://订单保险
                // Insurance calls back without checking any bean field.
                getClick().SafeClick();
                dismiss();
                break;
            case R.id.lly_cancle://取消dialog
                dismiss();
                break;

        }
    }
}
