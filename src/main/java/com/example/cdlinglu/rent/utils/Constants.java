/*
 * Shared constants that add to the library's Constant class. Most are string keys for stored
 * values and extras, such as user id, nickname, avatar, location and city. Three are int codes for
 * area pickers and car pickup. Several hold app ids and keys for QQ, Alipay, push and WeChat Pay.
 * Four are service-type codes.
 */
package com.example.cdlinglu.rent.utils;

import com.hy.frame.util.Constant;

public class Constants extends Constant {

    public static final String NICKNAME = "userNickName";
    public static final String HEAD = "userAvatar";
    public static final String P = "p";
    public static final String TEL = "tel";
    /**
     * FORM and MAINPAGER3 share the value 1, so a check on one value cannot tell the two apart.
     */
    public static final int FORM = 1;
    public static final int MAINPAGER3 = 1;
    public static final String COMPANY = "company";
    public static final String LONGITUDE = "LONGITUDE";
    public static final String LATITUDE = "LATITUDE";
    public static final String CITY = "CITY";
    public static final String AREA = "AREA";
    public static final String LOCATION = "LOCATION";
    public static final String LOCATIONAREA = "LOCATIONAREA";
    /**
     * Each of these codes has a different value, so a switch on a returned code can tell
     * area-take, area-send and car pickup apart.
     */
    public static final int TRAN_AREA_TAKE = 101;
    public static final int TRAN_AREA_SEND = 102;
    public static final int BACK_TAKECAR = 103;

    public static final String QQ_APPID = "YOUR_QQ_APPID";
    public static final String QQ_APPKEY = "YOUR_QQ_APPKEY";
    // 支付宝
    public static final String ALI_PARTNER_ID = "YOUR_ALI_PARTNER_ID";
    public static final String ALI_APPID = "YOUR_ALI_APPID";
    public static final String PARTNER_ID = "YOUR_PARTNER_ID";
    public static final String JPUSH_PARTNER_ID = "YOUR_JPUSH_PARTNER_ID";
    public static final String API_KEY = "YOUR_API_KEY";
    public static final String WXPAY_APPID = "YOUR_WXPAY_APPID";
    public static final String ALI_RSA_PRIVATE = "YOUR_ALI_RSA_PRIVATE_KEY";
    public static final String WX_APPSECRECT = "YOUR_WX_APPSECRET";

    /**
     * These hold key names under which values are stored, not the values themselves.
     */
    public static final String JPUSH_REGISTER_ID = "JPUSH_REGISTER_ID";
    public static final String USER_ID = "USER_ID";
    public static final String USER_HEAD = "USER_HEAD";
    public static final String USER_NICKNAME = "USER_NICKNAME";
    public static final String RONG_TOKEN = "rongtoken";
    public static final String ID = "ID";
    public static final String PWD = "PWD";
    /**
     * Service types are the word strings "ONE", "THREE", "FOUR" and "FIVE", so they must be
     * compared with equals, not by number.
     */
    public static final String ZIJIAZUCHE = "ONE";
    public static final String JIESONGZHAN = "THREE";
    public static final String SHANGWUBAOCHE = "FOUR";
    public static final String DABABAOCHE = "FIVE";

}
