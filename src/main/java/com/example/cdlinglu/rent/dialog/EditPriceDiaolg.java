/*
 * Centered dialog with one text field: confirm sends the field's text to GerPriceListener and
 * closes, while cancel only closes. The listener is not a constructor argument. It is supplied
 * afterwards through setListener, which must happen before the user confirms. The value is passed
 * on as a String after only an emptiness check; no number parsing happens here.
 */
package com.example.cdlinglu.rent.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.example.cdlinglu.rent.R;
import com.hy.frame.common.BaseDialog;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;

public class EditPriceDiaolg extends BaseDialog {
    private GerPriceListener listener;

    /**
     * Must be called before a confirm click reaches onViewClick, because listener starts as null
     * and is used without a check.
     */
    public void setListener(GerPriceListener listener) {
        this.listener = listener;
    }

    public interface GerPriceListener{
        void Price(String price);
    }
    public EditPriceDiaolg(@NonNull Context context) {
        super(context);
    }
    private EditText edit_content;

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_editprice;
    }

    @Override
    protected void initWindow() {
        windowDeploy(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,Gravity.CENTER);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        edit_content=(EditText) getView(R.id.edit_content);
        setOnClickListener(R.id.txt_cancle);
        setOnClickListener(R.id.txt_ensure);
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
            case R.id.txt_ensure:
                // Not trimmed, so any surrounding spaces reach the listener unchanged.
                String price=edit_content.getText().toString();
                if(HyUtil.isEmpty(price)){
                    MyToast.show(getContext(),"请输入价格");
                    return;
                }
                // The dialog dismisses only after the listener returns.
                listener.Price(price);
                dismiss();
                break;
                default:
                    break;
        }
    }
}
