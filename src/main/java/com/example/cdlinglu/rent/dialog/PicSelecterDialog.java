/*
 * Bottom sheet asking whether to take a photo or pick one from the album. Each choice is forwarded
 * to a PicSelecteListener set through setListener.
 */
package com.example.cdlinglu.rent.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.example.cdlinglu.rent.R;
import com.hy.frame.common.BaseDialog;

/**
 * 选择图片获取方式  拍照 或者 相册
 */

public class PicSelecterDialog extends BaseDialog {
    /**
     * onViewClick calls this without a null check, so setListener must run before the camera or
     * album button is tapped.
     */
    private PicSelecteListener listener;

    public void setListener(PicSelecteListener listener) {
        this.listener = listener;
    }

    public PicSelecterDialog(Context context) {
        super(context);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_pictrue;
    }

    @Override
    protected void initWindow() {
        windowDeploy(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.pictrue_btnCamera);
        setOnClickListener(R.id.pictrue_btnPhoto);
        setOnClickListener(R.id.pictrue_btnCancel);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewClick(View v) {
        // dismiss is called before any branch runs, so every button closes the sheet, and the
        // camera or album callback runs after dismiss has been requested.
        dismiss();
        switch (v.getId()) {
            case R.id.pictrue_btnCamera:
                listener.Camera();
                break;
            case R.id.pictrue_btnPhoto:
                listener.Xiangce();
                break;
            case R.id.pictrue_btnCancel:
                dismiss();
                break;
        }
    }

    public interface PicSelecteListener {
        void Camera();

        void Xiangce();
    }
}
