/*
 * Loads the saved UserInfo for the stored user id, shows it, and then asks the server; each reply
 * that carries an object replaces info and redraws the screen. A tap on a row starts an editor
 * with request code 1 (ChangeInfoActivity) or 2 (account and bank screens). onActivityResult
 * applies a code 1 result locally and fetches the profile again for code 2.
 */
package com.example.cdlinglu.rent.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.bean.UserInfo;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.example.cdlinglu.rent.ui.pwd.ChangepwdActivity;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.example.cdlinglu.rent.utils.UserSaveUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.view.KeyValueView;
import com.hy.http.AjaxParams;

/**
 * The signed-in user's profile, from the saved copy until the server's answers (DETAIL). Nickname and
 * email are edited in ChangeInfoActivity, which sends the change; the new value is kept in the saved
 * copy and the screen then returns RESULT_OK so the caller shows it. The Alipay and WeChat accounts and
 * the bank card are edited in their own screens, after which the profile is asked for again; the
 * password is changed in ChangepwdActivity.
 */
public class UserdataActivity extends BaseActivity {
    /**
     * Set in initData and replaced by each server reply. Every handler reads it without a null
     * check, relying on initData closing the screen when nothing was saved.
     */
    private UserInfo info;
    private ImageView img_head;
    private KeyValueView kv_nickname, kv_email, kv_alipay, kv_weixin, kv_bank;

    @Override
    public int initLayoutId() {
        return R.layout.act_userdata;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.tab_userdata, 0);
        img_head = getView(R.id.img_head);
        kv_nickname = getViewAndClick(R.id.kv_nickname);
        kv_email = getViewAndClick(R.id.kv_email);
        kv_alipay = getViewAndClick(R.id.kv_alipay);
        kv_weixin = getViewAndClick(R.id.kv_weixin);
        kv_bank = getViewAndClick(R.id.kv_bank);
        setOnClickListener(R.id.kv_pwd);
    }

    @Override
    public void initData() {
        // Keyed by the stored user id, the same key ComUtil.login saved the profile under.
        info = (UserInfo) UserSaveUtil.getObject(ComUtil.getUserID(context), context);
        // With no saved profile the screen closes before updateUI would dereference a null info.
        if (info == null) {
            finish();
            return;
        }
        // The saved copy is drawn first, so the screen has values while the DETAIL request is
        // pending.
        updateUI();
        requestData();
    }

    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        getClient().get(R.string.DETAIL, params, UserInfo.class);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        // A reply without an object leaves the current copy on screen. No request code is checked
        // because DETAIL is the only request made here.
        if (result.getObj() != null) {
            info = (UserInfo) result.getObj();
            updateUI();
        }
    }

    @Override
    public void updateUI() {
        ComUtil.displayHead(context, img_head, info.getHead());
        kv_nickname.setValue(info.getNickname());
        kv_email.setValue(info.getEmail());
        kv_alipay.setValue(info.getAlipay());
        kv_weixin.setValue(info.getWeixin());
        kv_bank.setValue(info.getBank_account());
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.kv_nickname:
                // Flag 1 means nickname and 2 means email. onActivityResult expects the editor to
                // send the flag back in "C_FLAG" and the new value in "C_FLAG3".
                change("昵称", 1, info.getNickname());
                break;
            case R.id.kv_email:
                change("邮箱", 2, info.getEmail());
                break;
            case R.id.kv_alipay:
                account("ali", info.getAlipay());
                break;
            case R.id.kv_weixin:
                account("weixin", info.getWeixin());
                break;
            case R.id.kv_bank:
                Bundle bundle = new Bundle();
                // Account, branch address and bank name go as C_FLAG, C_FLAG2 and C_FLAG3.
                bundle.putString("C_FLAG", info.getBank_account());
                bundle.putString("C_FLAG2", info.getBank_address());
                bundle.putString("C_FLAG3", info.getBank_name());
                startActForResult(ChangeBankActivity.class, bundle, 2);
                break;
            case R.id.kv_pwd:
                startAct(ChangepwdActivity.class);
                break;
        }
    }

    private void change(String title, int flag, String value) {
        Bundle bundle = new Bundle();
        bundle.putString("C_FLAG", title);
        bundle.putInt("C_FLAG2", flag);
        // A null current value is passed as "".
        bundle.putString("C_FLAG3", value != null ? value : "");
        startActForResult(ChangeInfoActivity.class, bundle, 1);
    }

    private void account(String type, String value) {
        Bundle bundle = new Bundle();
        bundle.putString("C_FLAG", type);
        // Here the value is passed as it is, so the account screen may receive null.
        bundle.putString("C_FLAG2", value);
        startActForResult(ChangeAccountActivity.class, bundle, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The extras of the returned intent are read directly, so an editor that sends RESULT_OK
        // for code 1 has to return a data intent.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String value = data.getStringExtra("C_FLAG3");
            // Any flag other than 1, including a missing one (default 0), updates the email.
            if (data.getIntExtra("C_FLAG", 0) == 1) {
                info.setNickname(value);
            } else {
                info.setEmail(value);
            }
            // Writing back under info's id makes the next initData show the change before the
            // server answers.
            UserSaveUtil.saveObject(info.getId(), context, info);
            updateUI();
            // Tells this screen's own caller that the profile changed.
            setResult(RESULT_OK);
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // For code 2 nothing is changed locally; the server's copy is fetched again.
            requestData();
        }
    }
}
