/*
 * Bottom input sheet for a line of text. The confirm button trims the text and rejects it with a
 * toast when empty; otherwise it passes the text to the listener and dismisses. Adjust-resize
 * soft-input mode resizes the window to make room for the keyboard. Any touch that reaches the
 * dialog first hides the keyboard attached to the edit field, then goes on to the default
 * handling.
 */
package com.example.cdlinglu.rent.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.example.cdlinglu.rent.R;
import com.hy.frame.common.BaseDialog;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;

public class EditEnterDialog extends BaseDialog {

    private EditText edit;
    private SetoneditSendClicklistener listener;
    public EditEnterDialog(@NonNull Context context,SetoneditSendClicklistener listener) {
        super(context);
        this.listener=listener;
    }




    /**
     * Receives the trimmed, non-empty text.
     */
    public interface SetoneditSendClicklistener{
        void oneditSendClicklistener(String msg);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_edit;
    }



    @Override
    protected void initWindow() {
        windowDeploy(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // With adjust-resize the window shrinks when the keyboard opens, so the bottom-aligned
        // sheet stays in view above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Relies on edit having been assigned in initView, because its window token is read here.
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // This hides the keyboard before the default handling (which may cancel the dialog on an
        // outside touch).
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        return super.onTouchEvent(event);
    }
    @Override
    protected void initView() {
        edit= (EditText) getView(R.id.pop_edit);
        setOnClickListener(R.id.txt_btnok);

    }


    @Override
    protected void initData() {

    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.txt_btnok:
                // Trimming happens before the emptiness check, so input of only spaces such as "
                // " is checked as "".
                String msg=edit.getText().toString().trim();
                if(HyUtil.isEmpty(msg)){
                    MyToast.show(getContext(),"请输入评论内容");
                    return;
                }
                // The listener must be non-null, and it is called before dismiss().
                listener.oneditSendClicklistener(msg);
                dismiss();
                break;
            default:
                break;
        }
    }
}
