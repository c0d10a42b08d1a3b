// Stand-in for the old WeChat SDK's WXAPIFactory and the IWXAPI it makes: a sign-in, share and billing
// stand-in. sendReq answers at once, on the main thread, by starting the app's own entry activity
// <package>.wxapi.WXEntryActivity or .wxapi.WXPayEntryActivity (FLAG_ACTIVITY_NEW_TASK) with the answer
// as extras; the activity gets it back as a BaseResp through handleIntent(getIntent(), handler), which
// calls handler.onResp (and returns false for an intent without an answer).
//   SendAuth.Req         -> WXEntryActivity, SendAuth.Resp: code = system property wx.code, errCode 0,
//                           state as sent; without wx.code the user cancels (errCode -2, code null)
//   SendMessageToWX.Req  -> WXEntryActivity, SendMessageToWX.Resp, errCode 0
//   PayReq               -> WXPayEntryActivity, PayResp: errCode -2 (cancelled, unpaid), unless a test
//                           has called WXAPIFactory.setPaidForTests(true): errCode 0 (paid)
// The transaction travels back as sent. Extras: "wx_resp_type" (int, ConstantsAPI.COMMAND_*),
// "wx_resp_errcode" (int), "wx_resp_transaction", and for sign-in "wx_resp_code", "wx_resp_state".
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
    private static final String TYPE = "wx_resp_type";
    private static final String ERR_CODE = "wx_resp_errcode";
    private static final String TRANSACTION = "wx_resp_transaction";
    private static final String CODE = "wx_resp_code";
    private static final String STATE = "wx_resp_state";
    private static volatile boolean paid;

    public static void setPaidForTests(boolean paidForTests) {
        paid = paidForTests;
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                final Intent answer = new Intent();
                String entry = "WXEntryActivity";
                int errCode = 0;
                if (req instanceof PayReq) {
                    entry = "WXPayEntryActivity";
                    errCode = paid ? 0 : -2;
                } else if (req instanceof SendAuth.Req) {
                    String code = System.getProperty("wx.code");
                    errCode = code == null ? -2 : 0;
                    answer.putExtra(CODE, code).putExtra(STATE, ((SendAuth.Req) req).state);
                }
                answer.setClassName(context, context.getPackageName() + ".wxapi." + entry)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(TYPE, req.getType())
                        .putExtra(ERR_CODE, errCode)
                        .putExtra(TRANSACTION, req.transaction);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        context.startActivity(answer);
                    }
                });
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (!intent.hasExtra(TYPE)) return false;
                BaseResp resp;
                switch (intent.getIntExtra(TYPE, 0)) {
                    case ConstantsAPI.COMMAND_PAY_BY_WX:
                        resp = new PayResp();
                        break;
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        SendAuth.Resp auth = new SendAuth.Resp();
                        auth.code = intent.getStringExtra(CODE);
                        auth.state = intent.getStringExtra(STATE);
                        resp = auth;
                        break;
                    default:
                        resp = new SendMessageToWX.Resp();
                }
                resp.errCode = intent.getIntExtra(ERR_CODE, 0);
                resp.transaction = intent.getStringExtra(TRANSACTION);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
