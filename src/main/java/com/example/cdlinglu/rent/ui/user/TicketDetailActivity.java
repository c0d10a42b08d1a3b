/*
 * Loads one invoice record for an order and shows its fields. initView reads the order id from the
 * "C_FLAG" bundle extra and binds the views. initData then posts the TICKETDETAIL request with the
 * user token and that id. The reply comes back through onRequestSuccess, which stores the parsed
 * TicketDetailBean and calls updateUI to fill each labelled line and show or hide the picture row.
 */
package com.example.cdlinglu.rent.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.bean.TicketDetailBean;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.http.AjaxParams;

public class TicketDetailActivity extends BaseActivity {

    private TextView txt_name,txt_price,txt_contact,txt_tel,txt_address,txt_beizhu,txt_dutynum,txt_kuaidiname,txt_ordernum,txt_kaipiaopeople;
    private ImageView img_pic;
    private LinearLayout lly_pic,lly_name;
    private int width;
    /**
     * Holds the last parsed reply; updateUI reads it without a null check, so it must only run
     * after this is set.
     */
    private TicketDetailBean bean;
    /**
     * Stays null when the activity starts with no bundle or no "C_FLAG" key, and is then sent
     * as-is in the request.
     */
    private String order_id;

    @Override
    public int initLayoutId() {
        return R.layout.act_ticketdetail;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.ticketdetail, 0);
        width = getResources().getDisplayMetrics().widthPixels;
        // Checking the bundle before the key lets a launch without extras fall through instead of
        // throwing.
        if (getBundle() != null && getBundle().getString("C_FLAG") != null) {
            order_id = getBundle().getString("C_FLAG");
        }
        txt_name = getView(R.id.txt_name);
        txt_price = getView(R.id.txt_price);
        txt_contact = getView(R.id.txt_contact);
        txt_tel = getView(R.id.txt_tel);
        txt_address = getView(R.id.txt_address);
        txt_beizhu = getView(R.id.txt_beizhu);
        txt_dutynum = getView(R.id.txt_dutynum);
        txt_kuaidiname = getView(R.id.txt_kuaidiname);
        txt_ordernum = getView(R.id.txt_ordernum);
        img_pic = getView(R.id.img_pic);
        lly_pic = getView(R.id.lly_pic);
        lly_name = getView(R.id.lly_name);
        txt_kaipiaopeople = getView(R.id.txt_kaipiaopeople);
    }

    @Override
    public void initData() {
        // The detail is fetched once, as soon as the screen sets up; nothing else triggers a
        // reload.
        requestData();
    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        params.put("order_id", order_id);
        getClient().setShowDialog(true);
        // The reply is parsed into TicketDetailBean and delivered to onRequestSuccess, tagged with
        // this same resource id as its request code.
        getClient().post(R.string.TICKETDETAIL, params, TicketDetailBean.class);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        // The request code is the resource id given to post, so this case matches only the detail
        // request.
        switch (result.getRequestCode()) {
            case R.string.TICKETDETAIL:
                // A reply without an object leaves bean and the views as they were, so updateUI
                // never runs on a null bean from here.
                if(result.getObj()!=null){
                    bean= (TicketDetailBean) result.getObj();
                    updateUI();
                }

                break;
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
    }

    @Override
    public void updateUI() {
        // Every line falls back to "--" when its value is empty; for example, an empty price shows
        // as the invoice amount label followed by "--".
        txt_name.setText(HyUtil.isNoEmpty(bean.getTitle()) ? bean.getTitle() : "--");
        // The issuer line is filled from getContact, the same value shown on the recipient line.
        txt_kaipiaopeople.setText(HyUtil.isNoEmpty(bean.getContact()) ? bean.getContact() : "--");
        // %1$s takes the first argument, so a price of "120" gives the invoice-amount label
        // followed by 120.
        txt_price.setText(String.format("发票金额：%1$s", (HyUtil.isNoEmpty(bean.getPrice()) ? bean.getPrice() : "--")));
        txt_contact.setText(String.format("收件人：%1$s", (HyUtil.isNoEmpty(bean.getContact()) ? bean.getContact() : "--")));
        txt_tel.setText(String.format("联系电话：%1$s", (HyUtil.isNoEmpty(bean.getTel()) ? bean.getTel() : "--")));
        txt_address.setText(String.format("收件地址：%1$s", (HyUtil.isNoEmpty(bean.getAddress()) ? bean.getAddress() : "--")));
        txt_beizhu.setText(String.format("备注：%1$s", (HyUtil.isNoEmpty(bean.getDesc()) ? bean.getDesc() : "--")));
        txt_dutynum.setText(String.format("税号：%1$s", (HyUtil.isNoEmpty(bean.getDuty_sn()) ? bean.getDuty_sn() : "--")));
        txt_kuaidiname.setText(String.format("快递名字：%1$s", (HyUtil.isNoEmpty(bean.getExpress()) ? bean.getExpress() : "--")));
        txt_ordernum.setText(String.format("单号：%1$s", (HyUtil.isNoEmpty(bean.getOrder_sn()) ? bean.getOrder_sn() : "--")));
        // Without an image URL the whole picture row is hidden rather than left as an empty frame;
        // otherwise it is shown and the image is loaded into img_pic.
        if(HyUtil.isEmpty(bean.getImage())){
            lly_pic.setVisibility(View.GONE);
        }else{
            lly_pic.setVisibility(View.VISIBLE);
            ComUtil.displayImage(context,img_pic,bean.getImage());
        }
    }
}
