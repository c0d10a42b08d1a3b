package com.example.cdlinglu.rent.common;

import com.example.cdlinglu.rent.utils.Constants;
import com.hy.frame.common.BaseApplication;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * The app: holds the WeChat API object that the login, payment and share screens send requests through.
 */
public class MyApplication extends BaseApplication {
    public static IWXAPI wxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        wxApi = WXAPIFactory.createWXAPI(this, Constants.WXPAY_APPID);
        wxApi.registerApp(Constants.WXPAY_APPID);
    }
}
