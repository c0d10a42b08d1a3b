/*
 * Adapts the base HTTP client to a JSON envelope with status, msg and data keys, using the
 * API_HOST string resource as host. JSON objects are checked for status and routed either to
 * doSuccessData or to onRequestError. Raw string responses, and requests without a target class,
 * go straight to onRequestSuccess.
 */
package com.example.cdlinglu.rent.common;

import android.content.Context;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.http.AjaxParams;
import com.hy.http.IMyHttpListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyHttpClient extends com.hy.http.MyHttpClient {
    private static final String TAG_DATA = "data";

    private static final String TAG_TOKEN = "token";

    public MyHttpClient(Context context, IMyHttpListener listener) {
        super(context, listener, context.getString(R.string.API_HOST));
    }

    @Override
    public <T> void request(boolean isGet, int requestCode, String url, AjaxParams params, Class<T> cls, boolean list) {

        ComUtil.getUserToken(getContext());
        super.request(isGet, requestCode, url, params, cls, list);
    }

    @Override
    protected <T> void doSuccess(ResultInfo result, String json, Class<T> cls, boolean list) {
        result.setObj(json);
        onRequestSuccess(result);
    }

    @Override
    protected <T> void doSuccess(ResultInfo result, JSONArray obj, Class<T> cls, boolean list) {

    }

    @Override
    protected <T> void doSuccess(ResultInfo result, JSONObject obj, Class<T> cls, boolean list) {

        // Without a target class, the whole object is handed over as text and its status is not
        // looked at.
        if(cls == null) {
            result.setObj(obj.toString());
            onRequestSuccess(result);
        }else {

                try {
                    // Flag stays 0 when there is no status key, which falls through to
                    // onRequestError below. "error" gives 300 and any other status gives 200.
                    int flag = 0;

                    if (obj.has("status")) {
                        String status = obj.getString("status");
                        if (status.equals("error")) {
                            flag = 300;
                        } else {
                            flag = 200;
                        }
                        result.setErrorCode(flag);
                    }
                    if (obj.has("msg")) {
                        result.setMsg(obj.getString("msg"));
                    }
                    String data = null;
                        if (obj.has(TAG_DATA)) {

                            // Empty arrays and empty strings are mapped to null before parsing
                            data = obj.getString(TAG_DATA);
                            // For example, the data value {"list":[],"name":""} becomes
                            // {"list":null,"name":null}.
                            data = data.replaceAll("\\[\\]", "null");
                            data = data.replaceAll("\"\"", "null");
                            // Only on failure is the cleaned data kept on the result, so an error
                            // handler can read it.
                            if (flag == 300) {
                                result.setObj(data);
                            }
                        }
                    if (flag == 200) {
                        doSuccessData(result, data, cls, list);
                    } else {
                        onRequestError(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Any JSONException while reading the envelope ends as code -252 with the
                    // analysis error text.
                    result.setErrorCode(-252);
                    result.setMsg(getString(R.string.API_FLAG_ANALYSIS_ERROR));
                    onRequestError(result);
                }


        }
    }
}
