/*
 * General message prompt with ensure and cancel buttons. The message comes from the constructor
 * and is put into txt_msg in initView. Ensure calls the required EnsureListener, while cancel
 * calls the optional CancleListener only if one was set with setCancleListener. Both buttons close
 * the dialog after their callback.
 */
package com.example.cdlinglu.rent.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.cdlinglu.rent.Interface.CancleListener;
import com.example.cdlinglu.rent.R;
import com.hy.frame.common.BaseDialog;

/**
 * 提示框
 */

public class WarnDialog extends BaseDialog {

    private TextView txtmsg;
    private String msg;
    private EnsureListener listener;
    /**
     * Optional and may stay null; cancel still closes the dialog without it.
     */
    private CancleListener cancleListener;

    public CancleListener getCancleListener() {
        return cancleListener;
    }

    /**
     * It is read at tap time, so a listener set after the dialog is shown still takes effect.
     */
    public void setCancleListener(CancleListener cancleListener) {
        this.cancleListener = cancleListener;
    }

    public WarnDialog(Context context,String msg,EnsureListener listener) {
        super(context);
        this.msg=msg;
        this.listener=listener;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_warn;
    }

    @Override
    protected void initWindow() {
        // Passes Gravity.NO_GRAVITY where the sibling dialogs pass CENTER or BOTTOM.
        windowDeploy(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        txtmsg= (TextView) getView(R.id.txt_msg);
        txtmsg.setText(msg);
        setOnClickListener(R.id.txt_ensure);
        setOnClickListener(R.id.txt_cancle);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()){
            case R.id.txt_cancle:
               // The null check lets cancel work when no CancleListener was set.
               if (getCancleListener()!=null){
                   getCancleListener().cancle();
               }
                dismiss();
                break;
            case R.id.txt_ensure:
                // This call has no null check, so the listener given to the constructor must be
                // non-null.
                listener.ensure();
                dismiss();
                break;
        }
    }

    public interface EnsureListener{
        void ensure();
    }
}
