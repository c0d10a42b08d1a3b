/*
 * Drives the home tab: a banner carousel, a rotating notice strip, a car count and the city label,
 * plus buttons that open order and user pages. Loading runs as a chain of posts. requestData
 * fetches the banners (USERINDEX), and its success or failure calls requestLee for notices and car
 * count (LEEINDEX). A LEEINDEX success then calls requestUserLAT to upload the position
 * (UPPPOINTS), and pull-to-refresh restarts the chain. A location listener fills latitude,
 * longitude and the city label and saves them to MyShare, so a later start with stored coordinates
 * can request at once instead of waiting for a fix.
 */
package com.example.cdlinglu.rent.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.bean.main.MainBannerBean;
import com.example.cdlinglu.rent.bean.main.MainBean;
import com.example.cdlinglu.rent.bean.main.MainNewBean;
import com.example.cdlinglu.rent.bean.main.MainNewInfo;
import com.example.cdlinglu.rent.common.BaseFragment;
import com.example.cdlinglu.rent.dialog.LocationDialog;
import com.example.cdlinglu.rent.ui.order.CarSelfTakeActivity;
import com.example.cdlinglu.rent.ui.order.DabaActivity;
import com.example.cdlinglu.rent.ui.order.JieSongActivity;
import com.example.cdlinglu.rent.ui.order.ShangwuActivity;
import com.example.cdlinglu.rent.ui.user.GujiaActivity;
import com.example.cdlinglu.rent.ui.user.LocationActivity;
import com.example.cdlinglu.rent.ui.user.MessageActivity;
import com.example.cdlinglu.rent.ui.user.ShunFengCarActivity;
import com.example.cdlinglu.rent.ui.user.WebAcitivity;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyLog;
import com.hy.frame.util.MyShare;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.MyScrollView;
import com.hy.http.AjaxParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as click listener for the banner and the buttons, and as refresh listener so that a pull
 * restarts the request chain from requestData.
 */
public class MainFragment extends BaseFragment implements IAdapterListener, OnRefreshListener {
    private MyScrollView msvpBanner;//轮播图
    private LocationClient locationClient = null;
    private BDLocationListener locationListener = new MyLocationListener();
    private TextView txtlocation;//定位
    /**
     * Set true once the user picks a city in LocationActivity; from then on location callbacks
     * still update the coordinates but no longer overwrite city, district or the label.
     */
    private boolean locate ;//是否手动定位
    /**
     * Banner entries in slide order; updateBanner keeps only those with an image, so that
     * msvpBanner's position indexes this list.
     */
    private List<MainBannerBean> bannerdatas;
    private int screenWidth;
    private String city ="";
    private String district = "";
    private TextView txt_num;
    private LocationDialog locationDialog;
    private MyShare myShare;
    private SmartRefreshLayout refreshLayout;
    /**
     * Zero means no fix yet; both are loaded from MyShare in initView and replaced by each
     * accepted location callback.
     */
    private double latitude , longitude;
    private MyShare myshare;
    private ViewFlipper viewFlipper;
    /**
     * Notices from the LEEINDEX response, one flipper row each.
     */
    private List<MainNewBean> datas = new ArrayList<>();
    private TextView txt_carnum;

    /**
     * 首页公告
     */
    private List<View> views2 = new ArrayList<>();

    @Override
    public int initLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void initView() {
        hideHeader();
        msvpBanner = getView(R.id.myscroll);
        msvpBanner.setOnClickListener(this);
        screenWidth= getResources().getDisplayMetrics().widthPixels;
        // The banner is made half as tall as the screen is wide, e.g. 1080 px wide gives 540 px.
        msvpBanner.getLayoutParams().height = screenWidth/2;
        txtlocation = getViewAndClick(R.id.txt_location);
        txt_num = getView(R.id.txt_num);
        myShare = new MyShare(context);
        locationDialog = new LocationDialog(context);
        setOnClickListener(R.id.lly_chat);
        setOnClickListener(R.id.btn_gujia);
        refreshLayout = getView(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadmore(false);
        // autoRefresh starts a refresh that calls onRefresh, and so requestData, without the user
        // pulling.
        refreshLayout.autoRefresh();
        setOnClickListener(R.id.btn_usercar);
        setOnClickListener(R.id.btn_carself);
        setOnClickListener(R.id.btn_jiesong);
        setOnClickListener(R.id.btn_shangwu);
        setOnClickListener(R.id.btn_shunfeng);
        myshare = MyShare.get(context);
        viewFlipper = getView(R.id.vf);
        txt_carnum = getView(R.id.txt_carnum);
        initLocation();
        // Coordinates that the location listener stored as strings are read back; a missing key
        // leaves the field at 0.
        if (myshare.getString("LATITUDE") != null) {
            latitude = Double.parseDouble(myshare.getString("LATITUDE"));
        }

        if (myshare.getString("LONGITUDE") != null) {
            longitude = Double.parseDouble(myshare.getString("LONGITUDE"));
        }
        // With a stored position the chain starts at once; if either coordinate is 0 the client is
        // started so that a fix can arrive first.
        if (latitude != 0 && longitude != 0) {
            requestData();
        }else{
            locationClient.start();
        }
    }


    @Override
    public void initData() {
        bannerdatas = new ArrayList<>();
        initLocation();
    }

    private void updateBanner(){
        // Cleared first so a refresh replaces the previous images instead of appending to them.
        // Entries with an empty image are skipped, and dropped from bannerdatas so that a slide's
        // position still indexes its entry.
        msvpBanner.clear();
        List<MainBannerBean> shown = new ArrayList<>();
        for (MainBannerBean banner : bannerdatas) {
            if (HyUtil.isNoEmpty(banner.getImage())) {
                msvpBanner.addImage(banner.getImage());
                shown.add(banner);
            }
        }
        bannerdatas = shown;
        msvpBanner.show();
        msvpBanner.startAuto();
    }


    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        // Only this first request of the chain shows the progress dialog; the chained requests
        // turn it off.
        getClient().setShowDialog(true);
        getClient().post(R.string.USERINDEX,params, MainBean.class);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        // Every response ends the refresh animation, whichever request it answers.
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefresh();
        switch (result.getRequestCode()) {
            case R.string.LEEINDEX:
                if (result.getObj() != null) {
                    MainNewInfo info =  (MainNewInfo) result.getObj();
                    String carnum = info.getCarnum();
                    // A null notice list becomes an empty list, so datas is not null after a
                    // response.
                    if (info.getNotaice() != null) {
                        datas = info.getNotaice();
                        setViewSingleLine();
                    }else{
                        datas = new ArrayList<>();
                    }
                    // A null or empty count is shown as 0.
                    txt_carnum.setText(HyUtil.isNoEmpty(carnum) ? carnum :"0");
                }
                // Runs even when the body is null, so a LEEINDEX success always goes on to the
                // position upload.
                requestUserLAT();
                break;
            case R.string.USERINDEX:
                if (result.getObj() != null) {
                    MainBean mainBean = (MainBean) result.getObj();
                    if (mainBean.getBanner() != null) {
                        bannerdatas = mainBean.getBanner();
                        updateBanner();
                    }
                }
                // Notices and the car count are requested whether or not banners came.
                requestLee();
                break;
        }

    }


    /**
     * Replaces the flipper's rows with one single-line row per notice.
     */
    private void setViewSingleLine(){
        // Cleared first so that a refresh replaces the rows instead of adding to them, e.g. 3
        // notices after 2 leave 3 rows.
        viewFlipper.removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            View view = View.inflate(getActivity(), R.layout.item_view_single, null);
            TextView tv_content = view.findViewById(R.id.txt_content);
            tv_content.setText(datas.get(i).getContent());
            viewFlipper.addView(view);
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Flipping stops while the tab is hidden and resumes when it is shown again.
        if(hidden){
            viewFlipper.stopFlipping();
        }else{
            viewFlipper.startFlipping();
        }
        MyLog.e(viewFlipper.isFlipping());
    }

    private void requestLee() {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        // Runs as a follow-up to the banner request, so no second dialog appears.
        getClient().setShowDialog(false);
        getClient().post(R.string.LEEINDEX,params, MainNewInfo.class);
    }

    /**
     * 更新位置
     */
    private void requestUserLAT() {
        // Nothing is sent before a fix: a zero coordinate is no position.
        if (latitude == 0 || longitude == 0)
            return;
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        params.put("form", 1);
        // Coordinates are sent as strings built by concatenation, e.g. 30.5 is sent as "30.5".
        params.put("lat", latitude + "");
        params.put("lng", longitude + "");
        getClient().setShowDialog(false);
        getClient().post(R.string.UPPPOINTS,params, String.class);
    }


    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefresh();
        switch (result.getRequestCode()) {
            // Only a failed banner request continues the chain; a failed notice or upload request
            // ends it here.
            case R.string.USERINDEX:
                requestLee();
                break;
        }
    }


    @Override
    public void updateUI() {
    }

    @Override
    public void onViewClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case View.NO_ID :
                if (HyUtil.isNoEmpty(bannerdatas.get(msvpBanner.getPostion()).getUrl()) && bannerdatas.get(msvpBanner.getPostion()).getUrl().startsWith("http")) {
                    bundle.putString("C_FLAG_TITLE", "详情");
                    bundle.putString("C_FLAG", bannerdatas.get(msvpBanner.getPostion()).getUrl());
                    startAct(WebAcitivity.class, bundle);
                }else if(HyUtil.isNoEmpty(bannerdatas.get(msvpBanner.getPostion()).getUrl()) && bannerdatas.get(msvpBanner.getPostion()).getUrl().startsWith("www")){
                    String url = "https://"+ bannerdatas.get(msvpBanner.getPostion()).getUrl();
                    bundle.putString("C_FLAG_TITLE", "详情");
                    bundle.putString("C_FLAG", url);
                    startAct(WebAcitivity.class, bundle);
                }
                else{
                    MyToast.show(context , "获取详情失败");
                }
                break;
            case R.id.lly_chat:
                startAct(MessageActivity.class);
                break;
            case R.id.txt_location:
                  // The current city and district go to the picker, and its result comes back in
                  // onActivityResult.
                  bundle.putString("C_FLAG" ,city);
                  bundle.putString("C_FLAG2" ,district);
                  startActForResult(LocationActivity.class , bundle , 999);
                break;
            case R.id.btn_usercar:
                startActForResult(DabaActivity.class, bundle , 999);
                break;
            case R.id.btn_gujia:
                startAct(GujiaActivity.class);
                break;
            case R.id.btn_carself:
                startAct(CarSelfTakeActivity.class);
                break;
            case R.id.btn_jiesong:
                startAct(JieSongActivity.class);
                break;
            case R.id.btn_shangwu:
                startAct(ShangwuActivity.class);
                break;
            case R.id.btn_shunfeng:
                startAct(ShunFengCarActivity.class);
                break;
        }
    }

    @Override
    public void onViewClick(int id, Object obj, int position) {
        switch (id) {
        }
    }

    @Override
    public void sendMsg(int flag, Object obj) {
    }




    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        requestData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The client is made with the view (initView), so it ends with it.
        locationClient.stop();
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // Each call stops the previous client, creates a new one, registers the listener and
        // starts it. The dialog stays up until the next location callback.
        locationDialog.show();
        if (locationClient != null)
            locationClient.stop();
        // 定位初始化
        locationClient = new LocationClient(getActivity().getApplicationContext());
        // The same listener instance is registered on every new client, so every client reports
        // into the same fields.
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(false);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);
        locationClient.start();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked here, so any RESULT_OK result is read as a city pick.
        if (resultCode == Activity.RESULT_OK) {
            // Marking the choice as manual stops the location listener from replacing the label.
            locate = true;
            city = data.getStringExtra("C_FLAG");
            district = data.getStringExtra("C_FLAG2");
            txtlocation.setText(city);
        }
    }

    /**
     * 定位
     **/
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Double.toString writes magnitudes below 0.001 in exponent form, e.g. 1.0E-4, so such
            // near-zero latitudes are rejected, along with exactly 0 and fixes without an address.
            if(!(location.getLatitude() + "").contains("E") && location.getLatitude() != 0 && location.getAddrStr() != null){
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                // Saved so that the next initView can start the request chain without waiting for
                // a fix.
                myShare.putString("LATITUDE", location.getLatitude() + "");
                myShare.putString("LONGITUDE", location.getLongitude() + "");
                myShare.putString("LOCATIONAREA", location.getAddress().city+location.getAddress().district);
            }
            if (!locate) {  // 非手动定位
                // A fix without a city falls back to the city saved by an earlier callback, and
                // then to a failure text.
                if (location.getAddress().city != null) {
                    txtlocation.setText(location.getAddress().city);
                    city = location.getAddress().city;
                    district = location.getAddress().district;
                    myShare.putString("CITY" , city);
                } else {
                    // 使用上次保存的城市
                    if (myShare.getString("CITY") != null) {
                        txtlocation.setText(myShare.getString("CITY"));
                    } else {
                        txtlocation.setText("定位失败");
                    }
                }
            }
            // Closes the dialog shown by initLocation on every callback, accepted or not.
            locationDialog.dismiss();
        }
    }


}
