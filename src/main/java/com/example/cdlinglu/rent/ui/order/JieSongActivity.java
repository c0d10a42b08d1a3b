/*
 * Collects an order with start and end places, one pickup time, seat and car counts, an invoice
 * flag and contact details, and posts it under ADDJIESONGZHAN. Each place comes with coordinates
 * from MapActivity. Clicks fill fields and flags. onActivityResult stores map results by request
 * code, 101 for the start and 102 for the end. requestData checks the inputs in order and stops at
 * the first failure with a toast. On success MainActivity opens with C_FLAG2 set to 1.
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
 * 接送站页面
 */

public class JieSongActivity extends BaseActivity implements NumListener {

    private TimePickerView pvTime;
    /**
     * Scratch holder for the latest map result; each result case copies it into its own text view,
     * so only the text views keep the two addresses.
     */
    private String area;
    private NumCarAndSeatDialog dialog;
    private double startlatitude,startlongitude,endlatitude,endlongitude; //获取地址使用
    private TextView txtfrom,txtto,txt_jiezhantime,edit_seatnum,edit_carnum;
    private EditText edit_contact,edit_tel,edit_beizhu;
    private ImageView img_fapiao;
    /**
     * Invoice flag, sent as ticket "1" or "0".
     */
    private boolean fapiao = false;
    /**
     * nowtime is refreshed on each submit, and jietime stays 0 until a time is picked. The
     * empty-text check runs before the jietime check, so an unpicked time shows the select-time
     * message first.
     */
    private long nowtime,jietime;

    @Override
    public int initLayoutId() {
        return R.layout.act_jiesong;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.tab_jiesongzhan,0);
        dialog = new NumCarAndSeatDialog(context);
        txtfrom = getViewAndClick(R.id.edit_from);
        txtto = getViewAndClick(R.id.edit_to);

        txt_jiezhantime = getViewAndClick(R.id.txt_jiezhantime);
        edit_seatnum = getViewAndClick(R.id.edit_seatnum);
        edit_carnum = getViewAndClick(R.id.edit_carnum);
        edit_contact = getViewAndClick(R.id.edit_contact);
        edit_tel = getViewAndClick(R.id.edit_tel);
        edit_beizhu = getViewAndClick(R.id.edit_beizhu);

        img_fapiao = getViewAndClick(R.id.img_fapiao);
        // The icon starts unselected to match the initial false flag.
        img_fapiao.setSelected(fapiao);

        setOnClickListener(R.id.btn_next);
        //时间选择器
        pvTime = new TimePickerView(this, TimePickerView.Type.ALL);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);

        if(ComUtil.getTel(context) != null){
            edit_tel.setText(ComUtil.getTel(context));
        }
        if(ComUtil.getUserNickname(context) !=null){
            edit_contact.setText(ComUtil.getUserNickname(context));
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Checks run in this order: start place, end place, time text, time after now, seat count, car
     * count, contact, phone. The first failure shows a toast and nothing is posted, even though
     * some params may already be added.
     */
    @Override
    public void requestData() {
        nowtime = System.currentTimeMillis();
        AjaxParams params = new AjaxParams();
        // Places are validated by their label text, not by coordinates; a map result without
        // LATITUDE or LONGITUDE still passes and sends "0.0".
        String fromarea = txtfrom.getText().toString();
        if(HyUtil.isEmpty(fromarea)){
            MyToast.show(context,"请选择上车地点");
        }else{
            String toarea = txtto.getText().toString();
            if(HyUtil.isEmpty(toarea)){
                MyToast.show(context,"请选择下车地点");

            }else{
                String jiezhantime = txt_jiezhantime.getText().toString();
                if(HyUtil.isEmpty(jiezhantime)){
                    MyToast.show(context,"请选择接站时间");
                }else if(jietime <= nowtime){
                    MyToast.show(context,"选择的时间必须大于当前时间");
                }else{
                    params.put("strtime",jiezhantime);
                    String seatnum = edit_seatnum.getText().toString();
                    if(HyUtil.isEmpty(seatnum)){
                        MyToast.show(context,"请输入座位数");
                    }else {
                        String carnum = edit_carnum.getText().toString();
                        if(HyUtil.isEmpty(carnum)){
                            MyToast.show(context,"请输入车辆数");
                        }else{
                            if(fapiao){
                                params.put("ticket","1");
                            }else {
                                params.put("ticket","0");
                            }
                            String contact = edit_contact.getText().toString();
                            if(HyUtil.isEmpty(contact)){
                                MyToast.show(context,"请输入联系人");
                            }else{
                                String tel = edit_tel.getText().toString();
                                if(!HyUtil.isPhone(tel)){
                                    MyToast.show(context,"请输入正确的手机号码");
                                }else if(HyUtil.isEmpty(tel)){
                                    MyToast.show(context,"请输入手机号码");
                                }else{
                                    // address and endress carry the two place labels; point_lat
                                    // and point_lng hold the start coordinates, and end_lat and
                                    // end_lng the end ones.
                                    params.put("token", ComUtil.getUserToken(context));
                                    params.put("address",fromarea);
                                    params.put("endress",toarea);
                                    params.put("point_lat",""+startlatitude);
                                    params.put("point_lng",""+startlongitude);
                                    params.put("end_lat",""+endlatitude);
                                    params.put("end_lng",""+endlongitude);
                                    params.put("contact",contact);
                                    params.put("num",seatnum);
                                    params.put("cars",carnum);
                                    params.put("tel",tel);
                                    // The loading dialog is enabled before the optional note is
                                    // added; nothing goes out until the post below.
                                    getClient().setShowDialog(true);
                                    if(HyUtil.isNoEmpty(edit_beizhu.getText().toString())){
                                        params.put("beizhu",edit_beizhu.getText().toString());
                                    }
                                    getClient().post(R.string.ADDJIESONGZHAN,params,String.class);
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
        // The request code is the ADDJIESONGZHAN string id passed to post, so only this order's
        // result opens MainActivity.
        switch (result.getRequestCode()) {
            case R.string.ADDJIESONGZHAN:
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
        // One empty bundle per click, used only for the map requests; 101 picks the start place
        // and 102 the end place.
        Bundle bundle = new Bundle();
        switch (v.getId()){
            case R.id.btn_next: requestData();break;
            case R.id.edit_from://出发地
                startActForResult(MapActivity.class,bundle,101);
                break;
            case R.id.edit_to://目的地
                startActForResult(MapActivity.class,bundle,102);
                break;
            //接站时间
            case R.id.txt_jiezhantime:
                pvTime.show();
                // The picker serves only this field, so replacing its listener on every click
                // always writes jietime and the label together.
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        jietime = date.getTime();
                        txt_jiezhantime.setText(getTime(date));
                    }
                });
                break;
            case R.id.edit_seatnum:
            case R.id.edit_carnum:
                // Same dialog class as the self-drive form but with type "jiesong"; both counts
                // come back through CarNumClick.
                dialog.setNumListener(JieSongActivity.this);
                dialog.setType("jiesong");
                dialog.show();
                break;
            case R.id.img_fapiao:
                fapiao = !fapiao;
                img_fapiao.setSelected(fapiao);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results leave both places and their coordinates as they were; absent coordinate
        // extras default to 0.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case 101:
                    startlatitude = data.getDoubleExtra("LATITUDE",0);
                    startlongitude = data.getDoubleExtra("LONGITUDE",0);
                    area = data.getStringExtra("AREA");
                    txtfrom.setText(HyUtil.isNoEmpty(area)?area:"");
                    break;
                case 102:
                    endlatitude = data.getDoubleExtra("LATITUDE",0);
                    endlongitude = data.getDoubleExtra("LONGITUDE",0);
                    area = data.getStringExtra("AREA");
                    txtto.setText(HyUtil.isNoEmpty(area)?area:"");
                    break;
            }
        }
    }


    /**
     * 时间转换为string类型
     *
     * @param date
     * @return
     */
    public static String getTime(Date date) {
        // Minute-level text; the seconds stay in jietime, which is the value requestData compares
        // with the current time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    @Override
    public void CarNumClick(String seatnum, String carnum) {
        // Called by the count dialog with both values; it overwrites both fields.
        edit_seatnum.setText(seatnum);
        edit_carnum.setText(carnum);
    }
}
