/*
 * Bottom sheet with three tappable text options. Tapping one reports a numeric type and that
 * option's on-screen text to ClickListener, then closes the sheet. The three TextViews are kept as
 * fields so their labels can be read back when clicked.
 */
package com.example.cdlinglu.rent.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.hy.frame.common.BaseDialog;

/**
 * 车框的选择
 */
public class ChekuangDialog extends BaseDialog {
    private ClickListener listener;

    private TextView txt_five;
    private TextView txt_three;
    private TextView txt_buxian;
    public ChekuangDialog(@NonNull Context context,ClickListener listener) {
        super(context);
        this.listener=listener;
    }


    @Override
    protected int initLayoutId() {
        return R.layout.dlg_chekuang;
    }

    @Override
    protected void initWindow() {
        windowDeploy(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,Gravity.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        txt_five= (TextView) getViewAndClick(R.id.txt_five);
        txt_three= (TextView) getViewAndClick(R.id.txt_three);
        txt_buxian= (TextView) getViewAndClick(R.id.txt_buxian);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()){
            case R.id.txt_three:
                listener.ensure(1,txt_three.getText().toString());
                dismiss();
                break;
            case R.id.txt_five:
                listener.ensure(2,txt_five.getText().toString());
                dismiss();
                break;
            case R.id.txt_buxian:
                listener.ensure(0,txt_buxian.getText().toString());
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * type is 0, 1 or 2, as assigned in onViewClick, and text is the tapped view's displayed
     * label.
     */
    public interface ClickListener{
        void ensure(int type,String text);
    }
}
