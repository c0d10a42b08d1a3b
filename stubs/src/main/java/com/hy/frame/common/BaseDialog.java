// Stand-in for the private framework's com.hy.frame.common.BaseDialog: a no-title dialog with a transparent
// window that, on its first show (onCreate), sets the layout of initLayoutId(), then runs initWindow(),
// initView() and initData(); clicks registered here go to onViewClick.
package com.hy.frame.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {
    private IConfirmListener listener;

    public BaseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(initLayoutId());
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initWindow();
        initView();
        initData();
    }

    protected abstract int initLayoutId();

    protected abstract void initWindow();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void onViewClick(View v);

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    /** width and height: -1 match the screen, -2 wrap the content; gravity places the window. */
    protected void windowDeploy(float width, float height, int gravity) {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) width;
        lp.height = (int) height;
        lp.gravity = gravity;
        window.setAttributes(lp);
    }

    protected View getView(@IdRes int id) {
        return findViewById(id);
    }

    protected View getViewAndClick(@IdRes int id) {
        View v = findViewById(id);
        v.setOnClickListener(this);
        return v;
    }

    protected void setOnClickListener(@IdRes int id) {
        findViewById(id).setOnClickListener(this);
    }

    public IConfirmListener getListener() {
        return listener;
    }

    public void setListener(IConfirmListener listener) {
        this.listener = listener;
    }

    public interface IConfirmListener {
        void onDlgConfirm(BaseDialog dlg);
    }
}
