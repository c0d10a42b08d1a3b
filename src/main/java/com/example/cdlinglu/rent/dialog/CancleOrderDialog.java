/*
 * Full-width dialog offering two choices, each of which calls its own EnsureListener method and
 * then dismisses. Closing it with back or an outside touch calls neither method.
 */
package com.example.cdlinglu.rent.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.example.cdlinglu.rent.R;
import com.hy.frame.common.BaseDialog;

//取消订单的弹出框
public class CancleOrderDialog extends BaseDialog {
    private EnsureListener listener;

    public CancleOrderDialog(@NonNull Context context, EnsureListener listener) {
        super(context);
        this.listener=listener;

    }

    /**
     * Exactly one of these methods is called for each tapped choice. The listener comes from the
     * constructor and is used without a null check, so it must be non-null.
     */
    public interface EnsureListener{
        void qiangzhi();
        void xieshang();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_cancleorder;
    }

    @Override
    protected void initWindow() {
        windowDeploy(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,Gravity.NO_GRAVITY);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.txt_qaingzhi);
        setOnClickListener(R.id.txt_xieshang);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()){
            case R.id.txt_qaingzhi:
                // The callback runs before dismiss(), so it can still act while the dialog is
                // showing.
                listener.qiangzhi();
                dismiss();
                break;
            case R.id.txt_xieshang:
                listener.xieshang();
                dismiss();
                break;
            default:
                break;
        }
    }
}
