/*
 * Centered prompt that shows a version string and reports the user's answer. Cancel calls
 * EnsureListener.cancle and ensure calls ensure, each followed by dismiss. Closing the dialog any
 * other way calls neither method.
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
 * 版本提示框
 */

public class VersionDIalog extends BaseDialog {

   private EnsureListener listener;
   private TextView txt_versionname;
   private String versionname;

    /**
     * versionname is shown after the label in initView; a null value appears as the text "null"
     * through string concatenation.
     */
    public VersionDIalog(Context context, EnsureListener listener,String versionname) {
        super(context);
        this.listener=listener;
        this.versionname=versionname;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_version;
    }

    @Override
    protected void initWindow() {
        windowDeploy(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    @Override
    protected void initView() {
        txt_versionname= (TextView) getView(R.id.txt_versionname);
        setOnClickListener(R.id.txt_cancle);
        setOnClickListener(R.id.txt_ensure);
        // The label and the version are joined into one string for the single TextView.
        txt_versionname.setText("版本号："+versionname);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.txt_cancle:
                listener.cancle();
                dismiss();
                break;
            case R.id.txt_ensure:
                listener.ensure();
                dismiss();
                break;

        }
    }

    /**
     * Unlike the other EnsureListener types, this one also requires cancle, which the cancel
     * button calls.
     */
    public interface EnsureListener{
        void ensure();
        void cancle();
    }


}
