/*
 * Bottom sheet letting the user choose to enter a remark by voice or by text. The choice goes to
 * the ClickListener passed to the constructor, and the sheet then closes.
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
 * 备注选择语音或者文字弹出框
 */

public class RemarkDialog extends BaseDialog {

    private TextView txt_voice;
    private TextView txt_text;
    private ClickListener listener;

    public RemarkDialog(Context context, ClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_remark;
    }

    @Override
    protected void initWindow() {
        windowDeploy(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        // No separate setOnClickListener call is made for these two views, yet onViewClick handles
        // their ids, so their clicks arrive through getViewAndClick.
        txt_text = (TextView) getViewAndClick(R.id.txt_text);
        txt_voice = (TextView) getViewAndClick(R.id.txt_voice);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.txt_voice:
                // The listener runs before dismiss, while the sheet is still showing.
                listener.voice();
                dismiss();
                break;
            case R.id.txt_text:
                listener.text();
                dismiss();
                break;
        }
    }

    public interface ClickListener {
        void text();

        void voice();
    }
}
