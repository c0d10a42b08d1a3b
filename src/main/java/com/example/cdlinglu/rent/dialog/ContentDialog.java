/*
 * Centered message box that shows the string given at construction. It closes on its confirm
 * button, the back button or an outside touch.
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

public class ContentDialog extends BaseDialog {
    private String msg;
    public ContentDialog(@NonNull Context context, String msg) {
        super(context);
        this.msg=msg;

    }


    @Override
    protected int initLayoutId() {
        return R.layout.dlg_content;
    }

    @Override
    protected void initWindow() {
        windowDeploy(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        // msg is copied into the view only here, so changing the field after the views are built
        // does not update the display.
        TextView txt_msg= (TextView) getViewAndClick(R.id.txt_msg);
        txt_msg.setText(msg);
        setOnClickListener(R.id.txt_ensure);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()){
            // Only the confirm id closes the dialog; any other clicked id falls to default and is
            // ignored.
            case R.id.txt_ensure:
                dismiss();
                break;
                default:
                    break;
        }

    }
}
