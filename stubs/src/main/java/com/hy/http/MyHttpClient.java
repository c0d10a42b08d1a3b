// Stand-in for the private framework's com.hy.http.MyHttpClient: runs requests with OkHttp off the main
// thread and hands each reply, sorted by its JSON kind, to doSuccess on the main thread.
package com.hy.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.view.LoadingDialog;
import com.yolanda.nohttp.FileBinary;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Each get or post appends the path from a string resource to hostUrl, builds a query, form or
 * multipart request, and enqueues it on one shared OkHttpClient. Both outcomes are posted to the
 * main thread, where a counter keeps a single LoadingDialog up while any dialog-flagged request is
 * pending. A network failure gives error code -1, and a non-2xx status is passed on as the code. A
 * 2xx body is parsed as JSON where possible and, through the overridable doSuccess overloads,
 * becomes a Gson list, the raw String or a Gson object of cls before reaching the listener. The
 * dialog flag is read when a request starts, so a later setShowDialog call doesn't change that
 * request.
 */
public class MyHttpClient {
    private static final OkHttpClient HTTP = new OkHttpClient();

    private final Context context;
    private final IMyHttpListener listener;
    private final String hostUrl;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean showDialog;
    private LoadingDialog loading;
    private int loadingCount;

    public MyHttpClient(Context context, IMyHttpListener listener, String hostUrl) {
        this.context = context;
        this.listener = listener;
        this.hostUrl = hostUrl;
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public <T> void get(int requestCode, AjaxParams params, Class<T> cls) {
        get(requestCode, params, cls, false);
    }

    public <T> void get(int requestCode, AjaxParams params, Class<T> cls, boolean list) {
        request(true, requestCode, hostUrl + getString(requestCode), params, cls, list);
    }

    public <T> void post(int requestCode, AjaxParams params, Class<T> cls) {
        post(requestCode, params, cls, false);
    }

    public <T> void post(int requestCode, AjaxParams params, Class<T> cls, boolean list) {
        request(false, requestCode, hostUrl + getString(requestCode), params, cls, list);
    }

    public <T> void request(boolean isGet, int requestCode, String url, AjaxParams params, final Class<T> cls, final boolean list) {
        final ResultInfo result = new ResultInfo(requestCode);
        final boolean dialog = showDialog;
        if (dialog) {
            if (loading == null)
                loading = new LoadingDialog(context);
            if (loadingCount++ == 0)
                loading.show();
        }
        HTTP.newCall(build(isGet, url, params)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        finish(dialog);
                        result.setErrorCode(-1);
                        result.setMsg("网络连接失败");
                        onRequestError(result);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String body;
                try {
                    body = response.body().string();
                } finally {
                    response.close();
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        finish(dialog);
                        if (code < 200 || code >= 300) {
                            result.setErrorCode(code);
                            result.setMsg("HTTP " + code);
                            onRequestError(result);
                            return;
                        }
                        Object json;
                        try {
                            json = new JSONTokener(body).nextValue();
                        } catch (JSONException e) {
                            json = body;
                        }
                        if (json instanceof JSONObject)
                            doSuccess(result, (JSONObject) json, cls, list);
                        else if (json instanceof JSONArray)
                            doSuccess(result, (JSONArray) json, cls, list);
                        else
                            doSuccess(result, body, cls, list);
                    }
                });
            }
        });
    }

    private static Request build(boolean isGet, String url, AjaxParams params) {
        Map<String, Object> map = params == null ? Collections.<String, Object>emptyMap() : params.map();
        if (isGet) {
            HttpUrl.Builder b = HttpUrl.parse(url).newBuilder();
            for (Map.Entry<String, Object> e : map.entrySet())
                if (e.getValue() instanceof String)
                    b.addQueryParameter(e.getKey(), (String) e.getValue());
            return new Request.Builder().url(b.build()).build();
        }
        RequestBody body;
        if (hasFile(map)) {
            MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> e : map.entrySet()) {
                Object v = e.getValue();
                if (v instanceof FileBinary) {
                    FileBinary f = (FileBinary) v;
                    b.addFormDataPart(e.getKey(), f.getFileName(), RequestBody.create(MediaType.parse(f.getMimeType()), f.getFile()));
                } else if (v != null) {
                    b.addFormDataPart(e.getKey(), (String) v);
                }
            }
            body = b.build();
        } else {
            FormBody.Builder b = new FormBody.Builder();
            for (Map.Entry<String, Object> e : map.entrySet())
                if (e.getValue() != null)
                    b.add(e.getKey(), (String) e.getValue());
            body = b.build();
        }
        return new Request.Builder().url(url).post(body).build();
    }

    private static boolean hasFile(Map<String, Object> map) {
        for (Object v : map.values())
            if (v instanceof FileBinary)
                return true;
        return false;
    }

    private void finish(boolean dialog) {
        if (dialog && --loadingCount == 0)
            loading.dismiss();
    }

    protected <T> void doSuccess(ResultInfo result, String json, Class<T> cls, boolean list) {
        doSuccessData(result, json, cls, list);
    }

    protected <T> void doSuccess(ResultInfo result, JSONArray obj, Class<T> cls, boolean list) {
        doSuccessData(result, obj.toString(), cls, list);
    }

    protected <T> void doSuccess(ResultInfo result, JSONObject obj, Class<T> cls, boolean list) {
        doSuccessData(result, obj.toString(), cls, list);
    }

    protected <T> void doSuccessData(ResultInfo result, String data, Class<T> cls, boolean list) {
        if (data == null)
            result.setObj(null);
        else if (list)
            result.setObj(new Gson().fromJson(data, TypeToken.getParameterized(List.class, cls).getType()));
        else if (cls == String.class)
            result.setObj(data);
        else
            result.setObj(new Gson().fromJson(data, cls));
        onRequestSuccess(result);
    }

    protected void onRequestSuccess(ResultInfo result) {
        listener.onRequestSuccess(result);
    }

    protected void onRequestError(ResultInfo result) {
        listener.onRequestError(result);
    }

    protected Context getContext() {
        return context;
    }

    protected String getString(int resId) {
        return context.getString(resId);
    }
}
