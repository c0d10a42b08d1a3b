// Stand-in for the private framework's com.hy.frame.common.BaseActivity: a header bar (see HeaderBar) above the
// layout of initLayoutId(), then initView() and initData(); click routing to onViewClick; screen-start helpers.
package com.hy.frame.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.hy.http.MyHttpClient;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected Context context;
    private HeaderBar header;
    private MyHttpClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        View content = LayoutInflater.from(this).inflate(initLayoutId(), null);
        header = new HeaderBar(this, content, this);
        setContentView(header.root);
        initView();
        initData();
    }

    public abstract int initLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract void requestData();

    public abstract void updateUI();

    public abstract void onViewClick(View v);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case android.R.id.button1:
                onLeftClick();
                break;
            case android.R.id.button2:
            case android.R.id.button3:
                onRightClick();
                break;
            default:
                onViewClick(v);
        }
    }

    public void onLeftClick() {
        finish();
    }

    public void onRightClick() {
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (header != null)
            header.setTitle(title);
    }

    public void setHeaderLeft(@DrawableRes int drawable) {
        header.setLeft(drawable);
    }

    public void setHeaderRight(@DrawableRes int drawable) {
        header.setRight(drawable);
    }

    public void setHeaderRightTxt(@StringRes int text) {
        header.setRightTxt(text);
    }

    public void hideHeader() {
        header.hide();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int id) {
        return (T) findViewById(id);
    }

    public <T extends View> T getViewAndClick(@IdRes int id) {
        T v = getView(id);
        v.setOnClickListener(this);
        return v;
    }

    public void setOnClickListener(@IdRes int id) {
        findViewById(id).setOnClickListener(this);
    }

    public Bundle getBundle() {
        return getIntent().getBundleExtra("TAG_BUNDLE");
    }

    public void startAct(Class<?> cls) {
        startAct(cls, null);
    }

    public void startAct(Class<?> cls, Bundle bundle) {
        startActivity(intent(cls, bundle));
    }

    public void startActForResult(Class<?> cls, int requestCode) {
        startActForResult(cls, null, requestCode);
    }

    public void startActForResult(Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(intent(cls, bundle), requestCode);
    }

    private Intent intent(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null)
            intent.putExtra("TAG_BUNDLE", bundle);
        return intent;
    }

    public BaseApplication getApp() {
        return (BaseApplication) getApplication();
    }

    protected MyHttpClient getClient() {
        return client;
    }

    protected void setClient(MyHttpClient client) {
        this.client = client;
    }
}
