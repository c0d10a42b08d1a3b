/*
 * Builder keeps the activity and the signed order string. pay() runs PayTask.payV2 on a new
 * thread, because that call blocks until the Alipay flow ends, and then moves to the UI thread to
 * act on resultStatus. setStr must be called before pay().
 */
package com.example.cdlinglu.rent.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alipay.sdk.app.PayTask;
import com.example.cdlinglu.rent.wxapi.WXPayEntryActivity;
import com.hy.frame.util.MyToast;

import java.util.Map;

/**
 * Alipay payment of an order string the server has already signed. A payment sends the same
 * in-app (local) broadcast as a WeChat payment (WXPayEntryActivity.ACTION_PUSH_PAY_SUCCESS, "C_FLAG" "支付成功");
 * a failure or a cancel is only toasted.
 */
public class Alipay {

    public static class Builder {
        private final Activity activity;
        /**
         * Stays null if pay() is called before setStr.
         */
        private String str;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setStr(String str) {
            this.str = str;
            return this;
        }

        public void pay() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> result = new PayTask(activity).payV2(str, true);
                    // "9000" takes the success branch and "6001" the cancel toast; any other
                    // value, including a missing one, is shown as a failure.
                    final String status = result.get("resultStatus");
                    // Toasts and the broadcast are posted back to the main thread; the background
                    // thread keeps the activity referenced until it ends.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if ("9000".equals(status)) {
                                Intent intent = new Intent(WXPayEntryActivity.ACTION_PUSH_PAY_SUCCESS);
                                intent.putExtra("C_FLAG", "支付成功");
                                // A local broadcast reaches only receivers that registered for
                                // that action through LocalBroadcastManager in this app's process.
                                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                            } else if ("6001".equals(status)) {
                                MyToast.show(activity, "取消支付");
                            } else {
                                MyToast.show(activity, "支付失败");
                            }
                        }
                    });
                }
            }).start();
        }
    }
}
