/*
 * Builds an invoice request for one order. The amount and order id arrive as the "C_FLAG" and
 * "C_FLAG2" extras. The header, contact, phone, address and tax number are either typed in or
 * filled from an address picked on MyAddressActivity. Tapping commit runs requestData, which
 * validates the form and posts ADDTICKET; success returns RESULT_OK to the caller and closes the
 * screen.
 */
package com.example.cdlinglu.rent.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.bean.AddressBean;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.http.AjaxParams;

/**
 * 申请发票
 */
public class AddTicketActivity extends BaseActivity {
    private TextView txt_title, txt_content, txt_money;
    private EditText edit_contact, edit_tel, edit_address, edit_shuinum, edit_beizhu;
    private AddressBean bean;
    private String price = "", order_id = "";

    @Override
    public int initLayoutId() {
        return R.layout.act_addticket;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.tab_addfapiao, 0);
        // Missing extras leave price and order_id as empty strings, and those values are shown and
        // sent as they are.
        if (null != getBundle() && null != getBundle().getString("C_FLAG")) {
            price = getBundle().getString("C_FLAG");
        }
        if (null != getBundle() && null != getBundle().getString("C_FLAG2")) {
            order_id = getBundle().getString("C_FLAG2");
        }
        setOnClickListener(R.id.btn_commit);
        txt_title = getViewAndClick(R.id.txt_title);
        txt_content = getViewAndClick(R.id.txt_content);
        txt_money = getViewAndClick(R.id.txt_money);
        edit_contact = getViewAndClick(R.id.edit_contact);
        edit_tel = getViewAndClick(R.id.edit_tel);
        edit_address = getViewAndClick(R.id.edit_address);
        edit_shuinum = getViewAndClick(R.id.edit_shuinum);
        edit_beizhu = getViewAndClick(R.id.edit_beizhu);
        txt_money.setText(price);
        // The content line is fixed text and is not sent with the request.
        txt_content.setText("租赁费");

    }

    @Override
    public void initData() {

    }

    @Override
    public void requestData() {
        String title = txt_title.getText().toString();
        // Checks run in a fixed order and stop at the first failure with a toast: header, contact,
        // address, phone presence, then phone format.
        if (HyUtil.isEmpty(title)) {
            MyToast.show(context, "请选择抬头信息");
            return;
        }
        String contact = edit_contact.getText().toString();
        if (HyUtil.isEmpty(contact)) {
            MyToast.show(context, "请输入联系人信息");
            return;
        }
        String address = edit_address.getText().toString();
        if (HyUtil.isEmpty(address)) {
            MyToast.show(context, "请输入地址信息");
            return;
        }
        String tel = edit_tel.getText().toString();
        if (HyUtil.isEmpty(tel)) {
            MyToast.show(context, "请输入联系人电话");
            return;
        }
        if (!HyUtil.isPhone(tel)) {
            MyToast.show(context, "请输入正确的联系电话");
            return;
        }
        String shuinum = edit_shuinum.getText().toString();
        String beizhu = edit_beizhu.getText().toString();
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        params.put("order_id", order_id);
        params.put("title", title);
        params.put("contact", contact);
        params.put("tel", tel);
        params.put("address", address);
        // Tax number and remark are optional and are added to the request only when non-empty.
        if (HyUtil.isNoEmpty(shuinum)) {
            params.put("duty_sn", shuinum);
        }
        if (HyUtil.isNoEmpty(beizhu)) {
            params.put("desc", beizhu);
        }
        getClient().setShowDialog(true);
        getClient().post(R.string.ADDTICKET, params, String.class);

    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        switch (result.getRequestCode()) {
            case R.string.ADDTICKET:
                // RESULT_OK tells the calling screen that the invoice request went through before
                // this one closes.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
    }

    @Override
    public void updateUI() {
        // Only called after onActivityResult has set bean, so bean is non-null here; the remark
        // field is left as typed.
        txt_title.setText(HyUtil.isNoEmpty(bean.getTitle()) ? bean.getTitle() : "");
        edit_contact.setText(HyUtil.isNoEmpty(bean.getContact()) ? bean.getContact() : "");
        edit_tel.setText(HyUtil.isNoEmpty(bean.getTel()) ? bean.getTel() : "");
        edit_address.setText(HyUtil.isNoEmpty(bean.getAddress()) ? bean.getAddress() : "");
        edit_shuinum.setText(HyUtil.isNoEmpty(bean.getDuty_sn()) ? bean.getDuty_sn() : "");
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                requestData();
                break;
            case R.id.txt_title:
                // Request code 999 ties the returned address to the check in onActivityResult
                // below.
                startActForResult(MyAddressActivity.class, new Bundle(), 999);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (999 == requestCode && RESULT_OK == resultCode) {
            Bundle bundle = data.getBundleExtra("TAG_BUNDLE");
            // The picked address comes back as a parcelable under "C_FLAG" inside the "TAG_BUNDLE"
            // bundle extra; a null one leaves the form unchanged.
            if (bundle.getParcelable("C_FLAG") != null) {
                bean = bundle.getParcelable("C_FLAG");
                updateUI();
            }
        }
    }
}
