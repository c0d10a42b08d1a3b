/*
 * Full-screen, centered dialog that dims the screen behind it. It reads no input and registers no
 * click handlers, so it shows only what dlg_login contains.
 */
package com.example.cdlinglu.rent.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.example.cdlinglu.rent.R;
import com.hy.frame.common.BaseDialog;

public class LoginDialog extends BaseDialog {
    public LoginDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_login;
    }
    @Override
    protected void initWindow() {
        windowDeploy(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,Gravity.CENTER);
        // The dim amount runs from 0 (no dimming) to 1 (fully dark); 0.8 leaves the content behind
        // only faintly visible.
        getWindow().setDimAmount(0.8f);

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewClick(View v) {

    }

}
