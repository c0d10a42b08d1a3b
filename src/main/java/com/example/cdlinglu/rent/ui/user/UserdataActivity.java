package com.example.cdlinglu.rent.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.bean.UserInfo;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.example.cdlinglu.rent.utils.UserSaveUtil;
import com.hy.frame.view.KeyValueView;

/**
 * The signed-in user's profile from the saved copy. Nickname and email are edited in
 * ChangeInfoActivity, which sends the change; the new value is kept in the saved copy and the screen
 * then returns RESULT_OK so the caller shows it.
 */
public class UserdataActivity extends BaseActivity {
    private UserInfo info;
    private ImageView img_head;
    private KeyValueView kv_nickname, kv_email;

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
    }

    @Override
    public void initData() {
        info = (UserInfo) UserSaveUtil.getObject(ComUtil.getUserID(context), context);
        if (info == null) {
            finish();
            return;
        }
        updateUI();
    }

    @Override
    public void requestData() {
    }

    @Override
    public void updateUI() {
        ComUtil.displayHead(context, img_head, info.getHead());
        kv_nickname.setValue(info.getNickname());
        kv_email.setValue(info.getEmail());
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.kv_nickname:
                change("昵称", 1, info.getNickname());
                break;
            case R.id.kv_email:
                change("邮箱", 2, info.getEmail());
                break;
        }
    }

    private void change(String title, int flag, String value) {
        Bundle bundle = new Bundle();
        bundle.putString("C_FLAG", title);
        bundle.putInt("C_FLAG2", flag);
        bundle.putString("C_FLAG3", value != null ? value : "");
        startActForResult(ChangeInfoActivity.class, bundle, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String value = data.getStringExtra("C_FLAG3");
            if (data.getIntExtra("C_FLAG", 0) == 1) {
                info.setNickname(value);
            } else {
                info.setEmail(value);
            }
            UserSaveUtil.saveObject(info.getId(), context, info);
            updateUI();
            setResult(RESULT_OK);
        }
    }
}
