/*
 * Wallet screen that loads the user's balance with the WALLET request and shows it, falling back
 * to "0.00" when the money field is null. The header's right button opens AccountDetailActivity.
 * The withdraw and recharge buttons pass the balance text as C_FLAG; recharge is started for
 * result with code 999, and a RESULT_OK answer reloads the balance.
 */
package com.example.cdlinglu.rent.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.bean.AccountDetailBean;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.example.cdlinglu.rent.ui.money.FiniaceActivity;
import com.example.cdlinglu.rent.ui.money.RechargeActivity;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.google.gson.Gson;
import com.hy.frame.bean.ResultInfo;
import com.hy.http.AjaxParams;

/**
 * 钱包
 */

public class MineAccountActitity extends BaseActivity {
    private TextView txtmoney;
    /**
     * Set by either request callback before updateUI reads it.
     */
    private AccountDetailBean detailBean;
    private String money;
    @Override
    public int initLayoutId() {
        return R.layout.act_mineaccount;
    }

    @Override
    public void initView() {
        initHeaderBackTxt(R.string.mineaccount,R.string.minedetail);
        txtmoney=getView(R.id.txt_money);
        setOnClickListener(R.id.btnrechage);
        setOnClickListener(R.id.btnfiniance);
    }

    @Override
    public void initData() {
      requestData();
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        startAct(AccountDetailActivity.class);
    }

    @Override
    public void requestData() {
        AjaxParams params=new AjaxParams();
        // Always asks for page 1 with the user's token; only the balance is shown.
        params.put("p","1");
        params.put("token", ComUtil.getUserToken(context));
       getClient().setShowDialog(true);
        getClient().get(R.string.WALLET,params, AccountDetailBean.class);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
       // Without an object the previous balance text stays on screen.
       if(result.getObj()!=null){
          detailBean= (AccountDetailBean) result.getObj();
           updateUI();
       }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
        if(result.getObj()!=null){
            // On error the object is read as a JSON string and parsed with Gson into the same
            // bean, so its money can still be shown.
            detailBean=new Gson().fromJson((String) result.getObj(), AccountDetailBean.class);
            updateUI();
        }
    }

    @Override
    public void updateUI() {
       // In this file updateUI is called only right after detailBean has been set.
       txtmoney.setText(detailBean.getMoney()!=null?detailBean.getMoney():"0.00");
    }

    @Override
    public void onViewClick(View v) {
        Bundle bundle=new Bundle();
        switch (v.getId())
        {
            case R.id.btnfiniance:
                // Passes the displayed text, so it is "0.00" when the server gave no money value.
                bundle.putString("C_FLAG",txtmoney.getText().toString());
                startAct(FiniaceActivity.class,bundle);
                break;
            case R.id.btnrechage:
                bundle.putString("C_FLAG",txtmoney.getText().toString());
                // The request code 999 links this launch to the reload in onActivityResult.
                startActForResult(RechargeActivity.class,bundle,999);
                break;
        }
    }

    /**
     * @param requestCode 请求码.
     * @param resultCode  结果码.
     * @param data        回调Intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 999:
                // Only a successful recharge reloads the balance; a cancelled one keeps the shown
                // value.
                if (resultCode == RESULT_OK) {
                   requestData();
                }
                break;
        }
    }
}
