// Stand-in for the QQ SDK's Tencent, a sign-in stand-in. login answers its listener on the main thread
// (posted; nothing is answered to a null listener): with the system property qq.openid set, onComplete
// gets {"openid": qq.openid, "access_token": a new random token, "expires_in": "7776000"}; without it the
// user cancels (onCancel). The answers never pass through onActivityResult, so onActivityResultData
// returns false and handleResultData does nothing. Shares answer onComplete (posted).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
    private final QQToken token = new QQToken();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                String openid = System.getProperty("qq.openid");
                if (openid == null) {
                    listener.onCancel();
                    return;
                }
                try {
                    listener.onComplete(new JSONObject().put("openid", openid)
                            .put("access_token", UUID.randomUUID().toString()).put("expires_in", "7776000"));
                } catch (JSONException e) {
                    listener.onError(new UiError(e.getMessage()));
                }
            }
        });
        return 0;
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return token;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static void handleResultData(Intent data, IUiListener listener) {
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(listener);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(listener);
    }

    private void share(final IUiListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(new JSONObject());
            }
        });
    }
}
