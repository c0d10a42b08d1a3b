package com.example.cdlinglu.rent.common;

import com.example.cdlinglu.rent.utils.Constants;
import com.hy.frame.common.BaseApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * The app: holds the WeChat API object that the login, payment and share screens send requests through, and
 * sets up the image loader that the screens show pictures with.
 */
public class MyApplication extends BaseApplication {
    public static IWXAPI wxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        wxApi = WXAPIFactory.createWXAPI(this, Constants.WXPAY_APPID);
        wxApi.registerApp(Constants.WXPAY_APPID);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
