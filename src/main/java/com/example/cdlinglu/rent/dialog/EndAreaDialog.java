/*
 * Bottom sheet with three option rows and a cancel row. Each option calls a different PayListener
 * method and then dismisses; cancel only dismisses. The mapping goes by view id: txt_one calls
 * tianjing, txt_two calls tianjingxi and txt_three calls tianjingjichang.
 */
package com.example.cdlinglu.rent.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.example.cdlinglu.rent.R;
import com.hy.frame.common.BaseDialog;

public class EndAreaDialog extends BaseDialog {
    private PayListener listener;
    public EndAreaDialog(@NonNull Context context, PayListener listener) {
        super(context);
        this.listener=listener;

    }

    /**
     * Exactly one method fires per option tap. Closing through cancel, the back button or an
     * outside touch fires none.
     */
    public interface PayListener{
        void tianjingjichang();
        void tianjing();
        void tianjingxi();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_end;
    }

    @Override
    protected void initWindow() {
        windowDeploy(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,Gravity.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.txt_one);
        setOnClickListener(R.id.txt_two);
        setOnClickListener(R.id.txt_three);
        setOnClickListener(R.id.txt_cancle);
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
            // The cases are not in view order, so match by id rather than by position when
            // changing the mapping.
            case R.id.txt_three:
                listener.tianjingjichang();
                dismiss();
                break;
            case R.id.txt_one:
                listener.tianjing();
                dismiss();
                break;
            case R.id.txt_two:
                listener.tianjingxi();
                dismiss();
                break;
                default:
                    break;
        }
    }
}
