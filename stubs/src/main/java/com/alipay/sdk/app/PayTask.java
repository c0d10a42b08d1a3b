// Stand-in for the Alipay SDK's PayTask, a billing stand-in. payV2 answers at once (no payment screen)
// with a map holding "resultStatus": "6001" (the user cancelled, unpaid) unless a test has called
// PayTask.setPaidForTests(true), then "9000" (paid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    public static void setPaidForTests(boolean paidForTests) {
        paid = paidForTests;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        return result;
    }
}
