/*
 * Bottom sheet with two payment buttons that forward to the PayListener passed to the constructor,
 * plus a cancel button that only closes the sheet.
 */
package com.example.cdlinglu.rent.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.example.cdlinglu.rent.R;
import com.hy.frame.common.BaseDialog;

/**
 * 支付弹出dialog
 */

public class PayDialog extends BaseDialog {

    /**
     * Payment taps call this without a null check, so the constructor must receive a non-null
     * listener.
     */
    private PayListener listener;

    public PayDialog(Context context, PayListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_pay;
    }

    @Override
    protected void initWindow() {
        windowDeploy(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.ali_pay);
        setOnClickListener(R.id.wx_pay);
        setOnClickListener(R.id.cancle);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ali_pay:
                // Neither payment choice dismisses the dialog. It stays open until cancel, a back
                // press or an outside tap, or until the caller dismisses it.
                listener.alipay();
                break;
            case R.id.wx_pay:
                listener.wxpay();
                break;
            case R.id.cancle:
                dismiss();
                break;
        }
    }

    public interface PayListener {
        void alipay();

        void wxpay();
    }

}
