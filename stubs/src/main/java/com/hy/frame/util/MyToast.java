// Stand-in for the private framework's com.hy.frame.util.MyToast: a short toast.
package com.hy.frame.util;

import android.content.Context;
import android.widget.Toast;

public class MyToast {
    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
