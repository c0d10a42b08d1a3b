/*
 * Shows the message passed to the constructor, with a single confirm button that closes the
 * dialog.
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
 * 提示弹出框
 */

public class RemindDialog extends BaseDialog {

    private TextView txtmsg;
    private String msg;

    public RemindDialog(Context context, String msg) {
        super(context);
        this.msg = msg;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_remind;
    }

    @Override
    protected void initWindow() {
        // Unlike the other dialogs here, it uses Gravity.NO_GRAVITY and leaves cancelability at
        // the Dialog default.
        windowDeploy(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY);
    }

    @Override
    protected void initView() {
        txtmsg = (TextView) getView(R.id.txt_msg);
        // The text is set in initView rather than initData because msg is fixed at construction
        // and the view is found here.
        txtmsg.setText(msg);
        setOnClickListener(R.id.txt_ensure);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.txt_ensure:
                dismiss();
                break;
        }
    }
}
