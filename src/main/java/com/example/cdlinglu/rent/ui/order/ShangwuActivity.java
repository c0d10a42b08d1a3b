/*
 * Collects a business charter booking and posts it to the server. The pickup place and its
 * coordinates come back from MapActivity under request code 101, the two times come from one
 * shared TimePickerView, and seat and car counts come from NumCarAndSeatDialog through
 * CarNumClick. Pressing next runs requestData, which checks the fields in a fixed order and posts
 * only when every check passes. A successful post opens MainActivity with C_FLAG2 set to 1.
 */
package com.example.cdlinglu.rent.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.hy.frame.util.MyToast;
import com.hy.http.AjaxParams;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 商务保车
 */
public class ShangwuActivity extends BaseActivity implements NumListener {

    private TextView txt_from, txt_timestart, txt_timeend, edit_seatnum, edit_carnum;
    private EditText edit_to, edit_contact, edit_tel, edit_beizhu;
    /**
     * Coordinates returned by the map screen. They stay 0 until a place is chosen and are sent as
     * strings.
     */
    private double startlatitude, startlongitude;
    private String area;
    private NumCarAndSeatDialog dialog;
    /**
     * sttime and entime are epoch milliseconds set by the picker, and nowtime is captured when the
     * form is submitted. The ordering checks compare these numbers, not the displayed text.
     */
    private long sttime, entime, nowtime;
    private ImageView img_fapiao;
    /**
     * Toggled by either the row or its icon and sent as ticket "1" or "0". The icon's selected
     * state mirrors it.
     */
    private boolean fapiao = false;
    /**
     * One picker serves both time fields. Each tap swaps in a listener that writes to the tapped
     * field.
     */
    private TimePickerView pvTime;

    @Override
    public int initLayoutId() {
        return R.layout.act_shangwu;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.tab_shangwubaocar, 0);
        // The count dialog is created once and reused by both count fields.
        dialog = new NumCarAndSeatDialog(context);
        txt_from = getViewAndClick(R.id.edit_from);
        txt_timestart = getViewAndClick(R.id.txt_timestart);
        txt_timeend = getViewAndClick(R.id.txt_timeend);
        edit_to = getView(R.id.edit_to);
        edit_seatnum = getViewAndClick(R.id.edit_seatnum);
        edit_carnum = getViewAndClick(R.id.edit_carnum);
        edit_contact = getView(R.id.edit_contact);
        edit_tel = getView(R.id.edit_tel);
        edit_beizhu = getView(R.id.edit_beizhu);
        setOnClickListener(R.id.btn_next);
        setOnClickListener(R.id.lly_fapiao);
        img_fapiao = getViewAndClick(R.id.img_fapiao);
        img_fapiao.setSelected(fapiao);
        pvTime = new TimePickerView(this, TimePickerView.Type.ALL);
        // The picker starts at the current time and does not wrap around past the ends of its
        // ranges.
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        // The phone and contact fields are prefilled from stored user data when that data exists.
        if (ComUtil.getTel(context) != null) {
            edit_tel.setText(ComUtil.getTel(context));
        }
        if (ComUtil.getUserNickname(context) != null) {
            edit_contact.setText(ComUtil.getUserNickname(context));
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void requestData() {
        // Taking the time at submit means the start time must be later than the moment next is
        // pressed, not the moment it was picked.
        nowtime = System.currentTimeMillis();
        AjaxParams params = new AjaxParams();
        // Each check shows a toast and stops at the first failure, in this order: pickup, mileage,
        // start, end, end after start, start after now, contact, phone, seats, cars. Parameters
        // are added as checks pass, and the post happens only at the end.
        String fromarea = txt_from.getText().toString();
        if (HyUtil.isEmpty(fromarea)) {
            MyToast.show(context, "请选择上车地点");
        } else {
            params.put("token", ComUtil.getUserToken(context));
            params.put("address", fromarea);
            params.put("point_lat", startlatitude + "");
            params.put("point_lng", startlongitude + "");
            String distance = edit_to.getText().toString();
            if (HyUtil.isEmpty(distance)) {
                MyToast.show(context, "请输入预计里程");
            } else {
                params.put("total_distance", distance);
                String starttime = txt_timestart.getText().toString();
                if (HyUtil.isEmpty(starttime)) {
                    MyToast.show(context, "请选择出发时间");
                } else {
                    String endtime = txt_timeend.getText().toString();
                    if (HyUtil.isEmpty(endtime)) {
                        MyToast.show(context, "请选择结束时间");
                    } else {
                        // The check is strict: a start and end at the same minute give equal
                        // millis and are rejected.
                        if (entime <= sttime) {
                            MyToast.show(context, "结束的时间必须大于出发时间");
                        } else {
                            if (sttime <= nowtime) {
                                MyToast.show(context, "出发时间必须大于当前时间");
                            } else {
                                params.put("strtime", starttime);
                                params.put("endtime", endtime);
                                String contact = edit_contact.getText().toString();
                                if (HyUtil.isEmpty(contact)) {
                                    MyToast.show(context, "请输入联系人");
                                } else {
                                    String tel = edit_tel.getText().toString();
                                    // The phone format check runs before the empty check.
                                    if (!HyUtil.isPhone(tel)) {
                                        MyToast.show(context, "请输入正确的手机号码");
                                    } else {
                                        if (HyUtil.isEmpty(tel)) {
                                            MyToast.show(context, "请输入手机号码");
                                        } else {
                                            String seatnum = edit_seatnum.getText().toString();
                                            if (HyUtil.isEmpty(seatnum)) {
                                                MyToast.show(context, "请选择座位数");
                                            } else {
                                                String carnum = edit_carnum.getText().toString();
                                                if (HyUtil.isEmpty(carnum)) {
                                                    MyToast.show(context, "请输入车辆数");
                                                } else {
                                                    params.put("num", seatnum);
                                                    params.put("cars", carnum);
                                                    params.put("ticket", fapiao ? "1" : "0");
                                                    // The note is sent only when it is non-empty.
                                                    if (HyUtil.isNoEmpty(edit_beizhu.getText().toString())) {
                                                        params.put("beizhu", edit_beizhu.getText().toString());
                                                    }
                                                    params.put("contact", contact);
                                                    params.put("tel", tel);
                                                    getClient().setShowDialog(true);
                                                    // The reply is parsed as a plain String and handled
                                                    // under ADDSHANGWUBAOCHE.
                                                    getClient().post(R.string.ADDSHANGWUBAOCHE, params, String.class);
                                                }
                                            }

                                        }
                                    }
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
            case R.string.ADDSHANGWUBAOCHE:
                // A successful post opens MainActivity with C_FLAG2 set to 1, the same value the
                // quote screen uses after a payment.
                Bundle bundle=new Bundle();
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
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                requestData();
                break;
            case R.id.edit_from:
                // Request code 101 matches the case handled in onActivityResult.
                startActForResult(MapActivity.class, new Bundle(), 101);
                break;
            case R.id.edit_seatnum:
            case R.id.edit_carnum:
                // Both count fields open the same dialog in "shangwu" mode, and CarNumClick
                // returns both numbers together.
                dialog.setNumListener(this);
                dialog.setType("shangwu");
                dialog.show();
                break;
            case R.id.lly_fapiao:
            case R.id.img_fapiao:
                fapiao = !fapiao;
                img_fapiao.setSelected(fapiao);
                break;
            case R.id.txt_timestart:
                pvTime.show();
                // The listener is replaced on every tap, so the date picked next goes to the start
                // field and sets sttime.
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        txt_timestart.setText(getTime(date));
                        sttime = date.getTime();
                    }
                });
                break;
            case R.id.txt_timeend:
                pvTime.show();
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        txt_timeend.setText(getTime(date));
                        entime = date.getTime();
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. Missing coordinates default to 0.0, and a missing or empty
        // area leaves the pickup text blank.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    startlatitude = data.getDoubleExtra("LATITUDE", 0.00);
                    startlongitude = data.getDoubleExtra("LONGITUDE", 0.00);
                    area = data.getStringExtra("AREA");
                    txt_from.setText(HyUtil.isNoEmpty(area) ? area : "");
                    break;
            }
        }
    }

    /**
     * Formats to minute precision with the default locale and time zone, and the same text is sent
     * as strtime and endtime. A new formatter is built on each call.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    @Override
    public void CarNumClick(String seatnum, String carnum) {
        edit_seatnum.setText(seatnum);
        edit_carnum.setText(carnum);
    }
}
