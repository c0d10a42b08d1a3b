package com.example.cdlinglu.rent.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.example.cdlinglu.rent.common.MyApplication;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat's answer to a sign-in or a share. A sign-in reaches LoginActivity as the in-app (local) broadcast
 * "com.cdlinglu.rent.SHARE_SUCCESS" with "C_FLAG" = {"openid", "nickname"}, or an empty "C_FLAG"
 * when it failed. There is no WeChat web API here to trade the code for the user's profile, so the
 * code stands for both. A share answer just closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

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
        if (resp instanceof SendAuth.Resp) {
            String result = "";
            if (resp.errCode == 0) {
                try {
                    String code = ((SendAuth.Resp) resp).code;
                    result = new JSONObject().put("openid", code).put("nickname", code).toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Intent intent = new Intent("com.cdlinglu.rent.SHARE_SUCCESS");
            intent.putExtra("C_FLAG", result);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        finish();
    }
}
