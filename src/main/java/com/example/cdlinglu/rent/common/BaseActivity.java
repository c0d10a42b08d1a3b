package com.example.cdlinglu.rent.common;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.ui.pwd.LoginActivity;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.http.IMyHttpListener;

/**
 * Activities that extend this get a lazily created app HTTP client and handle its results in the
 * two callbacks below, as common.BaseFragment does for fragments.
 */
public abstract class BaseActivity extends com.hy.frame.common.BaseActivity implements IMyHttpListener {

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

    @Override
    protected com.hy.http.MyHttpClient getClient() {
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
                finish();
                startAct(LoginActivity.class);
            } else {
                MyToast.show(context, result.getMsg());
            }
        }
    }
}
