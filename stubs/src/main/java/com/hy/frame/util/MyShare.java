// Stand-in for the private framework's com.hy.frame.util.MyShare: string settings in SharedPreferences.
package com.hy.frame.util;

import android.content.Context;
import android.content.SharedPreferences;

public class MyShare {
    private final SharedPreferences sp;

    public MyShare(Context context) {
        sp = context.getSharedPreferences("MyShare", Context.MODE_PRIVATE);
    }

    public static MyShare get(Context context) {
        return new MyShare(context);
    }

    /** The stored text, or null when the key is absent. */
    public String getString(String key) {
        return sp.getString(key, null);
    }

    /** A null value removes the key. */
    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
