/*
 * Bottom sheet with two choices plus cancel. txt_one calls shiqu and txt_two calls xinqu on the
 * PayListener, and each then closes the dialog. Cancel, back or an outside tap closes it with no
 * callback.
 */
package com.example.cdlinglu.rent.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.example.cdlinglu.rent.R;
import com.hy.frame.common.BaseDialog;

/*
* 发车有区别的提示框
 */
public class StartAreaDialog extends BaseDialog {

    /**
     * Must be non-null, because both choice taps call it without a null check.
     */
    private PayListener listener;
    public StartAreaDialog(Context context,PayListener listener) {
        super(context);
        this.listener=listener;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_startarea;
    }

    @Override
    protected void initWindow() {
        windowDeploy(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.txt_one);
        setOnClickListener(R.id.txt_two);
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
            case R.id.txt_one:
                // The callback runs before dismiss, so the listener sees the dialog still open.
                listener.shiqu();
                dismiss();
                break;
            case R.id.txt_two:
                listener.xinqu();
                dismiss();
                break;
        }
    }


    /**
     * Exactly one of these is called per choice tap; cancel calls neither.
     */
    public interface PayListener {
          void shiqu();
          void xinqu();
    }
}
