/*
 * The getters each read one MyShare string that login writes and loginOut clears. The full
 * UserInfo goes separately to UserSaveUtil under the user id, which UserdataActivity reads back
 * through getUserID. Two prebuilt image option sets come from one base builder and differ only in
 * the circle displayer; the other helpers are independent static calls.
 */
package com.example.cdlinglu.rent.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.ImageView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.bean.UserInfo;
import com.hy.frame.common.BaseApplication;
import com.hy.frame.util.MyShare;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shared helpers: the stored login (MyShare keys USER_TOKEN, Constants.USER_ID, Constants.TEL,
 * Constants.USER_NICKNAME), images from URLs, the app version, calls, rounding and dates.
 */
public class ComUtil {
    /**
     * Only the token key is defined here; the other keys come from Constants.
     */
    private static final String USER_TOKEN = "USER_TOKEN";

    /**
     * Both option sets are built once when the class loads and are reused by every display call.
     */
    private static final DisplayImageOptions IMAGE = options().build();
    private static final DisplayImageOptions HEAD = options().displayer(new CircleBitmapDisplayer()).build();

    /**
     * Each getter creates a new MyShare over the app's preferences and reads one key, so it always
     * sees the latest login or loginOut.
     */
    public static String getUserToken(Context context) {
        return new MyShare(context).getString(USER_TOKEN);
    }

    public static String getUserID(Context context) {
        return new MyShare(context).getString(Constants.USER_ID);
    }

    public static String getTel(Context context) {
        return new MyShare(context).getString(Constants.TEL);
    }

    public static String getUserNickname(Context context) {
        return new MyShare(context).getString(Constants.USER_NICKNAME);
    }

    /** Stores the signed-in user: token, id, phone and nickname, and the whole profile under its id. */
    public static void login(BaseApplication app, UserInfo info) {
        MyShare share = new MyShare(app);
        share.putString(USER_TOKEN, info.getToken());
        share.putString(Constants.USER_ID, info.getId());
        share.putString(Constants.TEL, info.getTel());
        share.putString(Constants.USER_NICKNAME, info.getNickname());
        // The profile is saved under the same id that getUserID returns afterwards, which is how
        // UserdataActivity finds it.
        UserSaveUtil.saveObject(info.getId(), app, info);
    }

    /** Forgets the stored login. */
    public static void loginOut(BaseApplication app) {
        MyShare share = new MyShare(app);
        // Only the four MyShare keys are cleared; the profile saved with UserSaveUtil under the
        // old id stays stored.
        share.putString(USER_TOKEN, null);
        share.putString(Constants.USER_ID, null);
        share.putString(Constants.TEL, null);
        share.putString(Constants.USER_NICKNAME, null);
    }

    private static DisplayImageOptions.Builder options() {
        // Images are cached in memory and on disk, and app_def_pic stands in while loading, for an
        // empty uri and on failure.
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .showImageOnLoading(R.mipmap.app_def_pic).showImageForEmptyUri(R.mipmap.app_def_pic)
                .showImageOnFail(R.mipmap.app_def_pic);
    }

    /** A null or empty url shows the default picture. */
    public static void displayImage(Context context, ImageView view, String url) {
        ImageLoader.getInstance().displayImage(url, view, IMAGE);
    }

    /** Like displayImage, cut to a circle. */
    public static void displayHead(Context context, ImageView view, String url) {
        ImageLoader.getInstance().displayImage(url, view, HEAD);
    }

    /**
     * Clears both caches for every image loaded through ImageLoader, not only those shown by these
     * helpers.
     */
    public static void clearCache() {
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
    }

    /** The versionName of the app. */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The checked exception is wrapped in an unchecked IllegalStateException so callers
            // need no try block.
            throw new IllegalStateException(e);
        }
    }

    /** Opens the dialer with the number. */
    public static void IntentCall(Context context, String tel) {
        // ACTION_DIAL only fills the number into the dialer; the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        // NEW_TASK allows a context that is not an activity to start the dialer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Rounded half up to 2 decimals. */
    public static double DoubleTwo(double value) {
        // BigDecimal.valueOf works from the double's shortest decimal form, so 2.675 is taken as
        // 2.675 and becomes 2.68; new BigDecimal(2.675) would see 2.67499… and give 2.67.
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /** A time in seconds since 1970 as "yyyy-MM-dd HH:mm". */
    public static String getDateStr(long seconds) {
        // Seconds are turned into milliseconds for Date and formatted in the device's time zone; 0
        // seconds in a UTC zone gives "1970-01-01 00:00".
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
    }

    public static boolean isWeixinAvailable(Context context) {
        return installed(context, "com.tencent.mm");
    }

    public static boolean isQQClientAvailable(Context context) {
        return installed(context, "com.tencent.mobileqq");
    }

    private static boolean installed(Context context, String pkg) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is not found, and the
            // catch below turns that into false.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
