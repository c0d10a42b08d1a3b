/*
 * Bottom sheet with three choices plus cancel. txt_one maps to shineibaoche, txt_two to baoche and
 * txt_three to jiesongzhan on the PayListener. Each choice calls its method and then closes the
 * dialog, while cancel, back or an outside tap closes it with no callback.
 */
package com.example.cdlinglu.rent.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.example.cdlinglu.rent.R;
import com.hy.frame.common.BaseDialog;

/**
 * 发车有区别的提示框
 * */
public class UseCarDialog extends BaseDialog {

    /**
     * Given in the constructor and needed for every choice tap, since those calls have no null
     * check.
     */
    private PayListener listener;
    public UseCarDialog(Context context,PayListener listener) {
        super(context);
        this.listener=listener;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_usecar;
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
            // The cases are not in view order, but each id maps to exactly one listener method.
            case R.id.txt_three:
                listener.jiesongzhan();
                dismiss();
                break;
            case R.id.txt_one:
                listener.shineibaoche();
                dismiss();
                break;
            case R.id.txt_two:
                listener.baoche();
                dismiss();
                break;
        }
    }


    /**
     * This nested type is separate from StartAreaDialog.PayListener despite the shared name, and
     * it has a third method.
     */
    public interface PayListener {
          void shineibaoche();
          void baoche();
          void jiesongzhan();
    }
}
