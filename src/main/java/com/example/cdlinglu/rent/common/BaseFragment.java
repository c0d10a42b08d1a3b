/*
 * Extends the framework fragment with header helpers, a login check based on a stored token, a
 * lazily created local HTTP client and shared error handling. The fragment itself listens for its
 * client's results. Subclasses override onRequestSuccess to use the data. onRequestError either
 * shows the server message or, for a lost account session, logs out and opens the login screen.
 */
package com.example.cdlinglu.rent.common;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.ui.pwd.LoginActivity;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyShare;
import com.hy.frame.util.MyToast;
import com.hy.http.IMyHttpListener;

public abstract class BaseFragment extends com.hy.frame.common.BaseFragment implements IMyHttpListener {

    public int getTitle() {
        return 0;
    }



    protected void initHeaderBack(@StringRes int title, @DrawableRes int right) {

        setHeaderLeft(R.mipmap.ico_back_white);
        setHeaderRight(right);
        setTitle(title);
    }
    protected void initHeaderBackTxt(@StringRes int title, @StringRes int right) {

        setHeaderLeft(R.mipmap.ico_back_white);
        setHeaderRightTxt(right);
        setTitle(title);
    }
    public boolean isNoLogin() {
        return !isLogin();
    }

    /**
     * Logged in means a USER_TOKEN value is stored at all; an empty string still counts as logged
     * in.
     */
    public boolean isLogin() {

        return new MyShare(context).getString("USER_TOKEN") != null;
    }



    public void onStartData() {
    }

    @Override
    protected com.hy.http.MyHttpClient getClient() {
        // Creates the client once on first use, with this fragment as listener, and reuses it
        // afterwards.
        if (super.getClient() == null) {
            setClient(new MyHttpClient(context, this));
        }
        return super.getClient();
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {

    }

    @Override
    public void onRequestError(ResultInfo result) {

            if (HyUtil.isNoEmpty(result.getMsg())) {
                // Account missing or logged in elsewhere: force a new login
                if (result.getMsg().contains("帐号不存在") || result.getMsg().contains("该帐号已异地登录")) {
                    ComUtil.loginOut(getApp());
                    getActivity().finish();
                    startAct(LoginActivity.class);
                } else {
                    MyToast.show(context, result.getMsg());
                }
            }
    }

}
