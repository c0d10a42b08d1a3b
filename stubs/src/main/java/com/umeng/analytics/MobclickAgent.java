// Stand-in for Umeng analytics' MobclickAgent: analytics is not collected here; the calls do nothing.
package com.umeng.analytics;

public class MobclickAgent {
    public static void onProfileSignIn(String id) {
    }

    public static void onProfileSignOff() {
    }
}
