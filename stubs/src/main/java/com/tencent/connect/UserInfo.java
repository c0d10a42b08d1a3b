// Stand-in for the QQ SDK's UserInfo, a sign-in stand-in: getUserInfo answers (posted on the main
// thread) with {"nickname": <system property qq.nickname>} once the token holds an openid and an access
// token; without them, or without qq.nickname, it answers onError.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String nickname = System.getProperty("qq.nickname");
                if (token.getOpenId() == null || token.getAccessToken() == null) {
                    listener.onError(new UiError("not signed in"));
                } else if (nickname == null) {
                    listener.onError(new UiError("no nickname"));
                } else {
                    try {
                        listener.onComplete(new JSONObject().put("nickname", nickname));
                    } catch (JSONException e) {
                        listener.onError(new UiError(e.getMessage()));
                    }
                }
            }
        });
    }
}
