/*
 * Lets a logged-in user change their password by checking the old password, the new one and its
 * confirmation, then posting them with the stored user token. requestData runs only from the
 * commit button in onViewClick, and each failed check shows a toast and returns before any request
 * is made. The reply arrives in onRequestSuccess, matched by the same R.string.EDITPWD id that was
 * passed to post as the request code.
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
import com.hy.http.AjaxParams;

public class ChangepwdActivity extends BaseActivity {
    private EditText editpwd, editnewpwd,editensurepwd;

    @Override
    public int initLayoutId() {
        return R.layout.act_changepwd;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.changepwd, 0);
        editpwd = getView(R.id.edit_pwd);
        editnewpwd = getView(R.id.edit_newpwd);
        editensurepwd=getView(R.id.edit_newensurepwd);
        setOnClickListener(R.id.settings_btnCommit);
    }

    @Override
    public void initData() {
    }

    @Override
    public void requestData() {
        String pwd = editpwd.getText().toString();
        if (HyUtil.isEmpty(pwd)) {
            MyToast.show(context, "请输入原密码");
            return;
        }
        // The old password must be at least 6 characters, so "12345" (length 5) stops here with a
        // toast and no request.
        if (pwd.length()<6) {
            MyToast.show(context, "密码长度不能小于6位");
            return;
        }

        String newpwd = editnewpwd.getText().toString();
        if (HyUtil.isEmpty(newpwd)) {
            MyToast.show(context, "请输入新密码");
            return;
        }
        // The same 6-character minimum applies to the new password; no upper limit is checked on
        // this screen.
        if (newpwd.length()<6) {
            MyToast.show(context, "密码长度不能小于6位");
            return;
        }

        String newensurepwd=editensurepwd.getText().toString();
        if (HyUtil.isEmpty(newensurepwd)) {
            MyToast.show(context, "请确认新密码");
            return;
        }

        // Equality is exact and case-sensitive, and nothing compares the new password with the old
        // one.
        if(!newensurepwd.equals(newpwd))
        {
            MyToast.show(context,"两次输入的密码不一样");
            return;
        }
        AjaxParams params = new AjaxParams();
        params.put("ypwd", pwd);
        // The confirmation is sent as the new password; after the equality check above it is
        // identical to newpwd.
        params.put("password", newensurepwd);
        params.put("token", ComUtil.getUserToken(context));
        getClient().setShowDialog(true);
        getClient().post(R.string.EDITPWD, params, String.class);
    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.settings_btnCommit:
                requestData();
                break;
        }
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        // The request code is the R.string.EDITPWD id given to post, so only that request's reply
        // reaches this case.
        switch (result.getRequestCode()) {
            case R.string.EDITPWD:
                MyToast.show(context, "密码修改成功,下次登录生效");
                // The screen closes only on success; a failed request goes to the base class
                // handling in onRequestError and leaves the fields as typed.
                finish();
                break;
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
    }

}
