/*
 * Runs the withdrawal screen. It takes the balance text from the bundle and fetches the user's
 * details to learn which payout accounts exist, preselecting one of them. It then checks the
 * amount, payout way and login password before posting the withdrawal. On success it opens
 * FinianceResultActivity with the amount and the new balance. The fields `info`, `paytype` and
 * `finiancemoney` carry state between the detail response, the clicks and the withdrawal response,
 * so the detail request has to finish before a payout way can be picked or preselected.
 */
package com.example.cdlinglu.rent.ui.money;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.bean.UserInfo;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.example.cdlinglu.rent.dialog.SelectPayDialog;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现
 */

public class FiniaceActivity extends BaseActivity {
    /**
     * Balance text from the bundle's "C_FLAG", shown as is in two views; the "全部提现" button
     * rewrites it without the "￥" sign and copies it into the amount field.
     */
    private String money;
    private TextView textmoney,txttotal;
    private EditText editmoney;
    /**
     * Amount parsed at submit time and read again when the withdrawal response arrives, so it
     * holds the value that was actually sent; null until the first valid submit.
     */
    private Double finiancemoney;
    /**
     * Null until the DETAIL response lands, which is why the payout-way click checks it before
     * calling updateUI.
     */
    private UserInfo info;
    private TextView bankcard;
    private TextView bankaccount;
    /**
     * "1" for Alipay and "2" for WeChat, sent as the "type" parameter; it stays null if the user
     * has neither account, and submit refuses to go on in that case.
     */
    private String paytype;
    private EditText edit_pwd;

    @Override
    public int initLayoutId() {
        return R.layout.act_finiace;
    }

    @Override
    public void initView() {
        // Without a balance string there is nothing to show or withdraw, so the screen closes at
        // once.
        if(getBundle()==null||getBundle().getString("C_FLAG")==null){
            finish();
            return;
        }

        money=getBundle().getString("C_FLAG");
        initHeaderBack(R.string.finiance, 0);
        textmoney= getView(R.id.txt_money);
        txttotal= getView(R.id.txttotal);
        textmoney.setText(money);
        txttotal.setText(money);
        bankcard= getViewAndClick(R.id.bankcard);
        bankaccount= getView(R.id.bankaccount);
        editmoney= getView(R.id.edit_money);
        setOnClickListener(R.id.btn_finiance);
        setOnClickListener(R.id.btn_commit);
        edit_pwd= getView(R.id.edit_pwd);
    }

    @Override
    public void initData() {
        // money is null only when initView has already called finish, so no request is sent for a
        // closing screen.
        if (money != null)
            requestData();
    }

    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        getClient().setShowDialog(true);
        // The reply is parsed into UserInfo and handled under the DETAIL case in onRequestSuccess.
        getClient().get(R.string.DETAIL, params, UserInfo.class);
    }

    @Override
    public void updateUI() {
        boolean aliisexist=false;  //支付宝是否存在
        boolean weixinsexist=false;//微信是否存在
        // With no account of either kind, the user is told where to add one and no dialog opens,
        // so paytype keeps whatever it had before.
        if(HyUtil.isEmpty(info.getAlipay())&&HyUtil.isEmpty(info.getWeixin())){
            MyToast.show(context,"请至个人界面添加支付宝或者微信账号");
        }else{
            if(HyUtil.isNoEmpty(info.getAlipay())){
                aliisexist=true;
            }
            if(HyUtil.isNoEmpty(info.getWeixin())){
                weixinsexist=true;
            }

            // The two flags tell the dialog which choices to offer; picking one overwrites the
            // shown way, the account and paytype.
            SelectPayDialog dialog=new SelectPayDialog(context, new SelectPayDialog.ClickitemListener() {
                @Override
                public void alipay() {
                    bankcard.setText("支付宝");
                    bankaccount.setText(info.getAlipay());
                    paytype="1";
                }

                @Override
                public void wxpay() {
                    bankcard.setText("微信");
                    bankaccount.setText(info.getWeixin());
                    paytype="2";
                }
            },aliisexist,weixinsexist);
           dialog.show();
        }
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit://提交
                if (HyUtil.isEmpty(editmoney.getText().toString())) {
                    MyToast.show(context,"请输入提现金额");
                    return;
                }else{
                    String moneys;

                    // Thousands separators are dropped before parsing, for example "1,200.50"
                    // becomes "1200.50" and parses to 1200.5.
                    if(editmoney.getText().toString().contains(",")){
                        moneys=editmoney.getText().toString().replace(",","");
                    }else{
                        moneys=editmoney.getText().toString();
                    }
                    try {
                        finiancemoney=Double.valueOf(moneys);
                    } catch (NumberFormatException e) {
                        MyToast.show(context,"请输入正确的提现金额");
                        return;
                    }
                    // Only amounts below 50 are rejected, so exactly 50 passes this check.
                    if(finiancemoney<50){
                        MyToast.show(context,"提现金额必须大于50");
                        return;
                    }
                }

                // The amount is checked before the payout way, so a bad amount is reported first.
                if(HyUtil.isEmpty(paytype)){
                    MyToast.show(context,"请选择提现方式");
                    return;
                }

                finianceRequest();

                break;

            case R.id.bankcard:  //选择提现方式
                // The ways come with the user's details; before they arrive there is nothing to pick.
                if (info != null)
                    this.updateUI();
                break;
            case R.id.btn_finiance:  //全部提现
                // Strips the currency sign so the field gets a plain number, for example "￥88.00"
                // becomes "88.00"; the field itself keeps the stripped text from then on.
                if(HyUtil.isNoEmpty(money)){
                    if(money.contains("￥")){
                        money=money.replace("￥","");
                    }
                }
                editmoney.setText(money);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        switch (result.getRequestCode()) {
            case R.string.DETAIL: //获取个人中心信息
                // Stores the details for later payout-way clicks, then preselects a way so the
                // user can submit without opening the dialog.
                this.info= (UserInfo) result.getObj();
               this.initPay();
                break;

            case R.string.APPTIXIAN: //提现
               String money="";
               // The reply is expected to be JSON text holding "balance"; if it doesn't parse or
               // lacks that key, the JSONException is caught and the raw reply text is used as the
               // balance instead.
               if(result.getObj()!=null&&!result.getObj().equals("")){
                   money= (String) result.getObj();
                   JSONObject jsonObject ;
                   try {
                       jsonObject = new JSONObject(money);
                       if(jsonObject.getString("balance")!=null){
                           money=jsonObject.getString("balance");
                       }
                   } catch (JSONException e) {
                       e.printStackTrace();
                   }

               }

               // This local `money` hides the field, so the new balance goes to the next screen
               // and the shown balance here stays unchanged.
               if(HyUtil.isNoEmpty(money)){
                   if(money.contains("￥")){
                       money=money.replace("￥","");
                   }
               }
                // The amount goes as a double under "C_FLAG" and the balance as text under
                // "C_FLAG2"; the result screen requires only the second of these.
                Bundle bundle=new Bundle();
                bundle.putDouble("C_FLAG",finiancemoney);
                bundle.putString("C_FLAG2",money);
                startAct(FinianceResultActivity.class,bundle);
                break;
            default:
                break;
        }
    }

/**
 * 初始化支付宝或者微信
 */
    private void initPay(){

        // Alipay wins when both accounts exist; when neither exists, nothing is set and paytype
        // stays as it was.
        if(HyUtil.isNoEmpty(info.getAlipay())){
            bankcard.setText("支付宝");
            bankaccount.setText(info.getAlipay());
            paytype="1";
        }else if(HyUtil.isNoEmpty(info.getWeixin())){
            bankcard.setText("微信");
            bankaccount.setText(info.getWeixin());
            paytype="2";
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
    }

    /**
     * 执行提现操作
     *
     */
    private void finianceRequest(){
        String pwd=edit_pwd.getText().toString();
        if(HyUtil.isEmpty(pwd)){
            MyToast.show(context,"请输入登录密码");
        }else{
            AjaxParams params = new AjaxParams();
            params.put("token", ComUtil.getUserToken(context));
            // The Double is turned into text by concatenation, so 100 is sent as "100.0".
            params.put("price", finiancemoney+"");
            params.put("type", paytype);
            params.put("password", pwd);
            getClient().setShowDialog(true);
            getClient().post(R.string.APPTIXIAN, params, String.class);
        }
    }
}
