/*
 * Collects a self-drive rental order and posts it under ADDZUCHE. The order holds pickup and
 * return times from one shared time picker, seat and car counts from a number dialog, an invoice
 * flag, and store pickup or delivery with an address chosen in MapActivity. It also holds contact
 * details and coordinates. The coordinates come from the MyShare keys LATITUDE and LONGITUDE when
 * both are non-empty; otherwise initView starts a Baidu LocationClient whose listener writes a fix
 * back to MyShare and to the fields. requestData checks the inputs in a fixed order and stops at
 * the first failure with a toast. A successful post opens MainActivity with C_FLAG2 set to 1.
 */
package com.example.cdlinglu.rent.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.cdlinglu.rent.Interface.NumListener;
import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.example.cdlinglu.rent.dialog.NumCarAndSeatDialog;
import com.example.cdlinglu.rent.ui.MainActivity;
import com.example.cdlinglu.rent.ui.user.MapActivity;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.example.cdlinglu.rent.view.timeview.TimePickerView;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyShare;
import com.hy.frame.util.MyToast;
import com.hy.http.AjaxParams;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 自驾租车页面
 */
public class CarSelfTakeActivity extends BaseActivity implements NumListener {

    /**
     * One picker serves both time fields: each click on a time field replaces its select listener,
     * so a chosen date goes to whichever field was clicked last.
     */
    private TimePickerView pvTime;
    /**
     * sendcar is true when the send-car option is chosen and false for store pickup. requestData
     * maps true to sendway "2", which requires an address, and false to sendway "1".
     */
    private boolean sendcar,ticket;
    private ImageView img_mendian,img_sendcar,img_issleep;
    private TextView txt_starttime,txt_endtime,txt_sendcar,edit_seatnum,edit_carnum,edit_contact,edit_tel,edit_beizhu;
    private LinearLayout lly_songche;
    /**
     * Delivery address returned by MapActivity under AREA; it starts empty, so requestData rejects
     * delivery until an address has been picked.
     */
    private String area = "";
    private double longitude,latitude;        //当前定位的经纬度

    private NumCarAndSeatDialog dialog;
    /**
     * Epoch milliseconds of the chosen pickup and return. Both stay 0 until picked, so with
     * nothing chosen requestData fails its first check (0 >= 0) and shows the return-time message
     * before the empty-text checks are reached.
     */
    private long sttime,entime;

    private MyShare myShare;
    private LocationClient locationClient;
    /**
     * Created with the activity but registered with a client only if initLocation runs.
     */
    private BDLocationListener locationListener = new MyLocationListener();

    @Override
    public int initLayoutId() {
        return R.layout.act_selftakecar;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.tab_selftakecar,0);
        myShare = new MyShare(context);
        dialog = new NumCarAndSeatDialog(context);
        setOnClickListener(R.id.lly_baochizhu);
        setOnClickListener(R.id.lly_mendian);
        setOnClickListener(R.id.lly_sendcar);
        setOnClickListener(R.id.btn_next);
        txt_starttime = getViewAndClick(R.id.txt_starttime);
        txt_endtime = getViewAndClick(R.id.txt_endtime);
        txt_sendcar = getViewAndClick(R.id.txt_sendcar);

        img_issleep = getViewAndClick(R.id.img_issleep);
        img_mendian = getViewAndClick(R.id.img_mendian);
        img_sendcar = getViewAndClick(R.id.img_sendcar);
        // The initial selection matches sendcar's default of false, which is store pickup.
        img_mendian.setSelected(true);
        img_sendcar.setSelected(false);

        edit_seatnum = getViewAndClick(R.id.edit_seatnum);
        edit_carnum = getViewAndClick(R.id.edit_carnum);
        edit_contact = getView(R.id.edit_contact);
        edit_tel = getView(R.id.edit_tel);
        edit_beizhu = getView(R.id.edit_beizhu);

        lly_songche = getViewAndClick(R.id.lly_songche);

        // Contact phone and name are prefilled from stored user data; only non-null values are
        // copied in.
        if(ComUtil.getTel(context) != null){
            edit_tel.setText(ComUtil.getTel(context));
        }
        if(ComUtil.getUserNickname(context) !=null){
            edit_contact.setText(ComUtil.getUserNickname(context));
        }

        //时间选择器
        pvTime = new TimePickerView(this, TimePickerView.Type.ALL);
        // The picker opens at the current moment.
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);

        // Coordinates cached by an earlier fix are reused, and a fresh location request starts
        // only if either key is empty; the listener stores them as decimal strings, which
        // parseDouble reads back.
        if(HyUtil.isNoEmpty(myShare.getString("LATITUDE")) &&
                HyUtil.isNoEmpty(myShare.getString("LONGITUDE"))) {
            latitude = Double.parseDouble(myShare.getString("LATITUDE"));
            longitude = Double.parseDouble(myShare.getString("LONGITUDE"));
        }else{
            // Until the first fix arrives, latitude and longitude stay 0.0 and would be sent as
            // "0.0".
            initLocation();
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Checks run in this order: return after pickup, pickup after now, both time texts, seat
     * count, car count, delivery address when delivering, contact, phone. The first failure shows
     * a toast and nothing is sent. For example, a pickup at 10:00 with a return at 09:00 the same
     * day gives sttime >= entime and stops at once. Params are added as checks pass, but they are
     * posted only after the last check.
     */
    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        // Read on each submit, so a pickup time chosen earlier that has since passed is rejected
        // here.
        long nowtime = System.currentTimeMillis();
        if(sttime >= entime){
            MyToast.show(context,"还车时间必须大于借车时间");
        }else if(sttime < nowtime){
            MyToast.show(context,"借车时间须大于当前时间");
        }else{
            String starttime = txt_starttime.getText().toString();
            if(HyUtil.isEmpty(starttime)){
                MyToast.show(context,"请选择借车时间");
            }else{
                String endtime = txt_endtime.getText().toString();
                if(HyUtil.isEmpty(endtime)){
                    MyToast.show(context,"请选择还车时间");
                }else{
                    String seatnum = edit_seatnum.getText().toString();
                    if(HyUtil.isEmpty(seatnum)){
                        MyToast.show(context,"请填写座位数");
                    }else{
                        String carnum = edit_carnum.getText().toString();
                        if(HyUtil.isEmpty(carnum)){
                            MyToast.show(context,"请填写车辆数");
                        }else{
                            params.put("token", ComUtil.getUserToken(context));
                            params.put("strtime",starttime);
                            params.put("endtime",endtime);
                            // ticket flips on each tap of the invoice row or icon and is sent as
                            // "1" or "0".
                            if(ticket){
                                params.put("ticket","1");
                            }else {
                                params.put("ticket","0");
                            }
                            params.put("num",seatnum);
                            params.put("cars",carnum);
                            // The position is sent in both pickup modes, built by string
                            // concatenation, so 30.5 becomes "30.5".
                            params.put("point_lng",""+longitude);        //经度
                            params.put("point_lat",""+latitude);         //纬度
                            if(sendcar){
                                params.put("sendway","2");
                                // This early return skips the contact checks and the post, so no
                                // partial order is sent.
                                if(HyUtil.isEmpty(area)){
                                    MyToast.show(context,"请输入送车上门地址");
                                    return;
                                }else {
                                    params.put("address",area);
                                }
                            }else {
                                params.put("sendway","1");
                            }

                            String contact = edit_contact.getText().toString();
                            if(HyUtil.isEmpty(contact)){
                                MyToast.show(context,"请输入联系人");
                            }else {
                                String tel = edit_tel.getText().toString();
                                if(HyUtil.isEmpty(tel)){
                                    MyToast.show(context,"请输入联系人电话");
                                }else {
                                    params.put("tel",tel);
                                    params.put("contact",contact);
                                    String beizhu = edit_beizhu.getText().toString();
                                    // The note is optional and is left out of the params when
                                    // empty.
                                    if(HyUtil.isNoEmpty(beizhu)){
                                        params.put("beizhu",beizhu);
                                    }

                                    // The client's loading dialog shows during the post, and the
                                    // same ADDZUCHE string id comes back as the request code that
                                    // onRequestSuccess matches.
                                    getClient().setShowDialog(true);
                                    getClient().post(R.string.ADDZUCHE,params,String.class);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        switch (result.getRequestCode()) {
            case R.string.ADDZUCHE:
                Bundle bundle = new Bundle();
                bundle.putInt("C_FLAG2",1);
                startAct(MainActivity.class,bundle);
                break;
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {
        // Rows and their icons share cases, so tapping either one has the same effect.
        switch (v.getId()){
            case R.id.btn_next: requestData();break;
            case R.id.edit_seatnum:
            case R.id.edit_carnum:
                // Both count fields open the same dialog, which returns both values at once
                // through CarNumClick.
                dialog.setNumListener(CarSelfTakeActivity.this);
                dialog.setType("carself");
                dialog.show();
                break;
            //借车时间
            case R.id.txt_starttime:
                pvTime.show();
                // The listener is attached after show and replaces the one set by the other time
                // field, so this pick writes txt_starttime and sttime.
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        txt_starttime.setText(getTime(date));
                        sttime = date.getTime();
                    }
                });
                break;
            //还车时间
            case R.id.txt_endtime:
                pvTime.show();
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        txt_endtime.setText(getTime(date));
                        entime =  date.getTime();
                    }
                });
                break;
            case R.id.lly_baochizhu:
            case R.id.img_issleep:
                // The icon's selected state mirrors the flag after every toggle.
                ticket = !ticket;
                img_issleep.setSelected(ticket);
                break;
            case R.id.lly_mendian:
            case R.id.img_mendian://门店取车
                // Switching back to store pickup hides the address row but keeps area; it is not
                // sent because the sendway "1" branch never adds an address.
                sendcar = false;
                lly_songche.setVisibility(View.GONE);
                img_mendian.setSelected(true);
                img_sendcar.setSelected(false);
                break;
            case R.id.lly_sendcar:
            case R.id.img_sendcar:
                sendcar = true;
                lly_songche.setVisibility(View.VISIBLE);
                img_mendian.setSelected(false);
                img_sendcar.setSelected(true);
                break;
            case R.id.lly_songche:
            case R.id.txt_sendcar://送车上门
                // Request code 101 is the one onActivityResult matches to read the chosen address.
                startActForResult(MapActivity.class,new Bundle(),101);
                break;
        }
    }

    /**
     * 时间转换为string类型
     * @param date
     * @return
     */
    public static String getTime(Date date) {
        // Minute-precision text; seconds of the picked date are dropped from the label but remain
        // in sttime and entime, which the checks compare.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as backing out of the map, leave area and its label
        // unchanged.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case 101:
                    area = data.getStringExtra("AREA");
                    // A missing or empty address shows as blank text.
                    txt_sendcar.setText(HyUtil.isNoEmpty(area)?area:"");
                    break;
            }
        }
    }

    @Override
    public void CarNumClick(String seatnum, String carnum) {
        edit_seatnum.setText(seatnum);
        edit_carnum.setText(carnum);
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // 1、创建LocationClient的实例
        locationClient = new LocationClient(context);
        // 2、注册位置监听器
        locationClient.registerLocationListener(locationListener);
        // 3、配置定位SDK各配置参数，比如定位模式、坐标系类型等
        LocationClientOption option = new LocationClientOption();
        // High-accuracy mode with GPS on; bd09ll asks for latitude and longitude in Baidu
        // coordinates, which are what get cached and sent.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // 可选，设置是否需要地址信息，默认不需要
        option.setIsNeedAddress(true);
        option.setOpenGps(true);

        // 可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        option.setLocationNotify(false);

        // The description and POI list are requested, but the listener reads only the coordinates
        // and the address parts.
        option.setIsNeedLocationDescribe(true);

        option.setIsNeedLocationPoiList(true);

        option.setIgnoreKillProcess(false);

        option.SetIgnoreCacheException(false);

        option.setEnableSimulateGps(false);

        locationClient.setLocOption(option);
        // 4、启动定位
        locationClient.start();
    }


    @Override
    protected void onDestroy() {
        // The client exists only when initView started locating.
        if (locationClient != null) {
            locationClient.stop();
        }
        super.onDestroy();
    }

    /**
     * A fix is kept only when the latitude prints without an exponent, is nonzero and comes with
     * an address string. Then it caches the coordinates, plus city and district under
     * LOCATIONAREA, and updates the fields used by requestData. A latitude below 0.001, such as
     * 1.0E-4, prints with an E and is dropped.
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (!(location.getLatitude() + "").contains("E")) {
                if (location.getLatitude() != 0) {
                    if(location.getAddrStr() != null){
                        myShare.putString("LATITUDE",location.getLatitude()+"");
                        myShare.putString("LONGITUDE",location.getLongitude()+"");
                        myShare.putString("LOCATIONAREA", location.getAddress().city+location.getAddress().district);
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                    }
                }
            }
        }
    }


}
