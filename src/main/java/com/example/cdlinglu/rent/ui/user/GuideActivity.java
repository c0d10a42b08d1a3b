/*
 * Start-up screen that asks the server for the latest release, then either offers an upgrade or
 * moves on to the login. initData calls requestData, and the DOWNLOAD reply arrives in
 * onRequestSuccess or onRequestError. On success the reply is stored in bean and compared with the
 * installed version name. A mismatch posts message 0 to handler, which shows the version dialog
 * built from bean. A match schedules run() four seconds later, and run() opens LoginActivity; a
 * failed request opens the login at once.
 */
package com.example.cdlinglu.rent.ui.user;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.bean.DownBean;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.example.cdlinglu.rent.dialog.VersionDIalog;
import com.example.cdlinglu.rent.ui.pwd.LoginActivity;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.MyLog;
import com.hy.frame.util.MyToast;

/**
 * 版本升级，下载apk
 */
public class GuideActivity extends BaseActivity implements Runnable {

    private String TAG = "TAG";
    /**
     * Reply of the DOWNLOAD request, which the handler's dialog reads for its URL and app name. It
     * keeps its earlier value, null at first, when a reply carries no object.
     */
    private DownBean bean;

    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper and
     * the dialog is shown on the UI thread. Only what == 0 is acted on.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                VersionDIalog dialog = new VersionDIalog(context, new VersionDIalog.EnsureListener() {
                    @Override
                    public void ensure() {
                        // Confirming opens the download URL in whatever app handles ACTION_VIEW,
                        // and NEW_TASK starts it as its own task. If no app can take it, the user
                        // is told so and goes on to the login, and this screen still finishes.
                        Uri uri = Uri.parse(bean.getUrl());
                        MyLog.e(bean.getUrl());
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(uri);
                        try {
                            startActivity(intent);
                        } catch (Exception e) {
                            MyLog.e("未安装浏览器");
                            MyToast.show(context, "未安装浏览器");
                            startAct(LoginActivity.class);
                        }
                        finish();
                    }

                    @Override
                    public void cancle() {
                        // Declining opens the login but, unlike ensure(), does not finish this
                        // screen.
                        startAct(LoginActivity.class);
                    }
                }, bean.getAppname());
                dialog.show();
            }
        }
    };

    @Override
    public int initLayoutId() {
        return R.layout.act_guide;
    }

    @Override
    public void initView() {
        hideHeader();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//在Android 5.0开始是通过android:statusBarColor来设置状态栏颜色的
            getWindow().
                    getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void initData() {

        requestData();
    }

    @Override
    public void requestData() {
        getClient().get(R.string.DOWNLOAD, null, DownBean.class);
    }

    /**
     * 更新版本下载apk
     */

    @Override
    public void onRequestSuccess(ResultInfo result) {
        switch (result.getRequestCode()) {
            case R.string.DOWNLOAD:
                if (result.getObj() != null) {
                    bean = (DownBean) result.getObj();
                }
                String versionname = ComUtil.getVersion(context);//当前客户端版本号
                // Any difference from the installed version name counts as an update, not only a
                // higher one: installed 1.0 against a reply of 1.1 shows the dialog. Equal names,
                // or a null bean, lead to the login after the delay.
                if (bean != null && !versionname.equals(bean.getAppname())) {// 比较新版本号，判断是下载升级APK 还是 登录
                    handler.sendEmptyMessage(0);
                } else {
                    // Posts this activity as the Runnable, so run() opens LoginActivity 4000 ms
                    // later.
                    new Handler().postDelayed(this, 4000);
                }

                break;
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
        switch (result.getRequestCode()) {
            case R.string.DOWNLOAD:
                // Without a version reply the upgrade check is skipped and the user goes straight
                // to the login.
                startAct(LoginActivity.class);
                break;
        }
    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void run() {

        startAct(LoginActivity.class);
    }
}
