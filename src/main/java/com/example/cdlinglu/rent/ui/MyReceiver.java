/*
 * Receives push broadcasts and logs registration, message, notification, rich push and connection
 * events. Only a tapped notification leads to action. Its EXTRA JSON is parsed for type, and the
 * value picks the screen to open: MainActivity on tab 1 for "10" or a missing type, and
 * MessageListActivity with system or activity arguments for "20" and "30". jsonStatus also reads
 * order_status from the nested data field, but the result is only logged.
 */
package com.example.cdlinglu.rent.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.example.cdlinglu.rent.ui.user.MessageListActivity;
import com.example.cdlinglu.rent.utils.DB.DBManager;
import com.hy.frame.util.HyUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {

    private static final String TAG = "JPush";
    private DBManager dbManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        dbManager = DBManager.getInstance(context);
        Bundle bundle = intent.getExtras();
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            // EXTRA holds the JSON string that jsonType and jsonStatus parse.
            String extra = (String) bundle.get("cn.jpush.android.EXTRA");
            //查询推送数据
            Log.e(TAG, "EXTRA_EXTRA "+extra);
            String status = jsonStatus(extra);
            String type = jsonType(extra);
            Log.e(TAG, "status "+status);
            Log.e(TAG, "type "+type);
            Bundle bundle1 = new Bundle();

            // jsonType gives null for empty or unparsable EXTRA and an empty string when type is
            // missing; both go to the else branch. A type other than 10, 20 or 30 opens nothing.
            if(HyUtil.isNoEmpty(type)) {

                if (type.equals("10" )){//进入订单
                    //进入主界面
                    Intent i = new Intent(context, MainActivity.class);
                    // MainActivity reads C_FLAG2 from its bundle as the starting tab index, so 1
                    // opens the second tab.
                    bundle1.putInt("C_FLAG2", 1);//1是订单
                    i.putExtra("TAG_BUNDLE", bundle1);
                    // NEW_TASK is needed because a receiver's context is not an activity;
                    // CLEAR_TOP removes activities above an existing instance of the target.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(i);
                }else if (type.equals("20")){//系统消息
                    Intent i = new Intent(context, MessageListActivity.class);
                    // These three string keys are read by MessageListActivity; the same keys hold
                    // different types here than in the MainActivity bundle.
                    bundle1.putString("C_FLAG", "system");
                    bundle1.putString("C_FLAG2", "系统消息");
                    bundle1.putString("C_FLAG3", "receiver");
                    i.putExtra("TAG_BUNDLE", bundle1);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(i);
                }else if (type.equals("30")){
                    Intent i = new Intent(context, MessageListActivity.class);
                    bundle1.putString("C_FLAG", "act");//活动
                    bundle1.putString("C_FLAG2", "活动消息");
                    bundle1.putString("C_FLAG3", "receiver");
                    i.putExtra("TAG_BUNDLE", bundle1);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(i);
                }
            }else{
                Intent j = new Intent(context, MainActivity.class);
                bundle1.putInt("C_FLAG2", 1);//1是订单
                j.putExtra("TAG_BUNDLE", bundle1);
                j.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(j);
            }

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * 解析推送消息中数据
     */
    public String jsonStatus(String extra){
        // Returns null when extra is empty, invalid JSON, or has no data field, an empty string
        // when data lacks order_status, and otherwise the status text. getString on data also
        // accepts a nested object by taking its JSON text, so {"data":{"order_status":"2"}} gives
        // "2".
        String status = null;
        if(HyUtil.isNoEmpty(extra)){
            try {
                JSONObject re = new JSONObject(extra);
                String data = null;
                if(HyUtil.isNoEmpty(re.optString("data"))){
                    data = re.getString("data");
                    JSONObject re_data = new JSONObject(data);
                    if(HyUtil.isNoEmpty(re_data.optString("order_status"))){
                        status = re_data.optString("order_status");
                    }else{
                        status = "";
                    }
                    Log.e(TAG, "order_status解析=" + status);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e(TAG, e.toString());
            }
        }else{
            Log.e(TAG, "S为null");
        }
        return status;
    }

    /**
     * Returns null when extra is empty or not valid JSON, an empty string when type is absent, and
     * otherwise type as text; optString turns {"type":10} into "10", which matches the string
     * checks in onReceive.
     */
    public String jsonType(String extra){
        String type = null;
        if(HyUtil.isNoEmpty(extra)){
            try {
                JSONObject re = new JSONObject(extra);
                if(HyUtil.isNoEmpty(re.optString("type"))){
                    type = re.optString("type");
                }else{
                    type = "";
                }
                Log.e(TAG, "type解析=" + type);
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e(TAG, e.toString());
            }
        }else{
            Log.e(TAG, "S为null");
        }

        return type;
    }


}
