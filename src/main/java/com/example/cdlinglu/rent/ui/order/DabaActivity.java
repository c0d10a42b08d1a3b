/*
 * Collects a group-charter order. Pickup, drop-off and optional return points come back from
 * MapActivity through onActivityResult, start and return times come from one shared
 * TimePickerView, seat and car counts come from NumCarAndSeatDialog through CarNumClick, and up to
 * three photo paths come from MultiImageSelectorActivity into datas. Tapping btn_next first asks
 * for a pay type, and its callback calls requestData, which checks the fields in a fixed order,
 * fills AjaxParams and posts R.string.LEEADDORDER. On success the activity sets result code 666
 * and finishes. The road field decides whether a day count and return address are sent, and the
 * photo slots are redrawn from datas by imgVisible, FrameGone and ImgSet.
 */
package com.example.cdlinglu.rent.ui.order;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cdlinglu.rent.Interface.CancleListener;
import com.example.cdlinglu.rent.Interface.NumListener;
import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.example.cdlinglu.rent.dialog.ChekuangDialog;
import com.example.cdlinglu.rent.dialog.NumCarAndSeatDialog;
import com.example.cdlinglu.rent.dialog.PaytypeDialog;
import com.example.cdlinglu.rent.dialog.RemarkDialog;
import com.example.cdlinglu.rent.dialog.WarnDialog;
import com.example.cdlinglu.rent.ui.user.MapActivity;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.example.cdlinglu.rent.utils.PicUtil.MultiImageSelectorActivity;
import com.example.cdlinglu.rent.view.timeview.TimePickerView;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyLog;
import com.hy.frame.util.MyToast;
import com.hy.frame.util.PermissionUtils;
import com.hy.frame.view.KeyValueView;
import com.hy.http.AjaxParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yolanda.nohttp.FileBinary;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Implements NumListener so the shared seat-and-car dialog can report both counts back through
 * CarNumClick.
 */
public class DabaActivity extends BaseActivity implements NumListener {

    /**
     * Holds the AREA text of the latest map result. Request codes 101, 102 and 103 all overwrite
     * it, so it only ever holds the most recent pick.
     */
    private String area = "";
    private KeyValueView kv_from, kv_to, kv_timestart, kv_timeend, kv_fanchengarea, kv_seatnum, kv_carnum, kv_chekuangneed;
    private TextView txt_dancheng, txt_wangfan;
    private EditText edit_contact, edit_tel, edit_beizhu, edit_daynum, edit_totalprice;
    private KeyValueView kv_remark, kv_fapiao, kv_baochizhu;
    private LinearLayout lly_daynum;
    /**
     * Toggled by kv_fapiao and kv_baochizhu and sent as "1" or "0" in ticket and borad.
     */
    private boolean fapiao = false, sleep = false;
    /**
     * 0 means one way and 1 means round trip. It is set only through setRoadTextColor, sent as
     * order_type, and initData starts it at 1.
     */
    private int road = 0;
    /**
     * Position reported by ChekuangDialog and sent as car_status. It stays 3 until the user picks
     * a condition.
     */
    private int chekuangposition = 3;
    /**
     * True when the last remark came from AddvoiceActivity. It decides whether remark is sent as
     * file or as desc.
     */
    private boolean voice = false;
    /**
     * Value of the C_FLAG extra from the remark screen. While it is empty, no remark is sent.
     */
    private String remark = "";
    /**
     * Filled from the map results and left at 0.0 until a point is picked. requestData sends them
     * as strings built with "" + value, so 30.5 becomes "30.5".
     */
    private double startlongitude, startlatitude, endlongitude, endlatitude, backlongitude, backlatitude;
    /**
     * nowtime is read at the start of requestData. sttime and entime are the epoch milliseconds of
     * the chosen start and return times.
     */
    private long nowtime, sttime, entime;
    /**
     * Pay type position from PaytypeDialog, stored as a string and sent as paytype. typecontent
     * keeps the matching label.
     */
    private String typePosition;
    private String typecontent;


    @Override
    public int initLayoutId() {
        return R.layout.act_baocar;
    }

    /**
     * One picker serves both the start and return fields. Each click rebinds its select listener,
     * so a pick is written to whichever field opened it last.
     */
    private TimePickerView pvTime;
    /**
     * Built once in initView and shared by the seat and car fields.
     */
    private NumCarAndSeatDialog dialog;

    @Override
    public void initView() {
        // Screen width in pixels. Each photo frame is sized to a quarter of it minus 10, so a
        // width of 1080 gives 270 - 10 = 260 pixels square.
        width = context.getResources().getDisplayMetrics().widthPixels;
        initHeaderBack(R.string.tab_usercarnow, 0);
        dialog = new NumCarAndSeatDialog(context);
        kv_from = getViewAndClick(R.id.kv_from);
        kv_to = getViewAndClick(R.id.kv_to);
        kv_timestart = getViewAndClick(R.id.kv_timestart);
        kv_timeend = getViewAndClick(R.id.kv_timeend);
        kv_fanchengarea = getViewAndClick(R.id.kv_fanchengarea);
        kv_seatnum = getViewAndClick(R.id.kv_seatnum);
        kv_carnum = getViewAndClick(R.id.kv_carnum);
        kv_chekuangneed = getViewAndClick(R.id.kv_chekuangneed);
        txt_dancheng = getViewAndClick(R.id.txt_dancheng);
        txt_wangfan = getViewAndClick(R.id.txt_wangfan);
        edit_contact = getView(R.id.edit_contact);
        edit_tel = getView(R.id.edit_tel);
        edit_beizhu = getView(R.id.edit_beizhu);
        kv_remark = getViewAndClick(R.id.kv_remark);
        setOnClickListener(R.id.btn_next);
        lly_daynum = getView(R.id.lly_daynum);
        setOnClickListener(R.id.lly_add);
        edit_daynum = getView(R.id.edit_daynum);
        kv_fapiao = getViewAndClick(R.id.kv_fapiao);
        // The check image reflects the current flag, which is false at start.
        kv_fapiao.getImgRight().setSelected(fapiao);
        kv_baochizhu = getViewAndClick(R.id.kv_baochizhu);
        kv_baochizhu.getImgRight().setSelected(sleep);
        setOnClickListener(R.id.img_xiezhu);
        setOnClickListener(R.id.txt_xiezhu);
        edit_totalprice = getView(R.id.edit_totalprice);
        // Non-cyclic wheels that open at the current time and can be dismissed with cancel.
        pvTime = new TimePickerView(this, TimePickerView.Type.ALL);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        // Prefills the phone and contact fields from the stored user data when present. getTel and
        // getUserNickname are each called twice.
        if (ComUtil.getTel(context) != null) {
            edit_tel.setText(ComUtil.getTel(context));
        }
        if (ComUtil.getUserNickname(context) != null) {
            edit_contact.setText(ComUtil.getUserNickname(context));
        }
        imgadd1 = getViewAndClick(R.id.img_addpic1);
        imgadd2 = getViewAndClick(R.id.img_addpic2);
        imgadd3 = getViewAndClick(R.id.img_addpic3);
        frame1 = getView(R.id.frame1);
        frame2 = getView(R.id.frame2);
        frame3 = getView(R.id.frame3);
        img_delete1 = getViewAndClick(R.id.img_delete1);
        img_delete2 = getViewAndClick(R.id.img_delete2);
        img_delete3 = getViewAndClick(R.id.img_delete3);
        // The three frames are square and share the size worked out at width.
        frame1.getLayoutParams().width = width / 4 - 10;
        frame1.getLayoutParams().height = width / 4 - 10;
        frame2.getLayoutParams().width = width / 4 - 10;
        frame2.getLayoutParams().height = width / 4 - 10;
        frame3.getLayoutParams().width = width / 4 - 10;
        frame3.getLayoutParams().height = width / 4 - 10;
        // Starts with no photos: only frame1 is visible, it shows the add icon, and all delete
        // icons are hidden.
        imgVisible(0);
        // Asks for external storage write access up front. The answer is passed to PermissionUtils
        // in onRequestPermissionsResult.
        initPermission();
    }

    @Override
    public void initData() {
        // Starts in round-trip mode, so road is 1 and the day count row stays visible until
        // txt_dancheng is tapped.
        setRoadTextColor(1);
    }

    @Override
    public void requestData() {
        // Read before validation. A start time at or before this instant is rejected further down.
        nowtime = System.currentTimeMillis();
        AjaxParams params = new AjaxParams();
        String fromarea = kv_from.getTxtValue().getText().toString();
        // Each check shows one toast and stops, so only the first failing field is reported. The
        // order is: from, to, seats, cars, contact, car condition, phone number, total price and
        // start time.
        if (HyUtil.isEmpty(fromarea)) {
            MyToast.show(context, "请选择上车地点");
        } else {
            String toarea = kv_to.getTxtValue().getText().toString();
            if (HyUtil.isEmpty(toarea)) {
                MyToast.show(context, "请选择下车地点");
            } else {
                String seatnum = kv_seatnum.getTxtValue().getText().toString();
                if (HyUtil.isEmpty(seatnum)) {
                    MyToast.show(context, "请选择座位数");
                } else {
                    String carnum = kv_carnum.getTxtValue().getText().toString();
                    if (HyUtil.isEmpty(carnum)) {
                        MyToast.show(context, "请选择车辆数");
                    } else {
                        String contact = edit_contact.getText().toString();
                        if (HyUtil.isEmpty(contact)) {
                            MyToast.show(context, "请输入联系人");
                        } else {
                            String chekuang = kv_chekuangneed.getTxtValue().getText().toString();
                            if (HyUtil.isEmpty(chekuang)) {
                                MyToast.show(context, "请选择车况要求");
                            } else {
                                String tel = edit_tel.getText().toString();
                                if (!HyUtil.isPhone(tel)) {
                                    MyToast.show(context, "请输入正确的手机号码");
                                } else if (HyUtil.isEmpty(tel)) {
                                    MyToast.show(context, "请输入手机号码");
                                } else {
                                    String totalnum = edit_totalprice.getText().toString();
                                    if (HyUtil.isEmpty(totalnum)) {
                                        MyToast.show(context, "请输入总价");
                                    } else {
                                        // Turns on the client's progress dialog for the coming
                                        // post.
                                        getClient().setShowDialog(true);
                                        params.put("token", ComUtil.getUserToken(context));
                                        params.put("address", fromarea);
                                        params.put("endress", toarea);
                                        params.put("point_lat", startlatitude + "");
                                        params.put("point_lng", startlongitude + "");
                                        params.put("num", seatnum);
                                        params.put("cars", carnum);
                                        // car_status and order_type are put as ints, while the
                                        // other scalar fields go as strings.
                                        params.put("car_status", chekuangposition);
                                        params.put("end_lat", endlatitude + "");
                                        params.put("end_lng", endlongitude + "");
                                        params.put("contact", contact);
                                        params.put("tel", tel);
                                        params.put("order_type", road);
                                        // typePosition is set by the PaytypeDialog callback just
                                        // before it calls this method.
                                        params.put("paytype", typePosition);
                                        String starttime = kv_timestart.getTxtValue().getText().toString();
                                        if (HyUtil.isEmpty(starttime)) {
                                            MyToast.show(context, "请选择出发时间");
                                        } else {
                                            params.put("strtime", starttime);
                                            // The return time, as the other order forms send it.
                                            String endtime = kv_timeend.getTxtValue().getText().toString();
                                            // endtime is optional and is sent only when a return
                                            // time has been picked.
                                            if (HyUtil.isNoEmpty(endtime)) {
                                                params.put("endtime", endtime);
                                            }
                                            // Compares the picked milliseconds with nowtime. A
                                            // pick equal to or earlier than the moment of
                                            // submission shows a toast and nothing is posted.
                                            if (sttime <= nowtime) {
                                                MyToast.show(context, "出发时间必须大于当前时间");
                                            } else {
                                                // Both flags go out as "1" or "0".
                                                params.put("borad", sleep ? "1" : "0");
                                                params.put("ticket", fapiao ? "1" : "0");
                                                // Round trips need a day count. If it is missing,
                                                // the method returns early with a toast.
                                                if (road == 1) {
                                                    String days = edit_daynum.getText().toString();
                                                    if (HyUtil.isEmpty(days)) {
                                                        MyToast.show(context, "请输入用车天数");
                                                        return;
                                                    }
                                                    params.put("days", days);
                                                    // The return address and its point, named like
                                                    // endress, end_lat and end_lng.
                                                    String backarea = kv_fanchengarea.getTxtValue().getText().toString();
                                                    // The return address is optional. When its text is
                                                    // set, the coordinates come either from request code
                                                    // 103 or from the copy made in the WarnDialog ensure
                                                    // callback.
                                                    if (HyUtil.isNoEmpty(backarea)) {
                                                        params.put("backress", backarea);
                                                        params.put("back_lat", backlatitude + "");
                                                        params.put("back_lng", backlongitude + "");
                                                    }
                                                }
                                                // is_up tells whether photos are attached. Each of
                                                // up to three paths in datas becomes pic1 to pic3 as
                                                // a JPEG FileBinary, so two picks send only pic1 and
                                                // pic2.
                                                if (HyUtil.isEmpty(datas)) {
                                                    params.put("is_up", "0");
                                                } else {
                                                    params.put("is_up", "1");
                                                    if (datas.size() >= 1) {
                                                        File file1 = new File(datas.get(0));
                                                        params.put("pic1", new FileBinary(file1, file1.getName(), "image/jpeg"));
                                                    }
                                                    if (datas.size() >= 2) {
                                                        File file2 = new File(datas.get(1));
                                                        params.put("pic2", new FileBinary(file2, file2.getName(), "image/jpeg"));
                                                    }
                                                    if (datas.size() >= 3) {
                                                        File file3 = new File(datas.get(2));
                                                        params.put("pic3", new FileBinary(file3, file3.getName(), "image/jpeg"));
                                                    }
                                                }
                                                // A voice remark goes as file and a text remark goes
                                                // as desc. Both carry the C_FLAG string.
                                                if (HyUtil.isNoEmpty(remark)) {
                                                    if (voice) {
                                                        params.put("file", remark);
                                                    } else {
                                                        params.put("desc", remark);
                                                    }
                                                }
                                                params.put("total", totalnum);
                                                // The result comes back to onRequestSuccess under
                                                // the same string resource id.
                                                getClient().post(R.string.LEEADDORDER, params, String.class);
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
        // Only the order post is handled here. Result code 666 tells the caller that an order was
        // added, and the form then closes.
        switch (result.getRequestCode()) {
            case R.string.LEEADDORDER:
                setResult(666);
                finish();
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
        // The same empty bundle is passed to every MapActivity launch. Only the request code tells
        // onActivityResult which field the result fills.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // 单程
            case R.id.txt_dancheng:
                setRoadTextColor(0);
                break;
            // 往返
            case R.id.txt_wangfan:
                setRoadTextColor(1);
                break;
            case R.id.kv_from:
                startActForResult(MapActivity.class, bundle, 101);
                break;
            case R.id.kv_to:
                startActForResult(MapActivity.class, bundle, 102);
                break;
            case R.id.kv_timestart:
                pvTime.show();
                // The listener is bound after show. It writes the formatted text and keeps the
                // milliseconds for the check in requestData.
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(Date date) {

                        kv_timestart.getTxtValue().setText(getTime(date));
                        sttime = date.getTime();

                    }
                });
                break;
            case R.id.kv_timeend:
                pvTime.show();
                // The same picker is rebound to the return field, and entime keeps the chosen
                // milliseconds.
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(Date date) {

                        kv_timeend.getTxtValue().setText(getTime(date));
                        entime = date.getTime();

                    }
                });
                break;
            case R.id.kv_fanchengarea:

                // Asks whether the return address is the same as the pickup address.
                WarnDialog warnDialog = new WarnDialog(context, "返程地址是否同出发地址", new WarnDialog.EnsureListener() {
                    // Copies the from-address text and its coordinates. Cancelling instead opens
                    // the map with request code 103.
                    @Override
                    public void ensure() {
                        String chufaarea = kv_from.getTxtValue().getText().toString();
                        // While the pickup is empty, nothing is copied and a toast is shown
                        // instead.
                        if (HyUtil.isEmpty(chufaarea)) {
                            MyToast.show(context, "请选择上车地点");
                        } else {
                            kv_fanchengarea.getTxtValue().setText(chufaarea);
                            backlatitude = startlatitude;
                            backlongitude = startlongitude;
                        }
                    }
                });
                warnDialog.setCancleListener(new CancleListener() {
                    @Override
                    public void cancle() {
                        startActForResult(MapActivity.class, bundle, 103);
                    }
                });
                warnDialog.show();

                break;
            case R.id.btn_next:
                // The order is sent only after a pay type is chosen. ensure stores the position
                // and label, then calls requestData.
                PaytypeDialog paytypeDialog = new PaytypeDialog(context, new PaytypeDialog.ClickListener() {
                    @Override
                    public void ensure(int position, String str) {
                        typePosition="" + position;
                        typecontent=str;
                        requestData();
                    }
                });
                paytypeDialog.show();
                break;
            case R.id.kv_seatnum:
            case R.id.kv_carnum:
                // Both fields open the same dialog with type daba. Its answer fills both fields
                // through CarNumClick.
                dialog.setNumListener(this);
                dialog.setType("daba");
                dialog.show();
                break;
            case R.id.kv_chekuangneed:
                // This local ChekuangDialog named dialog shadows the field of the same name inside
                // this case.
                ChekuangDialog dialog = new ChekuangDialog(context, new ChekuangDialog.ClickListener() {
                    @Override
                    public void ensure(int position, String str) {
                        kv_chekuangneed.getTxtValue().setText(str);
                        chekuangposition = position;
                        MyLog.e(chekuangposition);
                    }
                });
                dialog.show();
                break;
            case R.id.kv_fapiao:
                // Flips the flag and mirrors it in the selected state of the right image.
                fapiao = fapiao ? false : true;
                kv_fapiao.getImgRight().setSelected(fapiao);
                break;
            case R.id.kv_baochizhu:
                sleep = sleep ? false : true;
                kv_baochizhu.getImgRight().setSelected(sleep);
                break;
            case R.id.img_addpic1:
            case R.id.img_addpic2:
            case R.id.img_addpic3:
                // Every add slot opens the same picker, and its result replaces the whole
                // selection.
                imgintent();
                break;
            case R.id.img_delete1:
                // Removing a path shifts the later paths down by one, and the slots are redrawn
                // for the new size. For example, three photos minus one leaves two, so
                // FrameGone(3) shows all frames and ImgSet(2) puts the add icon in the third slot.
                datas.remove(0);
                if (datas.size() == 3) {
                    FrameGone(3);
                    ImgSet(3);
                } else if (datas.size() == 2) {
                    FrameGone(3);
                    ImgSet(2);
                } else if (datas.size() == 1) {
                    FrameGone(2);
                    ImgSet(1);
                } else if (datas.size() == 0) {
                    FrameGone(1);
                    ImgSet(0);
                }
                break;
            case R.id.img_delete2:
                // Same redraw as img_delete1. Slot 2 only shows its delete icon when at least two
                // paths exist.
                datas.remove(1);
                if (datas.size() == 3) {
                    FrameGone(3);
                    ImgSet(3);
                } else if (datas.size() == 2) {
                    FrameGone(3);
                    ImgSet(2);
                } else if (datas.size() == 1) {
                    FrameGone(2);
                    ImgSet(1);
                } else if (datas.size() == 0) {
                    FrameGone(1);
                    ImgSet(0);
                }
                break;
            case R.id.img_delete3:
                // Same redraw for the third path. This slot only shows its delete icon when three
                // paths exist.
                datas.remove(2);
                if (datas.size() == 3) {
                    FrameGone(3);
                    ImgSet(3);
                } else if (datas.size() == 2) {
                    FrameGone(3);
                    ImgSet(2);
                } else if (datas.size() == 1) {
                    FrameGone(2);
                    ImgSet(1);
                } else if (datas.size() == 0) {
                    FrameGone(1);
                    ImgSet(0);
                }
                break;
            case R.id.kv_remark:
                // Both choices set voice before opening their screen with request code 999, so
                // onActivityResult can label the remark.
                RemarkDialog remarkDialog = new RemarkDialog(context, new RemarkDialog.ClickListener() {
                    @Override
                    public void voice() {
                        voice = true;
                        startActForResult(AddvoiceActivity.class, 999);
                    }

                    @Override
                    public void text() {
                        voice = false;
                        startActForResult(AddContentActivity.class, 999);
                    }
                });
                remarkDialog.show();
                break;
            case R.id.img_xiezhu:
            case R.id.txt_xiezhu:
                // Shows a short toast, then starts a call to a fixed number through
                // ComUtil.IntentCall.
                MyToast.show(context, "协助");
                ComUtil.IntentCall(getApplicationContext(), "4000000000");
                break;
        }
    }

    /**
     * Shows the first num frames. The rest are INVISIBLE rather than GONE, so the row keeps its
     * width. Values other than 1 to 3 change nothing.
     */
    public void FrameGone(int num) {
        switch (num) {
            case 1:
                frame1.setVisibility(View.VISIBLE);
                frame2.setVisibility(View.INVISIBLE);
                frame3.setVisibility(View.INVISIBLE);
                break;
            case 2:
                frame1.setVisibility(View.VISIBLE);
                frame2.setVisibility(View.VISIBLE);
                frame3.setVisibility(View.INVISIBLE);
                break;
            case 3:
                frame1.setVisibility(View.VISIBLE);
                frame2.setVisibility(View.VISIBLE);
                frame3.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Maps a photo count to visible frames and slot contents. With n photos, n + 1 frames show,
     * capped at 3, so 0 shows one frame and 2 or 3 show all three. Other sizes do nothing.
     */
    public void imgVisible(int size) {
        switch (size) {
            case 0:
                FrameGone(1);
                ImgSet(0);
                break;
            case 1:
                FrameGone(2);
                ImgSet(1);
                break;
            case 2:
                FrameGone(3);
                ImgSet(2);
                break;
            case 3:
                FrameGone(3);
                ImgSet(3);
                break;
        }
    }

    /**
     * Each frame holds one photo slot, and each delete icon sits over its slot. width is the
     * screen width read in initView.
     */
    private FrameLayout frame1, frame2, frame3;
    private ImageView img_delete1, img_delete2, img_delete3;
    private ImageView imgadd1, imgadd2, imgadd3;
    private int width;

    /**
     * Filled slots are made unclickable so that tapping a photo does not reopen the picker. Only
     * the first empty slot shows the add icon. datas must hold at least datasize entries.
     */
    public void ImgSet(int datasize) {
        switch (datasize) {
            case 0:
                imgadd1.setImageResource(R.mipmap.add_pic);
                imgadd1.setClickable(true);
                imgadd2.setClickable(true);
                imgadd3.setClickable(true);
                img_delete1.setVisibility(View.INVISIBLE);
                img_delete2.setVisibility(View.INVISIBLE);
                img_delete3.setVisibility(View.INVISIBLE);
                break;
            case 1:
                ImageLoader.getInstance().displayImage("file://" + datas.get(0), imgadd1);
                imgadd2.setImageResource(R.mipmap.add_pic);
                imgadd1.setClickable(false);
                imgadd2.setClickable(true);
                imgadd3.setClickable(true);
                img_delete1.setVisibility(View.VISIBLE);
                img_delete2.setVisibility(View.INVISIBLE);
                img_delete3.setVisibility(View.INVISIBLE);
                break;
            case 2:
                ImageLoader.getInstance().displayImage("file://" + datas.get(0), imgadd1);
                ImageLoader.getInstance().displayImage("file://" + datas.get(1), imgadd2);
                imgadd3.setImageResource(R.mipmap.add_pic);
                imgadd1.setClickable(false);
                imgadd2.setClickable(false);
                imgadd3.setClickable(true);
                img_delete1.setVisibility(View.VISIBLE);
                img_delete2.setVisibility(View.VISIBLE);
                img_delete3.setVisibility(View.INVISIBLE);
                break;
            case 3:
                ImageLoader.getInstance().displayImage("file://" + datas.get(0), imgadd1);
                ImageLoader.getInstance().displayImage("file://" + datas.get(1), imgadd2);
                ImageLoader.getInstance().displayImage("file://" + datas.get(2), imgadd3);
                imgadd1.setClickable(false);
                imgadd2.setClickable(false);
                imgadd3.setClickable(false);
                img_delete1.setVisibility(View.VISIBLE);
                img_delete2.setVisibility(View.VISIBLE);
                img_delete3.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Request code for MultiImageSelectorActivity. It is kept apart from the map codes 101 to 103
     * and the remark code 999.
     */
    private static final int REQUEST_IMAGE = 2;

    /**
     * Paths of the chosen photos, at most three. Each picker result replaces the whole list.
     */
    private ArrayList<String> datas = new ArrayList<>();

    /**
     * 检索图片intent
     */
    public void imgintent() {
        // Opens the picker with the camera shown, a maximum of three picks and select_count_mode
        // 1. The current paths are passed as default_list only when there are any.
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", 3);
        intent.putExtra("select_count_mode", 1);
        if (datas != null && datas.size() > 0) {
            intent.putExtra("default_list", datas);
        }
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * Type 0 is one way and 1 is round trip. It swaps the theme and white colors between the two
     * tabs, shows the day count row only for round trips, and stores road. Other values change
     * nothing.
     */
    public void setRoadTextColor(int type) {
        switch (type) {
            case 0:
                lly_daynum.setVisibility(View.GONE);
                txt_dancheng.setTextColor(getResources().getColor(R.color.white));
                txt_dancheng.setBackgroundColor(getResources().getColor(R.color.theme));
                txt_wangfan.setTextColor(getResources().getColor(R.color.black));
                txt_wangfan.setBackgroundColor(getResources().getColor(R.color.white));
                road = 0;
                break;
            case 1:
                lly_daynum.setVisibility(View.VISIBLE);
                txt_dancheng.setBackgroundColor(getResources().getColor(R.color.white));
                txt_dancheng.setTextColor(getResources().getColor(R.color.black));
                txt_wangfan.setTextColor(getResources().getColor(R.color.white));
                txt_wangfan.setBackgroundColor(getResources().getColor(R.color.theme));
                road = 1;
                break;
        }
    }

    public static String getTime(Date date) {//可根据需要自行截取数据显示
        // A new SimpleDateFormat is built on each call. The pattern uses a 24-hour clock and drops
        // the seconds.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Cancelled results are ignored, so every field keeps its earlier value.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE:
                    // The picker's select_result replaces datas, and the slots are redrawn for its
                    // size.
                    datas = data.getStringArrayListExtra("select_result");
                    imgVisible(datas.size());
                    break;
                case 101:
                    // Missing coordinate extras default to 0. A null or empty AREA clears the
                    // field text.
                    startlatitude = data.getDoubleExtra("LATITUDE", 0);
                    startlongitude = data.getDoubleExtra("LONGITUDE", 0);
                    area = data.getStringExtra("AREA");
                    kv_from.getTxtValue().setText(HyUtil.isNoEmpty(area) ? area : "");
                    break;
                case 102:
                    endlatitude = data.getDoubleExtra("LATITUDE", 0);
                    endlongitude = data.getDoubleExtra("LONGITUDE", 0);
                    area = data.getStringExtra("AREA");
                    kv_to.getTxtValue().setText(HyUtil.isNoEmpty(area) ? area : "");
                    break;
                case 103:
                    backlatitude = data.getDoubleExtra("LATITUDE", 0);
                    backlongitude = data.getDoubleExtra("LONGITUDE", 0);
                    area = data.getStringExtra("AREA");
                    kv_fanchengarea.getTxtValue().setText(HyUtil.isNoEmpty(area) ? area : "");
                    break;
                case 999:
                    // C_FLAG carries the remark. The label shows which kind it is, using the voice
                    // flag that was set before the screen opened.
                    if (data != null && data.getStringExtra("C_FLAG") != null) {
                        if (voice) {
                            kv_remark.getTxtValue().setText("语音备注");
                        } else {
                            kv_remark.getTxtValue().setText("文字备注");
                        }
                        remark = data.getStringExtra("C_FLAG");
                    }
                    break;

            }
        }
    }

    @Override
    public void CarNumClick(String seatnum, String carnum) {
        // Both counts are written each time, whichever field opened the dialog.
        kv_seatnum.getTxtValue().setText(seatnum);
        kv_carnum.getTxtValue().setText(carnum);
    }


    private void initPermission() {
        // Request code 1 is the same code that onRequestPermissionsResult passes to
        // PermissionUtils.
        PermissionUtils.requestPermission(DabaActivity.this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        // PermissionUtils is given code 1 whatever requestCode is, and then the base handling
        // runs.
        PermissionUtils.onRequestPermissionsResult(this, 1, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
