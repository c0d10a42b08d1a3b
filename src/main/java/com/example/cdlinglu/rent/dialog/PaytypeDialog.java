/*
 * Bottom sheet of three text options. Tapping one reports its index (1 to 3) and its displayed
 * text to the ClickListener, then closes the sheet. The labels come from the layout, so the text
 * passed back is whatever the layout shows.
 */
package com.example.cdlinglu.rent.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.hy.frame.common.BaseDialog;

/**
 * 选择 金额支付方式
 */

public class PaytypeDialog extends BaseDialog {

    /**
     * Kept as fields so onViewClick can read each label's text at the moment of the tap.
     */
    private TextView txt1;
    private TextView txt2;
    private TextView txt3;
    private ClickListener listener;

    public PaytypeDialog(Context context, ClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_paytype;
    }

    @Override
    protected void initWindow() {
        windowDeploy(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        txt1 = (TextView) getViewAndClick(R.id.txt_1);
        txt2 = (TextView) getViewAndClick(R.id.txt_2);
        txt3 = (TextView) getViewAndClick(R.id.txt_3);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.txt_1:
                // The number depends on which view was tapped, not on its text. Tapping txt_3, for
                // example, always sends 3 together with txt3's current label.
                listener.ensure(1, txt1.getText().toString());
                dismiss();
                break;
            case R.id.txt_2:
                listener.ensure(2, txt2.getText().toString());
                dismiss();
                break;
            case R.id.txt_3:
                listener.ensure(3, txt3.getText().toString());
                dismiss();
                break;
        }
    }

    public interface ClickListener {
        void ensure(int type, String text);
    }
}
