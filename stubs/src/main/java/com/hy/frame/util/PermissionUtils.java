// Stand-in for the private framework's com.hy.frame.util.PermissionUtils: asks for runtime permissions.
package com.hy.frame.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    /** Requests those of the permissions that are not granted yet. */
    public static void requestPermission(Activity activity, String[] permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions)
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED)
                missing.add(p);
        if (!missing.isEmpty())
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    /** True when every permission of the answer was granted. */
    public static boolean onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (int r : grantResults)
            if (r != PackageManager.PERMISSION_GRANTED)
                return false;
        return true;
    }
}
