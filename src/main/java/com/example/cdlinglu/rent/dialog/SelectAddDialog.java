/*
 * Centered confirmation that shows an address passed in at construction. Tapping the sure button
 * calls EnsureListener.ensure and then closes the dialog; cancel just closes it.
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
 * 选择地址
 */

public class SelectAddDialog extends BaseDialog {

    private TextView txtadd;
    private String address;
    private EnsureListener listener;
    public SelectAddDialog(Context context,String address,EnsureListener listener) {
        super(context);
        // Held until initView puts it into txt_address, so the shown text is whatever this field
        // holds when the view is built.
        this.address=address;
        this.listener=listener;
    }
    @Override
    protected int initLayoutId() {
        return R.layout.dlg_selectadd;
    }

    @Override
    protected void initWindow() {
        windowDeploy(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        txtadd= (TextView) getView(R.id.txt_address);
        txtadd.setText(address);
        setOnClickListener(R.id.txt_cancle);
        setOnClickListener(R.id.txt_sure);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()){
            case R.id.txt_cancle:
                dismiss();
                break;
            case R.id.txt_sure:
                // The listener runs before dismiss; a null listener passed to the constructor
                // makes this tap throw.
                listener.ensure();
                dismiss();
                break;
        }
    }

    /**
     * Callback for the sure button; it carries no data, so the caller must already know the
     * address it passed in.
     */
    public interface EnsureListener{
        void ensure();
    }
}
