// Stand-in for Baidu map search's SuggestionSearch: finds the places matching a typed word among those
// the app's server knows. It asks, off the main thread, the server under the app's API_HOST string
// resource (the application is found through ActivityThread.currentApplication()):
//   GET <API_HOST>PLACES?keyword=<typed word>&city=<city, may be empty>
// and expects the places whose name (key) holds the word, in that city when one is given:
//   {"status":"success","data":[{"city":"..","district":"..","key":"..","uid":".."}, ...]}
// The listener gets the result on the main thread: the places, or a null list when there are none or
// the request fails. A newer request or destroy() drops the answer of the one still running.
package com.baidu.mapapi.search.sug;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SuggestionSearch {
    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;
    private Call call;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (call != null) call.cancel();
        HttpUrl url = HttpUrl.get(apiHost() + "PLACES").newBuilder()
                .addQueryParameter("keyword", option.keyword)
                .addQueryParameter("city", option.city)
                .build();
        call = client.newCall(new Request.Builder().url(url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(c, null);
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                List<SuggestionResult.SuggestionInfo> places = null;
                try {
                    JSONObject body = new JSONObject(response.body().string());
                    JSONArray data = body.optJSONArray("data");
                    if ("success".equals(body.optString("status")) && data != null && data.length() > 0) {
                        places = new ArrayList<>();
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject o = data.getJSONObject(i);
                            SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                            info.city = o.optString("city");
                            info.district = o.optString("district");
                            info.key = o.optString("key");
                            info.uid = o.optString("uid");
                            places.add(info);
                        }
                    }
                } catch (Exception e) {
                    places = null;
                }
                deliver(c, places);
            }
        });
        return true;
    }

    private void deliver(final Call c, final List<SuggestionResult.SuggestionInfo> places) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!c.isCanceled() && listener != null) listener.onGetSuggestionResult(new SuggestionResult(places));
            }
        });
    }

    public void destroy() {
        if (call != null) call.cancel();
        listener = null;
    }

    private static String apiHost() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app.getString(app.getResources().getIdentifier("API_HOST", "string", app.getPackageName()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
