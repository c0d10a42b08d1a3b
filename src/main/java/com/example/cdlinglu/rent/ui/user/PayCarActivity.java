package com.example.cdlinglu.rent.ui.user;

import android.view.View;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.hy.frame.util.MyToast;

/**
 * Paying for a ride, like the other ride screens still without data: the pay button only confirms.
 */
public class PayCarActivity extends BaseActivity {

    @Override
    public int initLayoutId() {
        return R.layout.act_paycar;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.tab_paycar, 0);
        setOnClickListener(R.id.btn_pay);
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
        switch (v.getId()) {
            case R.id.btn_pay:
                MyToast.show(context, "确认支付");
                break;
        }
    }
}
