/*
 * Bottom share panel with a cancel button and four share targets. Tapping a target records its
 * view id in clickId and fires the BaseDialog listener's onDlgConfirm, so the listener calls
 * getClickId to learn which target was chosen. Cancel only closes the panel.
 */
package com.example.cdlinglu.rent.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.example.cdlinglu.rent.R;
import com.hy.frame.common.BaseDialog;

/**
 * 分享弹窗
 */
public class ShareDialog extends BaseDialog {

    /**
     * Id of the last tapped share target; it stays 0 until a target is tapped.
     */
    private int clickId;

    public ShareDialog(Context ctx) {
        super(ctx);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_circles_share;
    }

    @Override
    protected void initWindow() {

        windowDeploy(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.share_btnCancel);
        setOnClickListener(R.id.share_btnCircle);
        setOnClickListener(R.id.share_btnWx);
        setOnClickListener(R.id.share_btnQQfd);
        setOnClickListener(R.id.share_btnQzone);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewClick(View v) {
        // Every button closes the panel first, so the listener is called after dismiss.
        dismiss();
        switch (v.getId()) {
            case R.id.share_btnCancel: {
                dismiss();
            }
            break;
            default: {
                // Set before onDlgConfirm so that the listener reads the current choice.
                clickId = v.getId();
                if (getListener() != null) {
                    getListener().onDlgConfirm(this);
                }
            }
            break;
        }
    }

    /**
     * Read this inside onDlgConfirm and compare it against the share_btn ids.
     */
    public int getClickId() {
        return clickId;
    }
}
