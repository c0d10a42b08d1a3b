/*
 * Edits one payout account, with the kind chosen by the C_FLAG extra: "ali" picks the alipay field
 * and any other value the weixin field. The current account from the optional C_FLAG2 fills the
 * box in advance. On confirm, requestData checks that the box is not empty and sends EDITINFO. Any
 * success returns RESULT_OK to the caller and closes the screen.
 */
package com.example.cdlinglu.rent.ui.user;

import android.view.View;
import android.widget.EditText;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.http.AjaxParams;

/**
 * 支付宝或微信账号绑定
 */
public class ChangeAccountActivity extends BaseActivity {
    /**
     * The empty default lets the equals checks in initData and requestData run even when the extra
     * was missing.
     */
    private String type = "";
    private EditText edit;
    private String account = "";

    @Override
    public int initLayoutId() {
        return R.layout.act_change_account;
    }

    @Override
    public void initView() {
        if (getBundle() == null || getBundle().getString("C_FLAG") == null) {
            finish();
        } else {
            if (getBundle().getString("C_FLAG2") != null) {
                account = getBundle().getString("C_FLAG2");
            }
            type = getBundle().getString("C_FLAG");
            setOnClickListener(R.id.settings_btnCancle);
            setOnClickListener(R.id.settings_btnEnusre);
            edit = getView(R.id.edit_change);
            if (HyUtil.isNoEmpty(account)) {
                edit.setText(account);
            }
        }
    }

    @Override
    public void initData() {
        // The header title follows the same "ali" test that requestData uses for the parameters.
        if (type.equals("ali")) {
            initHeaderBack(R.string.changeali, 0);
        } else {
            initHeaderBack(R.string.changeweixin, 0);
        }
    }

    @Override
    public void requestData() {
        String content = edit.getText().toString();
        if (HyUtil.isEmpty(content)) {
            MyToast.show(context, "请输入账户");
        } else {
            AjaxParams params = new AjaxParams();
            // "key" names the field being edited, and a parameter of that same name carries the
            // value, for example key=alipay and alipay=<text>.
            if (type.equals("ali")) {
                params.put("key", "alipay");
                params.put("alipay", content);
            } else {
                params.put("key", "weixin");
                params.put("weixin", content);
            }
            params.put("token", ComUtil.getUserToken(context));
            getClient().setShowDialog(true);
            getClient().get(R.string.EDITINFO, params, String.class);
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        // No request code is checked, because EDITINFO is the only request this screen sends.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.settings_btnCancle:
                finish();
                break;
            case R.id.settings_btnEnusre:
                requestData();
                break;
        }
    }
}
