/*
 * Lets the user top up their balance. The current balance is shown, and the amount comes either
 * from five preset buttons or from free entry, with `selectmoney` holding the preset and ""
 * meaning free entry. Confirm opens a dialog to choose Alipay or WeChat, and each choice asks the
 * server for a pay order. An Alipay order string goes to the Alipay helper, while a WeChat order
 * is turned into a PayReq and sent on a background thread. The WeChat outcome comes back as a
 * local broadcast, and a success message closes the screen with RESULT_OK.
 */
package com.example.cdlinglu.rent.ui.money;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.bean.RechargeBean;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.example.cdlinglu.rent.common.MyApplication;
import com.example.cdlinglu.rent.dialog.PayDialog;
import com.example.cdlinglu.rent.utils.Alipay;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.example.cdlinglu.rent.wxapi.WXPayEntryActivity;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.http.AjaxParams;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * 充值
 */

public class RechargeActivity extends BaseActivity {
    private String money;
    private TextView recharge_txtMoney;
    private TextView txt50;
    private TextView txt100;
    private TextView txt200;
    private TextView txt500;
    private TextView txt1000;
    private EditText editenter;
    /**
     * Starts at "50" to match the highlight that initData sets through change(0); an empty string
     * means the amount is taken from the input field.
     */
    private String selectmoney="50";
    @Override
    public int initLayoutId() {

        return R.layout.act_recharge;
    }

    @Override
    public void initView() {
       initHeaderBack(R.string.recharge, 0);
        // Closes when the bundle has no balance; the receiver is not registered on that path,
        // which the try/catch in onDestroy allows for.
        if(getBundle()==null||getBundle().getString("C_FLAG")==null){
            finish();
            return;
        }

       recharge_txtMoney= getView(R.id.recharge_txtMoney);
        money= getBundle().getString("C_FLAG");
        // An empty balance string shows as "0".
        recharge_txtMoney.setText(HyUtil.isNoEmpty(money)?money:"0");
       txt50= getViewAndClick(R.id.recharge_txtMoneyFifty);  //50
       txt100= getViewAndClick(R.id.recharge_txtMoneyoneh);  //100
       txt200= getViewAndClick(R.id.recharge_txtMoneytwoh);  //200
       txt500= getViewAndClick(R.id.recharge_txtMoneyfiveh);  //500
       txt1000= getViewAndClick(R.id.recharge_txtMoneyonet);  //1000
        // The input is also a click target, and tapping it switches to free entry (change(5) and
        // an empty selectmoney).
        editenter= getViewAndClick(R.id.recharge_editMoneyenter);  //输入框

        setOnClickListener(R.id.pay_way_btnConfirm); //确定充值
        // Registered here and unregistered in onDestroy, so broadcasts are heard only while this
        // screen exists.
        this.initPayReceiver();


    }

    @Override
    public void initData() {
    if (money != null)
        change(0);

    }

    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()){
            case R.id.recharge_txtMoneyFifty:  //选择50
                this.change(0);
                selectmoney="50";
                break;
            case R.id.recharge_txtMoneyoneh: //选择100
                this.change(1);
                selectmoney="100";
                break;
            case R.id.recharge_txtMoneytwoh: //选择200
                this.change(2);
                selectmoney="200";
                break;
            case R.id.recharge_txtMoneyfiveh: //选择500
                this.change(3);
                selectmoney="500";
                break;
            case R.id.recharge_txtMoneyonet: //选择1000
                this.change(4);
                selectmoney="1000";
                break;
            case R.id.recharge_editMoneyenter: //输入金额
                this.change(5);
                selectmoney="";
                break;
            case R.id.pay_way_btnConfirm:  //充值

                // A preset always wins over typed text; in free-entry mode, an empty field is the
                // only case rejected here, and the typed text is not checked to be a number.
                if(selectmoney.equals("")&&HyUtil.isEmpty(editenter.getText().toString())){
                    MyToast.show(context,"请输入或者选择金额");
                    return;
                }
                PayDialog dialog=new PayDialog(context, new PayDialog.PayListener() {
                    @Override
                    public void alipay() {
                       aliPays();
                    }

                    @Override
                    public void wxpay() {
                      wxPay();
                    }
                });
                dialog.show();
                break;

            default:
                break;
        }
    }

    /**
     * 微信充值
     */
    private void wxPay(){
        AjaxParams params = new AjaxParams();
        // The same amount rule as aliPays: the preset when one is chosen, else the raw input text,
        // for example "" plus typed "75" sends "75".
        params.put("price", selectmoney.equals("")?editenter.getText().toString():selectmoney);
        params.put("token", ComUtil.getUserToken(context));
        params.put("type", 2);
        getClient().setShowDialog(true);
        // The reply is parsed into RechargeBean, and onRequestSuccess uses it to build the WeChat
        // pay request.
        getClient().get(R.string.WXRECHARGE, params, RechargeBean.class);
    }

    /**
     * 支付宝充值
     */
    private void aliPays(){
        AjaxParams params = new AjaxParams();
        params.put("price", selectmoney.equals("")?editenter.getText().toString():selectmoney);
        params.put("token", ComUtil.getUserToken(context));
        params.put("type", 1);
        getClient().setShowDialog(true);
        // The reply is kept as a raw string, and onRequestSuccess hands it to the Alipay builder
        // unchanged.
        getClient().get(R.string.ALIRECHARGE, params, String.class);
    }
    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        switch (result.getRequestCode()){
            case R.string.WXRECHARGE: //微信充值
                if(result.getObj()!=null){
           // Stored in a field because networkTask reads it from another thread; each success
           // starts a new thread with the latest bean.
           bean= (RechargeBean) result.getObj();
                    new Thread(networkTask).start();

                }
                break;
            case R.string.ALIRECHARGE: //支付宝充值
                if(result.getObj()!=null){
                    Alipay.Builder builder=new Alipay.Builder(this);
                    builder.setStr((String) result.getObj());
                    builder.pay();
                }
                break;
        }
    }

    /**
     * 微信支付
     */
    private RechargeBean bean;
    /**
     * Copies the server's order fields one for one into a PayReq and hands it to the shared WeChat
     * API; the timestamp is turned into text as PayReq expects.
     */
    Runnable networkTask = new Runnable() {

        @Override
        public void run() {

            PayReq payReq = new PayReq();
            payReq.appId =bean.getAppid();
            payReq.partnerId = bean.getPartnerid();
            payReq.prepayId = bean.getPrepayid();
            payReq.packageValue = bean.getPackageX();
            payReq.nonceStr = bean.getNoncestr();
            payReq.timeStamp = bean.getTimestamp()+"";
            payReq.sign = bean.getSign();
            MyApplication.wxApi.sendReq(payReq);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from unregistering is swallowed so that destroying the screen never fails
        // here.
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    private void initPayReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WXPayEntryActivity.ACTION_PUSH_PAY_SUCCESS); //微信支付状态
        intentFilter.setPriority(IntentFilter.SYSTEM_LOW_PRIORITY);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter carries only this action, so this check matches every intent the receiver
            // is given.
            if (action.equals(WXPayEntryActivity.ACTION_PUSH_PAY_SUCCESS)) {
                String message=intent.getStringExtra("C_FLAG");
               if(HyUtil.isNoEmpty(message)){
                   MyToast.show(context,message);
                   // Every non-empty message is shown as a toast, but only the exact text "支付成功"
                   // closes the screen.
                   if(message.equals("支付成功")){
                       handler.sendEmptyMessage(0);
                   }
               }
            }
        }
    };

    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Sets RESULT_OK before finishing, so a caller that started this screen for a result
            // learns the top-up succeeded.
            if(msg.what==0){
                setResult(RESULT_OK);
                finish();
            }
        }
    };

    /**
     * Positions 0 to 4 highlight the one matching preset (50, 100, 200, 500, 1000) and clear the
     * input, and 5 clears all highlights but keeps the typed text; for example change(2) marks
     * only the 200 button. The cursor shows for 0 and 5 and is hidden for 1 to 4, and any other
     * position changes nothing.
     */
    public void change(int position){

        switch (position){
            case 0:

                txt50.setBackgroundResource(R.mipmap.ico_recharge_y);
                txt100.setBackgroundResource(R.mipmap.ico_recharge_n);
                txt200.setBackgroundResource(R.mipmap.ico_recharge_n);
                txt500.setBackgroundResource(R.mipmap.ico_recharge_n);
                txt1000.setBackgroundResource(R.mipmap.ico_recharge_n);
                editenter.setCursorVisible(true);
                editenter.setText("");
                editenter.setHint("输入金额");
                break;
            case 1:
                txt50.setBackgroundResource(R.mipmap.ico_recharge_n);
                txt100.setBackgroundResource(R.mipmap.ico_recharge_y);
                txt200.setBackgroundResource(R.mipmap.ico_recharge_n);
                txt500.setBackgroundResource(R.mipmap.ico_recharge_n);
                txt1000.setBackgroundResource(R.mipmap.ico_recharge_n);
                editenter.setCursorVisible(false);
                editenter.setText("");
                editenter.setHint("输入金额");
                break;
            case 2:
                txt50.setBackgroundResource(R.mipmap.ico_recharge_n);
                txt100.setBackgroundResource(R.mipmap.ico_recharge_n);
                txt200.setBackgroundResource(R.mipmap.ico_recharge_y);
                txt500.setBackgroundResource(R.mipmap.ico_recharge_n);
                txt1000.setBackgroundResource(R.mipmap.ico_recharge_n);
                editenter.setCursorVisible(false);
                editenter.setText("");
                editenter.setHint("输入金额");
                break;
            case 3:
                txt50.setBackgroundResource(R.mipmap.ico_recharge_n);
                txt100.setBackgroundResource(R.mipmap.ico_recharge_n);
                txt200.setBackgroundResource(R.mipmap.ico_recharge_n);
                txt500.setBackgroundResource(R.mipmap.ico_recharge_y);
                txt1000.setBackgroundResource(R.mipmap.ico_recharge_n);
                editenter.setCursorVisible(false);
                editenter.setText("");
                editenter.setHint("输入金额");
                break;
            case 4:
                txt50.setBackgroundResource(R.mipmap.ico_recharge_n);
                txt100.setBackgroundResource(R.mipmap.ico_recharge_n);
                txt200.setBackgroundResource(R.mipmap.ico_recharge_n);
                txt500.setBackgroundResource(R.mipmap.ico_recharge_n);
                txt1000.setBackgroundResource(R.mipmap.ico_recharge_y);
                editenter.setCursorVisible(false);
                editenter.setText("");
                editenter.setHint("输入金额");
                break;
            case 5:
                txt50.setBackgroundResource(R.mipmap.ico_recharge_n);
                txt100.setBackgroundResource(R.mipmap.ico_recharge_n);
                txt200.setBackgroundResource(R.mipmap.ico_recharge_n);
                txt500.setBackgroundResource(R.mipmap.ico_recharge_n);
                txt1000.setBackgroundResource(R.mipmap.ico_recharge_n);
                editenter.setCursorVisible(true);
                break;

        }

    }
}
