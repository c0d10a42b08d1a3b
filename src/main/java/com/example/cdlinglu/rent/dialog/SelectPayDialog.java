/*
 * Centered picker with up to two payment options, each shown only when its constructor flag is
 * true. Tapping txt1 calls alipay and tapping txt2 calls wxpay on the ClickitemListener, then the
 * dialog closes. Back or an outside tap closes it with no callback.
 */
package com.example.cdlinglu.rent.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.hy.frame.common.BaseDialog;

/**
 * 订单选择付款方式的提示框
 */

public class SelectPayDialog extends BaseDialog {

    private ClickitemListener listener;
    private TextView txt1,txt2;
    /**
     * Read once in initView to decide whether txt1 is visible; weixinisexist does the same for
     * txt2.
     */
    private boolean aliisexist;
    private boolean weixinisexist;
    public SelectPayDialog(Context context,ClickitemListener listener,boolean aliisexist,boolean weixinisexist) {
        super(context);
        this.listener=listener;
        this.aliisexist=aliisexist;
        this.weixinisexist=weixinisexist;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_payway;
    }

    @Override
    protected void initWindow() {
        windowDeploy(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        // getViewAndClick binds the view and routes its taps to onViewClick.
        txt1= (TextView) getViewAndClick(R.id.txt1);
        txt2= (TextView) getViewAndClick(R.id.txt2);
        // When both flags are false, both options are gone and the dialog can only be closed by
        // back or an outside tap.
        if (!aliisexist){
            txt1.setVisibility(View.GONE);
        }else {
            txt1.setVisibility(View.VISIBLE);
        }
        if (!weixinisexist){
            txt2.setVisibility(View.GONE);
        }else {
            txt2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()){
            case R.id.txt1:  //支付宝转账
                listener.alipay();
                dismiss();
                break;
            case R.id.txt2:  //微信转账
                listener.wxpay();
                dismiss();
                break;
        }
    }

    /**
     * One method per option; only one is called per tap, just before dismiss.
     */
    public interface ClickitemListener {
        void alipay();
        void wxpay();

    }
}
