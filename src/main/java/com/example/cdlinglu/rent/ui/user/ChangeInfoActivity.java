/*
 * A one-field editor for the nickname or the email, chosen by the int extra C_FLAG2: 1 edits the
 * nickname, and any other non-zero value edits the email. C_FLAG gives the title and C_FLAG3 the
 * current value. The header's right button submits through requestData. On success, the flag and
 * the new text go back to the caller in the result intent.
 */
package com.example.cdlinglu.rent.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.http.AjaxParams;

public class ChangeInfoActivity extends BaseActivity {
    private String title;
    private TextView textView;
    private EditText editchange;
    private int flag;
    private String edit;

    @Override
    public int initLayoutId() {
        return R.layout.act_changeinfo;
    }

    @Override
    public void initView() {
        // All three extras are required; a C_FLAG2 of 0, which getInt also returns when the key is
        // missing, counts as missing.
        if (getBundle() == null || getBundle().getString("C_FLAG") == null || getBundle().getInt("C_FLAG2") == 0 || getBundle().getString("C_FLAG3") == null) {
            finish();
        } else {
            title = getBundle().getString("C_FLAG");
            edit = getBundle().getString("C_FLAG3");
            flag = getBundle().getInt("C_FLAG2");
            setTitle(title);
            setHeaderRightTxt(R.string.commit);
            setHeaderLeft(R.mipmap.app_ico_back);
            textView = getView(R.id.txt_title);
            editchange = getView(R.id.edit_change);
            textView.setText(title);
            editchange.setText(edit);
        }
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        requestData();
    }

    @Override
    public void initData() {

    }

    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        // The nickname is sent without any check, even when empty. The email must pass
        // HyUtil.isEmail, or a toast appears and nothing is sent.
        if (flag == 1) {
            params.put("key", "nickname");
            params.put("nickname", editchange.getText().toString());
        } else {
            String email = editchange.getText().toString();
            if (HyUtil.isEmail(email)) {
                params.put("key", "email");
                params.put("email", email);
            } else {
                MyToast.show(context, "请输入正确的邮箱地址");
                return;
            }
        }
        getClient().setShowDialog(true);
        getClient().get(R.string.EDITINFO, params, String.class);
    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        // The text is read from the box at success time and returned under the same keys the input
        // extras used.
        Intent intent = new Intent();
        intent.putExtra("C_FLAG", flag);
        intent.putExtra("C_FLAG3", editchange.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {

    }
}
