/*
 * Resets a password by phone verification: the user first asks for a code sent to the entered
 * phone number, then submits the phone number, that code and the new password typed twice. The
 * get-code button leads to RequestGetcode, a GET tagged GETCODE, and the submit button leads to
 * requestData, a POST tagged FINDPWD. Both replies come back to onRequestSuccess and are told
 * apart by those request codes. A GETCODE success starts the button's 60-second countdown, and a
 * FINDPWD success shows the server's message and closes the screen.
 */
package com.example.cdlinglu.rent.ui.pwd;

import android.view.View;
import android.widget.EditText;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.TimerButton;
import com.hy.http.AjaxParams;

public class FindPwdActivity extends BaseActivity {
    private EditText editphone, editcode, editpwd,editensurepwd;
    /**
     * The get-code button, registered for clicks through getViewAndClick; its countdown starts
     * only after the server accepts a code request.
     */
    private TimerButton timebtn;
    @Override
    public int initLayoutId() {
        return R.layout.act_findpwd;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.findpwd, 0);
        editphone = getView(R.id.edit_account);
        editcode = getView(R.id.regist_editCode);
        editpwd = getView(R.id.edit_password);
        editensurepwd=getView(R.id.edit_Ensurepassword);
        timebtn = getViewAndClick(R.id.regist_btnGetCode);
        setOnClickListener(R.id.settings_btnLogin);
    }

    @Override
    public void initData() {

    }

    @Override
    public void requestData() {
        // The code is checked before the phone number, so when both fields are empty the toast
        // asks for the code first.
        String ecode = editcode.getText().toString();
        if (HyUtil.isEmpty(ecode)) {
            MyToast.show(context, "请输入验证码");
            return;
        }
        String phone = editphone.getText().toString();
        if (HyUtil.isEmpty(phone)) {
            MyToast.show(context, "请输入手机号");
            return;
        }
        if (!HyUtil.isPhone(phone)) {
            MyToast.show(context, "请输入正确的手机号");
            return;
        }
        String password = editpwd.getText().toString();
        if (HyUtil.isEmpty(password)) {
            MyToast.show(context, "请输入密码");
            return;
        }
        // Lengths from 6 to 20 inclusive pass, so "123456" is accepted while a 5- or 21-character
        // password is rejected.
        if (password.length() < 6 || password.length() > 20) {
            MyToast.show(context, "密码长度必须大于6位且小于20位");
            return;
        }
        String ensure=editensurepwd.getText().toString();
        if(HyUtil.isEmpty(ensure))
        {
            MyToast.show(context, "请确认密码");
            return;
        }
        // The confirmation must match exactly; a single differing character stops the request.
        if (!ensure.equals(password)) {
            MyToast.show(context, "两次输入的密码不一样，请重新输入");
            return;
        }
        getClient().setShowDialog(true);
        AjaxParams params = new AjaxParams();
        params.put("tel", phone);
        params.put("code", ecode);
        params.put("password", password);
        // The user token is sent here as well, read the same way as in the code request.
        params.put("token",ComUtil.getUserToken(context));
        getClient().post(R.string.FINDPWD, params, String.class);
    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.regist_btnGetCode:
                RequestGetcode();
                break;
            case R.id.settings_btnLogin:
                requestData();
                break;
        }
    }


    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        switch (result.getRequestCode()) {
            case R.string.FINDPWD:
                // The toast text comes from the server's reply rather than a fixed string.
                MyToast.show(context, result.getMsg());
                finish();
                break;
            case R.string.GETCODE:
                MyToast.show(context, "获取成功");
                // The countdown begins only on a successful reply, so a failed send leaves the
                // button ready for another try.
                timebtn.start(60);
                break;
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
    }


    /**
     * Checks the phone number with the same empty and isPhone rules that requestData uses, then
     * asks the server to send a code to it.
     */
    private void RequestGetcode() {
        // The server makes the code, sends it to the phone and checks it on submit
        String phone = editphone.getText().toString();
        if (HyUtil.isEmpty(phone)) {
            MyToast.show(context, "请输入手机号");
            return;
        }
        if (!HyUtil.isPhone(phone)) {
            MyToast.show(context, "请输入正确的手机号");
            return;
        }
        getClient().setShowDialog(true);
        AjaxParams params = new AjaxParams();
        params.put("tel", phone);
        params.put("type","1");
        params.put("token", ComUtil.getUserToken(context));
        getClient().setShowDialog(true);
        // The code request uses GET while the reset uses POST; both carry the phone number under
        // the key "tel".
        getClient().get(R.string.GETCODE, params, String.class);
    }
}
