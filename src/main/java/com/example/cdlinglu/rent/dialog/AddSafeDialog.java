/*
 * Collects a name and an ID-card number in a small centered dialog and passes both to the caller's
 * EnsureClick callback. The confirm button checks three things in order: the name is not empty,
 * the ID number is not empty, and HyUtil.isIdentity accepts the ID number. At the first failed
 * check it shows a toast and keeps the dialog open. Only when all three checks pass is the
 * callback invoked and the dialog dismissed. The cancel button dismisses without calling back.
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

public class AddSafeDialog extends BaseDialog {

    private EditText edit_name;
    private EditText edit_idcard;
    /**
     * The callback is stored as given and called on confirm without a null check, so callers must
     * pass a non-null listener.
     */
    public AddSafeDialog(@NonNull Context context, EnsureClick ensureClick) {
        super(context);
        this.ensureClick=ensureClick;
    }


    private EnsureClick ensureClick;


    /**
     * Receives the text of both fields exactly as typed, with no trimming.
     */
    public interface EnsureClick{
        void ensure(String name,String idcard);
    }
    @Override
    protected int initLayoutId() {
        return R.layout.dlg_addsafe;
    }

    @Override
    protected void initWindow() {
        windowDeploy(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,Gravity.CENTER);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.txt_cancle);
        setOnClickListener(R.id.txt_ensure);
        edit_name= (EditText) getView(R.id.edit_name);
        edit_idcard= (EditText) getView(R.id.edit_idcard);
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
                String name=edit_name.getText().toString();
                if(HyUtil.isEmpty(name)){
                    MyToast.show(getContext(),"请输入姓名");
                    return;
                }
                String idcard=edit_idcard.getText().toString();
                if(HyUtil.isEmpty(idcard)){
                    MyToast.show(getContext(),"请输入身份证号");
                    return;
                }
                // This runs only after both emptiness checks pass, so the format check never sees
                // an empty string.
                if(!HyUtil.isIdentity(idcard)){
                    MyToast.show(getContext(),"请输入正确的身份证号");
                    return;
                }
                // The callback runs before dismiss(), so listener code executes while the dialog
                // is still showing.
                ensureClick.ensure(name,idcard);
                dismiss();
                break;
            default:
                break;

        }
    }

}
