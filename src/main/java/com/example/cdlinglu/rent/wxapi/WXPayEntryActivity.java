/*
 * Receives WeChat's payment result through the intent that MyApplication.wxApi hands to onResp. It
 * turns a success into a local broadcast and any other result into a toast, then closes itself in
 * every case.
 */
package com.example.cdlinglu.rent.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.example.cdlinglu.rent.common.MyApplication;
import com.hy.frame.util.MyToast;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * WeChat's answer to a payment. A payment is broadcast in the app (local) as ACTION_PUSH_PAY_SUCCESS with "C_FLAG"
 * "支付成功"; a cancel or a failure is only toasted.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Public so that other classes can match it; MainScreenTest sends it while the order payment
     * screen is open to reach the orders tab.
     */
    public static final String ACTION_PUSH_PAY_SUCCESS = "com.cdlinglu.rent.PAY_SUCCESS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // An errCode of 0 is success and -2 is the user's cancel; any other code counts as a
        // failure.
        if (resp.errCode == 0) {
            Intent intent = new Intent(ACTION_PUSH_PAY_SUCCESS);
            intent.putExtra("C_FLAG", "支付成功");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        } else if (resp.errCode == -2) {
            MyToast.show(this, "取消支付");
        } else {
            MyToast.show(this, "支付失败");
        }
        // Runs after every branch, so the activity never stays open over the app.
        finish();
    }
}
