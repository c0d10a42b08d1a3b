// Stand-in for the private framework's com.hy.frame.util.MyLog: writes to logcat.
package com.hy.frame.util;

import android.util.Log;

public class MyLog {
    private static final String TAG = "MyLog";

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(Class<?> cls, String msg) {
        Log.d(cls.getSimpleName(), msg);
    }
}
