/*
 * Shows the settings screen and turns a click on each of its rows into an action: opening the
 * feedback, bug, common-problems or about-us screens, clearing cached data, or logging out and
 * opening the login screen. onViewClick receives clicks only from the seven views registered in
 * initView.
 */
package com.example.cdlinglu.rent.ui.user;

import android.os.Bundle;
import android.view.View;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.example.cdlinglu.rent.ui.pwd.LoginActivity;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.example.cdlinglu.rent.utils.DataCleanManager;
import com.hy.frame.util.MyShare;
import com.hy.frame.util.MyToast;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {

    @Override
    public int initLayoutId() {
        return R.layout.act_setting;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.setting, 0);
        // Each id registered here needs a case in onViewClick; an id without one falls to default
        // and does nothing.
        setOnClickListener(R.id.settings_kvFeedback);
        setOnClickListener(R.id.settings_kvProblem);
        setOnClickListener(R.id.settings_kvClean);
        setOnClickListener(R.id.settings_kvAboutus);
        setOnClickListener(R.id.settings_btnLoginOut);
        setOnClickListener(R.id.settings_kvChat);
        setOnClickListener(R.id.settings_kvBug);
    }

    @Override
    public void initData() {
    }

    @Override
    public void requestData() {
    }

    @Override
    public void updateUI() {
    }

    @Override
    public void onViewClick(View v) {
        // Created on every click, but only the common-problems case fills it and passes it on,
        // with the title under the key C_FLAG_TITLE.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.settings_kvFeedback:
                startAct(FeedBackActivity.class);
                break;

            case R.id.settings_kvBug:
                startAct(BugActivity.class);
                break;

            case R.id.settings_kvProblem:
                bundle.putString("C_FLAG_TITLE", "常见问题");
                startAct(ProblemDetailActivity.class, bundle);
                break;

            case R.id.settings_kvClean:
                //清除缓存
                ComUtil.clearCache();
                DataCleanManager
                        .cleanApplicationData(context);
                // The success toast is shown without checking the outcome of either cleanup call
                // above.
                MyToast.show(context, "清除成功");
                break;

            case R.id.settings_kvAboutus:
                startAct(AboutUsActivity.class);
                break;

            case R.id.settings_btnLoginOut:
                // 退出登录
                MyShare share = new MyShare(context);
                // The stored ID is cleared before the app-level logout and before the login screen
                // is started. The Umeng profile sign-off is sent last, after the login screen has
                // been started.
                share.putString("ID", null);
                ComUtil.loginOut(getApp());
                startAct(LoginActivity.class);
                MobclickAgent.onProfileSignOff();//清除后清空id
                break;

            default:
                break;
        }
    }

}
