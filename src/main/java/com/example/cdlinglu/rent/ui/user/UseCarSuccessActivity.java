/*
 * Confirmation screen titled "submitted successfully". The back arrow and the system back key both
 * start MainActivity and close this screen. The check-my-order button starts MainActivity with a
 * C_FLAG2 extra.
 */
package com.example.cdlinglu.rent.ui.user;

import android.os.Bundle;
import android.view.View;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.example.cdlinglu.rent.ui.MainActivity;

public class UseCarSuccessActivity extends BaseActivity{
    @Override
    public int initLayoutId() {
        return R.layout.act_use_car_success;
    }

    @Override
    public void initView() {
        setTitle("提交成功");
        setHeaderLeft(R.mipmap.app_ico_back);
        // Registers the button so its taps reach onViewClick.
        setOnClickListener(R.id.btn_checkmyorder);
    }
    @Override
    public void onLeftClick() {
        // Starts MainActivity instead of just popping this screen, and finishes so this screen is
        // removed.
        startAct(MainActivity.class);
        finish();
    }
    @Override
    public void onBackPressed() {
        // super is not called, so the default back action does not run, and finish is called here
        // instead.
        startAct(MainActivity.class);
        finish();
    }

    @Override
    public void initData() {

    }

    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {
        Bundle bundle=new Bundle();
        switch (v.getId()) {
            case R.id.btn_checkmyorder:
                // MainActivity opens on the tab that C_FLAG2 names: 1, the orders.
                bundle.putInt("C_FLAG2", 1);
                startAct(MainActivity.class,bundle);
                finish();
                break;
        }
    }
}
