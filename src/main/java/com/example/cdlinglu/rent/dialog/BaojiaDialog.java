/*
 * Bottom sheet that shows an amount to pay and an available balance, and lets the user pick one of
 * three payment rows. Clicking a row marks its icon selected, clears the other two icons and
 * records a code in flag. Confirm refuses to proceed while flag is still 0. On a valid choice the
 * dialog dismisses and then passes the code to EnsureListener. Both amounts are fixed at
 * construction and written to their text views once, in initView.
 */
package com.example.cdlinglu.rent.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.hy.frame.common.BaseDialog;
import com.hy.frame.util.MyToast;

//报价的dialog
public class BaojiaDialog extends BaseDialog {
    private EnsureListener ensureListener;
    public BaojiaDialog(@NonNull Context context, Double paymoney, Double totalmoney, EnsureListener ensureListener) {
        super(context);
        this.paymoney=paymoney;
        this.totalmoney=totalmoney;
        this.ensureListener=ensureListener;
    }

    private Double paymoney;

    private TextView txt_money;
    private TextView txt_usemoney;
    private ImageView img_wxpay;
    private ImageView img_alipay;
    private ImageView img_yuepay;

    private Double totalmoney;

    /**
     * Payment code: 0 means nothing chosen yet, 1 is the lly_yuepay row, 2 is lly_alipay and 3 is
     * lly_wxpay. The code stays as set until another row is clicked.
     */
    private int flag=0;

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_paybaojia;
    }

    public interface EnsureListener{
        void ensure(int flag);
    }
    @Override
    protected void initWindow() {
        windowDeploy(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,Gravity.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.lly_wxpay);
        setOnClickListener(R.id.lly_alipay);
        setOnClickListener(R.id.lly_yuepay);
        setOnClickListener(R.id.txt_ensure);
        img_wxpay= (ImageView) getView(R.id.img_wxpay);
        img_alipay= (ImageView) getView(R.id.img_alipay);
        img_yuepay= (ImageView) getView(R.id.img_yuepay);
        txt_money= (TextView) getView(R.id.txt_money);
        txt_usemoney= (TextView) getView(R.id.txt_usemoeny);
        // Concatenating with an empty string turns the Double into its default text, so 12.5 shows
        // as "12.5".
        txt_money.setText(""+paymoney);
        // %1$s inserts totalmoney's string form, so 100.0 shows as "100.0" followed by the fixed
        // suffix.
        txt_usemoney.setText(String.format("%1$s可用",totalmoney));
    }

    @Override
    protected void initData() {
        

    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()){
            case R.id.lly_wxpay:
                // Exactly one icon is left selected, which keeps the visual state in step with
                // flag.
                img_yuepay.setSelected(false);
                img_alipay.setSelected(false);
                img_wxpay.setSelected(true);
                flag=3;
                break;
            case R.id.lly_alipay:
                img_yuepay.setSelected(false);
                img_alipay.setSelected(true);
                img_wxpay.setSelected(false);
                flag=2;
                break;
            case R.id.lly_yuepay:
                img_yuepay.setSelected(true);
                img_alipay.setSelected(false);
                img_wxpay.setSelected(false);
                flag=1;
                break;
            case R.id.txt_ensure:
                // For example, pressing confirm straight after opening leaves flag at 0, so only
                // the toast appears and the dialog stays open.
                if(flag==0){
                    MyToast.show(getContext(),"请选择支付方式");
                    return;
                }
                // dismiss() is requested before the listener is called, so the listener runs after
                // the sheet has been told to close.
                dismiss();
                ensureListener.ensure(flag);
                break;


        }

    }
}
