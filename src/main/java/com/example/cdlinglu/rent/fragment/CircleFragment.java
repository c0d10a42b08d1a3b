/*
 * Fragment that shows one list under four tabs: two tabs of posts paged from the server, a news
 * tab fetched directly over HTTP, and a ranking tab, all sharing a single RecyclerView whose
 * adapter is swapped as the tab changes. Post, praise and ranking requests go through the base
 * client and come back in onRequestSuccess or onRequestError, where the request code picks the
 * branch. News answers come back on a background thread and reach the views through a Handler. A
 * device location, cached in MyShare and refreshed by a one-shot location client, is sent with
 * every post request. The tab index, the page counters and the praise and refresh flags are shared
 * by all these paths and decide what each answer does to the list.
 */
package com.example.cdlinglu.rent.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.cdlinglu.rent.Interface.GridItemClickListener;
import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.adapter.CircleFragmentAdapter;
import com.example.cdlinglu.rent.adapter.CircleTopAdapter;
import com.example.cdlinglu.rent.adapter.NewsAdapter;
import com.example.cdlinglu.rent.bean.circle.CircleBean;
import com.example.cdlinglu.rent.bean.circle.CircleListBean;
import com.example.cdlinglu.rent.bean.circle.CircleTopBean;
import com.example.cdlinglu.rent.bean.news.NewsBean;
import com.example.cdlinglu.rent.bean.news.NewsItemBean;
import com.example.cdlinglu.rent.common.BaseFragment;
import com.example.cdlinglu.rent.ui.circle.CircleDriverDetailActivity;
import com.example.cdlinglu.rent.ui.circle.CircleDtailActivity;
import com.example.cdlinglu.rent.ui.circle.SendCircleActivity;
import com.example.cdlinglu.rent.ui.user.WebAcitivity;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.example.cdlinglu.rent.utils.NodataUtil;
import com.example.cdlinglu.rent.utils.PicUtil.ImagePagerActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyLog;
import com.hy.frame.util.MyShare;
import com.hy.frame.util.MyToast;
import com.hy.frame.util.PermissionUtils;
import com.hy.frame.view.LoadingDialog;
import com.hy.frame.view.refresh.DividerItemDecoration;
import com.hy.http.AjaxParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Serves as the click listener for every adapter, the refresh and load-more listener of the
 * SmartRefreshLayout, and the image-grid listener of the post adapter.
 */
public class CircleFragment extends BaseFragment implements IAdapterListener, OnRefreshListener, OnLoadmoreListener, GridItemClickListener {

    private SmartRefreshLayout refreshLayout;
    private TabLayout tabLayout;
    /**
     * Ranking rows for tab 3, replaced whole by each TOP answer.
     */
    private List<CircleTopBean> circledatas;
    /**
     * Posts loaded so far for tab 0 or 1, across all fetched pages.
     */
    private List<CircleListBean> datas;
    private RecyclerView recyclerView;
    private LinearLayout lly_nodata;
    private CircleTopAdapter topAdapter;
    private CircleFragmentAdapter adapter;
    /**
     * Tabs are added in this order, so the array index is also the value stored in tabposition.
     */
    private String[] title = {"需求", "闲聊", "新闻", "排行"};
    /**
     * One-based page number sent as "p", raised by load-more and reset to 1 by refresh, tab clicks
     * and praise.
     */
    private int PAGE_INDEX = 1;
    /**
     * Page count from the last post answer, which caps load-more.
     */
    private int totalpage = 1;
    private int tabposition = 0;
    /**
     * praise and refresh together pick the path in updatePosts: when both are false a new adapter is
     * built, otherwise the existing one is refreshed in place.
     */
    private boolean praise = false;
    /**
     * True only after a load-more, so the appended page refreshes the current adapter and keeps
     * the scroll position. Refresh and tab clicks clear it; praise is cleared only by a tab click.
     */
    private boolean refresh = false;
    /**
     * Image URLs of the last tapped post, handed to the image pager.
     */
    private ArrayList<String> imgdatas;

    //新闻
    private NewsAdapter newsAdapter;
    /**
     * Items of the first news group, read by the handler and by the news click listener.
     */
    private List<NewsItemBean> itemdatas = new ArrayList<>();
    private List<NewsBean> newsdatas = new ArrayList<>();

    //获取gps
    private double latitude, longitude;
    /**
     * Built in initLocation and started only when no usable cached coordinates exist.
     */
    private LocationClient locationClient;
    /**
     * Together with flag, decides whether a location callback is still wanted; see
     * onReceiveLocation.
     */
    private boolean locate;
    private BDLocationListener locationListener = new MyLocationListener();
    private MyShare myshare;
    private int flag = 0;
    /**
     * Counts location callbacks, used only in the log line.
     */
    private int index = 0;

    @Override
    public int initLayoutId() {
        return R.layout.fragment_circle;
    }

    @Override
    public void initView() {
        setTitle("圈子");
        setHeaderRight(R.mipmap.add);
        tabLayout = getView(R.id.circle_tab);
        lly_nodata = getView(R.id.lly_nodata);
        refreshLayout = getView(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        refreshLayout.autoRefresh();
        recyclerView = getView(R.id.recycle_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        myshare = MyShare.get(context);
        initPermission();
        // These keys are written by MyLocationListener once a fix with a city arrives, so a fix
        // from an earlier session is reused here.
        if (myshare.getString("LATITUDE") != null) {
            latitude = Double.parseDouble(myshare.getString("LATITUDE"));
        }
        if (myshare.getString("LONGITUDE") != null) {
            longitude = Double.parseDouble(myshare.getString("LONGITUDE"));
        }
        initLocation();
        // A zero in either coordinate is taken as "no fix yet", and a single location request is
        // started.
        if (latitude == 0 || longitude == 0) {
            locationClient.start();
        }
        updateTab();
    }

    /**
     * Creates the four tabs in title order and then attaches the click handlers, which need the
     * tabs to exist.
     */
    private void updateTab() {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        recyclerView = getView(R.id.recycle_refresh);
        for (int i = 0; i < title.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(title[i]));
        }

        tabclick();

    }


    /**
     * Clicks are handled on each tab's view rather than through tab selection, so tapping the tab
     * that is already selected still reloads it.
     */
    private void tabclick() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                break;
            }
            try {
                // the tab's view is private, so it is fetched by reflection to attach a click listener
                Field field = tab.getClass().getDeclaredField("mView");
                field.setAccessible(true);
                final View view = (View) field.get(tab);
                if (view == null) {
                    return;
                }
                // The index stored as the tag is read back in onClick to set tabposition.
                view.setTag(i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tabposition = (int) view.getTag();
                        praise = false;
                        refresh = false;
                        PAGE_INDEX = 1;
                        // The ranking and news tabs come in a single answer, so load-more is
                        // switched off for them; the post tabs switch it back on.
                        if (tabposition == 3) {
                            requestTop();
                            refreshLayout.setEnableLoadmore(false);
                        } else if (tabposition == 2) {
                            requestNews();
                            refreshLayout.setEnableLoadmore(false);
                        } else {
                            requestData();
                            refreshLayout.setEnableLoadmore(true);
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The answer is read back in the TOP branch as a List of CircleTopBean.
     */
    private void requestTop() {
        getClient().setShowDialog(true);
        getClient().post(R.string.TOP, null, CircleTopBean.class, true);
    }

    @Override
    public void initData() {
        datas = new ArrayList<>();
        circledatas = new ArrayList<>();
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // Request code 999 marks the compose screen; its result is handled in onActivityResult.
        startActForResult(SendCircleActivity.class, new Bundle(), 999);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a post is sent, the tab on screen is reloaded: posts for tabs 0 and 1, news for 2,
        // and the ranking otherwise.
        if (requestCode == 999 && resultCode == getActivity().RESULT_OK) {
            if (tabposition == 0 || tabposition == 1) {
                requestData();
            } else if (tabposition == 2) {
                requestNews();
            } else {
                requestTop();
            }
        }
    }

    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        params.put("form", 1);
        params.put("gid", tabposition + 1);
        params.put("point_lat", latitude + "");
        params.put("point_lng", longitude + "");
        params.put("p", PAGE_INDEX);
        getClient().setShowDialog(true);
        getClient().get(R.string.POSTPOSTBAR, params, CircleBean.class);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        // Both finishers run for every answer, so the refresh or load-more spinner stops whichever
        // request finished.
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefresh();
        switch (result.getRequestCode()) {
            case R.string.POSTPOSTBAR:
                if (result.getObj() != null) {
                    CircleBean bean = (CircleBean) result.getObj();
                    totalpage = bean.getTotalpage();
                    List<CircleListBean> beans = new ArrayList<>();
                    if (bean.getResult() != null) {
                        beans = bean.getResult();
                    }
                    // Page 1 replaces the list, including the one cleared by onRefresh; later
                    // pages append to it.
                    if (PAGE_INDEX > 1) {
                        datas.addAll(beans);
                    } else {
                        datas = beans;
                    }
                    // Example: with totalpage 3, page 2 keeps load-more on and page 3 turns it
                    // off.
                    if (PAGE_INDEX < totalpage) {
                        refreshLayout.setEnableLoadmore(true);
                    } else {
                        refreshLayout.setEnableLoadmore(false);
                    }
                    updatePosts();
                }
                break;
            case R.string.PRAISE:
                // Setting praise makes updatePosts refresh the existing adapter instead of replacing
                // it. The posts are reloaded from page 1 (praiseRequest resets the page).
                praise = true;
                requestData();
                break;
            case R.string.TOP:
                if (result.getObj() != null) {
                    // The ranking answer replaces the list and the adapter is rebuilt in updateUI.
                    circledatas = (List<CircleTopBean>) result.getObj();
                    updateUI();
                }
                break;
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefresh();
        switch (result.getRequestCode()) {
            case R.string.POSTPOSTBAR:
                // A failed first page empties the list so the no-data layout is shown. A failed
                // later page keeps the loaded posts and is asked for again on the next load-more.
                if (PAGE_INDEX > 1) {
                    PAGE_INDEX--;
                } else {
                    datas = new ArrayList<>();
                }
                updatePosts();
                break;
            case R.string.PRAISE:
                MyToast.show(context, "点赞失败");
                requestData();
                break;
            case R.string.TOP:
                updateUI();
                break;
        }
    }

    @Override
    public void updateUI() {
        // Shows the no-data layout instead of the list when circledatas is empty.
        NodataUtil.nodata(circledatas, recyclerView, lly_nodata);
        topAdapter = new CircleTopAdapter(context, circledatas);
        topAdapter.setListener(this);
        recyclerView.setAdapter(topAdapter);
    }

    /**
     * Shows the posts: a fresh adapter on a first page or tab switch, otherwise the current
     * adapter is refreshed with datas.
     */
    public void updatePosts() {
        if (recyclerView != null)
            NodataUtil.nodata(datas, recyclerView, lly_nodata);
        if (!praise && !refresh) {
            adapter = new CircleFragmentAdapter(context, datas);
            adapter.setListener(this);
            adapter.setClickListener(this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.refresh(datas);
        }
    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void sendMsg(int flag, Object obj) {

    }

    @Override
    public void onViewClick(int id, Object obj, int position) {
        Bundle bundle = new Bundle();
        switch (id) {
            case R.id.lly_click:
                // Ranking rows open the driver detail screen with that row's id.
                bundle.putString("C_FLAG", circledatas.get(position).getId());
                startAct(CircleDriverDetailActivity.class, bundle);
                break;
            case R.id.lly_save:
                praiseRequest(position);
                break;
            case R.id.lly_clicks:
            case R.id.lly_chat:
                // A post body or its chat button opens the post detail screen with the post id.
                bundle.putString("C_FLAG", datas.get(position).getId());
                startAct(CircleDtailActivity.class, bundle);
                break;
        }
    }


    /**
     * Sends a praise for the post at position. PAGE_INDEX is reset so that the reload after the
     * answer replaces the list with page 1; no dialog is shown.
     */
    private void praiseRequest(int position) {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        params.put("form", 1);
        params.put("pid", datas.get(position).getId());
        // After this reset a later load-more starts again from page 2.
        PAGE_INDEX = 1;
        getClient().setShowDialog(false);
        getClient().post(R.string.PRAISE, params, String.class);
    }

    @Override
    public void itemclick(int gridposition, int listposition) {
        imgdatas = new ArrayList<>();
        if (datas.get(listposition).getImages() != null) {
            String[] arr = datas.get(listposition).getImages();
            for (int i = 0; i < arr.length; i++) {
                imgdatas.add(arr[i]);
            }
        }
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", imgdatas);
        intent.putExtra("image_index", gridposition);
        context.startActivity(intent);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        refresh = true;
        if (PAGE_INDEX < totalpage) {
            PAGE_INDEX++;
            requestData();
        } else {
            refreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        PAGE_INDEX = 1;
        refresh = false;
        datas = new ArrayList<>();
        if (tabposition == 3) {
            requestTop();
        } else if (tabposition == 2) {
            requestNews();
        } else {
            requestData();
        }
    }


    /**
     * Fetches the news list from the NEWS path under API_HOST with no parameters, using its own
     * OkHttp client instead of the base request client. The loading dialog is closed in both
     * callbacks before any parsing.
     */
    private void requestNews() {
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        OkHttpClient mOkHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(getString(R.string.API_HOST) + getString(R.string.NEWS))
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                loadingDialog.dismiss();
                String str = response.body().string();
                MyLog.d(str);
                JsonParser parser = new JsonParser();
                // The response must be a JSON array. Only the items of its first element are
                // shown. Any other answer (an error page, an object, an empty array) is a failed
                // fetch.
                try {
                    JsonArray jsonArray = parser.parse(str).getAsJsonArray();
                    Gson gson = new Gson();
                    // The old groups are cleared before parsing so a retry does not append to
                    // them.
                    newsdatas.clear();
                    for (JsonElement element : jsonArray) {
                        //使用GSON，直接转成Bean对象
                        newsdatas.add(gson.fromJson(element, NewsBean.class));
                    }
                    // Only the first group's items are shown; the other groups are parsed but not
                    // read.
                    itemdatas = newsdatas.get(0).getItem();
                } catch (RuntimeException e) {
                    handler.sendEmptyMessage(1);
                    return;
                }
                // OkHttp callbacks run off the main thread. The views are updated through this
                // handler, which is created with the fragment, so the view work runs on the thread
                // that created it.
                handler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Message 0 means news items are ready in itemdatas, 1 that the fetch failed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
            NodataUtil.nodata(itemdatas, recyclerView, lly_nodata);
            if (msg.what == 0) {
                newsAdapter = new NewsAdapter(context, itemdatas);
                recyclerView.setAdapter(newsAdapter);
                newsAdapter.setListener(new IAdapterListener() {
                    @Override
                    public void onViewClick(int id, Object obj, int position) {
                        switch (id) {
                            case R.id.lly_clicknews:
                                // A news item opens in the web screen only when the item, its link
                                // and its web address are all present; otherwise the missing
                                // address is just logged.
                                if (HyUtil.isNoEmpty(itemdatas) && itemdatas.get(position) != null
                                        && itemdatas.get(position).getLink() != null
                                        && itemdatas.get(position).getLink().getWeburl() != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("C_FLAG_TITLE", "汽车资讯");
                                    bundle.putString("C_FLAG", itemdatas.get(position).getLink().getWeburl());
                                    startAct(WebAcitivity.class, bundle);
                                } else {
                                    MyLog.e("网址不存在");
                                }
                                break;
                        }
                    }
                });
            }
        }
    };

    /**
     * Accepts the first GPS or network fix that carries a city, stores it both in the fields and
     * in MyShare, and ignores later callbacks.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            Calendar calendar = Calendar.getInstance();
            MyLog.e("当前时间:" + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND) + "\n定位次数:" + index);
            index++;
            // Once a fix is accepted, locate is true and flag is 1, so both conditions fail and
            // later callbacks are skipped.
            if (!locate || flag == 0) {
                if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    locate = true;
                    flag++;
                    // A fix without a city resets both gates and restarts the client, so the next
                    // callback is evaluated again.
                    if (location.getAddress().city != null) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                        myshare.putString("LATITUDE", location.getLatitude() + "");
                        myshare.putString("LONGITUDE", location.getLongitude() + "");
                    } else {
                        locate = false;
                        flag = 0;
                        MyToast.show(context, "定位失败，请重新定位");
                        locationClient.stop();
                        locationClient.start();
                    }
                }
            }

        }
    }

    /**
     * Builds the client and its options: high accuracy with GPS on, Baidu latitude and longitude
     * coordinates, and a single fix per start since the scan span is 0. It does not start the
     * client.
     */
    private void initLocation() {

        locationClient = new LocationClient(context);
        //声明LocationClient类
        locationClient.registerLocationListener(locationListener);
        //注册监听
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置定位模式，默认高精度
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；

        option.setCoorType("bd09ll");
        //可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标

        option.setScanSpan(0);
        //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效

        option.setIsNeedAddress(true);

        option.setOpenGps(true);
        //可选，设置是否使用gps，默认false
        //使用高精度和仅用设备两种定位模式的，参数必须设置为true

        option.setLocationNotify(false);
        //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false

        option.setIsNeedLocationDescribe(true);

        option.setIsNeedLocationPoiList(true);
        //可选，设置是否需要POI结果

        option.setIgnoreKillProcess(false);
        //可选，定位SDK内部是一个service，并放到了独立进程。
        //设置是否在stop的时候杀死这个进程

        option.SetIgnoreCacheException(false);
        //可选，默认false，设置是否收集CRASH信息，默认收集

        option.setEnableSimulateGps(false);
        //可选，默认false，设置是否需要过滤GPS仿真结果，默认需要

        locationClient.setLocOption(option);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The client is made with the view (initView), so it ends with it.
        locationClient.stop();
    }

    private void initPermission() {
        // Asks for storage write access with request code 1; the answer is forwarded to
        // PermissionUtils in onRequestPermissionsResult.
        PermissionUtils.requestPermission(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the answer to PermissionUtils under code 1 and then to the base fragment.
        PermissionUtils.onRequestPermissionsResult(getActivity(), 1, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
