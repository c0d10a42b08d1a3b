/*
 * Lets the user set the bank branch, the account holder name and the card number. The current
 * values arrive as optional extras, C_FLAG for the card number, C_FLAG2 for the branch and C_FLAG3
 * for the name, and fill the fields through updateUI, which initData calls. Submitting checks each
 * field in turn and sends UPBANK. When a UserInfo comes back, it is stored through ComUtil.login
 * and the screen returns RESULT_OK.
 */
package com.example.cdlinglu.rent.ui.user;

import android.view.View;
import android.widget.EditText;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.bean.UserInfo;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.http.AjaxParams;

/**
 * 绑定银行卡
 */
public class ChangeBankActivity extends BaseActivity {
    private EditText editbankaddress, editbankaccount, editbankname;
    /**
     * Each value stays null when its extra is missing, and updateUI then shows a placeholder hint
     * instead of text.
     */
    private String bankaccount, bankname, bankaddress;
    private UserInfo info;

    @Override
    public int initLayoutId() {
        return R.layout.act_change_bank;
    }

    @Override
    public void initView() {
        // Each extra is optional, and unlike the other screens here, a missing one does not close
        // this screen.
        if (getBundle().getString("C_FLAG") != null) {
            bankaccount = getBundle().getString("C_FLAG");
        }
        if (getBundle().getString("C_FLAG2") != null) {
            bankaddress = getBundle().getString("C_FLAG2");
        }
        if (getBundle().getString("C_FLAG3") != null) {
            bankname = getBundle().getString("C_FLAG3");
        }
        initHeaderBack(R.string.changebank, 0);
        editbankaddress = getView(R.id.edit_bankaddress);
        editbankaccount = getView(R.id.edit_bankaccount);
        editbankname = getView(R.id.edit_bankname);
        setOnClickListener(R.id.settings_btncommit);
    }

    @Override
    public void initData() {
        updateUI();
    }

    @Override
    public void requestData() {
        // Checks run in order: branch, then name, then whether a card number is present, then its
        // format through HyUtil.isBankCard. Only the first failing check shows a toast, and
        // nothing is sent.
        String address = editbankaddress.getText().toString();
        if (HyUtil.isEmpty(address)) {
            MyToast.show(context, "请输入开户行");
        } else {
            // This local hides the bankname field of the same name, so the value typed here never
            // changes the field.
            String bankname = editbankname.getText().toString();
            if (HyUtil.isEmpty(bankname)) {
                MyToast.show(context, "请输入您的真实姓名");
            } else {
                String account = editbankaccount.getText().toString();
                if (HyUtil.isEmpty(account)) {
                    MyToast.show(context, "请输入银行卡账号");
                } else {
                    if (!HyUtil.isBankCard(account)) {
                        MyToast.show(context, "请输入正确的银行卡账号");
                    } else {
                        AjaxParams params = new AjaxParams();
                        params.put("bank_address", address);
                        params.put("bank_name", bankname);
                        params.put("bank_account", account);
                        params.put("token", ComUtil.getUserToken(context));
                        getClient().setShowDialog(true);
                        // The response is parsed as UserInfo so the stored login data can be
                        // replaced with the updated profile.
                        getClient().get(R.string.UPBANK, params, UserInfo.class);
                    }
                }
            }
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        switch (result.getRequestCode()) {
            case R.string.UPBANK:
                // A null body leaves the screen open with no result set.
                if (result.getObj() != null) {
                    info = (UserInfo) result.getObj();
                    ComUtil.login(getApp(), info);
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

    @Override
    public void updateUI() {
        // Each field shows its known value, or a "not set" hint when the extra was missing.
        if (bankaccount != null) {
            editbankaccount.setText(bankaccount);
        } else {
            editbankaccount.setHint("未设置");
        }
        if (bankname != null) {
            editbankname.setText(bankname);
        } else {
            editbankname.setHint("未设置");
        }
        if (bankaddress != null) {
            editbankaddress.setText(bankaddress);
        } else {
            editbankaddress.setHint("未设置");
        }
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.settings_btncommit:
                requestData();
                break;
        }
    }
}
