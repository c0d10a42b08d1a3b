/*
 * Bottom confirmation sheet with confirm and cancel buttons. Confirm calls
 * EnsureListener.ensureClick and then dismisses; cancel only dismisses.
 */
package com.example.cdlinglu.rent.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.example.cdlinglu.rent.R;
import com.hy.frame.common.BaseDialog;

//获取押金的dialog
public class GetSafeDialog extends BaseDialog {
    private EnsureListener ensureListener;
    public GetSafeDialog(@NonNull Context context, EnsureListener ensureListener) {
        super(context);
        this.ensureListener=ensureListener;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_getsafe;
    }

    @Override
    protected void initWindow() {
        windowDeploy(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,Gravity.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }
    /**
     * Takes no arguments, so the caller has to keep whatever context the confirmation applies to.
     */
    public interface EnsureListener{
        void ensureClick();
    }
    @Override
    protected void initView() {
        setOnClickListener(R.id.txt_ensure);
        setOnClickListener(R.id.txt_cancle);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()){

            // Cancel, the back button and an outside touch all close the sheet without notifying
            // the listener.
            case R.id.txt_cancle:
                dismiss();
                break;
            case R.id.txt_ensure:
                // The listener must be non-null, and it runs before dismiss().
                ensureListener.ensureClick();
                dismiss();
                break;
                default:
                    break;
        }
    }
}
