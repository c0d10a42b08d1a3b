// Stand-in for the private framework's com.hy.frame.common.BaseFragment: like BaseActivity, a header bar (see
// HeaderBar) above the layout of initLayoutId(); context is the hosting activity; initView() then initData().
package com.hy.frame.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hy.http.MyHttpClient;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected Context context;
    private HeaderBar header;
    private MyHttpClient client;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        header = new HeaderBar(context, inflater.inflate(initLayoutId(), container, false), this);
        initView();
        initData();
        return header.root;
    }

    public abstract int initLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract void requestData();

    public abstract void updateUI();

    public abstract void onViewClick(View v);

    public abstract void sendMsg(int flag, Object obj);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case android.R.id.button1:
                getActivity().finish();
                break;
            case android.R.id.button2:
            case android.R.id.button3:
                onRightClick();
                break;
            default:
                onViewClick(v);
        }
    }

    public void onRightClick() {
    }

    public void setTitle(@StringRes int title) {
        header.setTitle(getString(title));
    }

    public void setTitle(CharSequence title) {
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
        return (T) header.root.findViewById(id);
    }

    public <T extends View> T getViewAndClick(@IdRes int id) {
        T v = getView(id);
        v.setOnClickListener(this);
        return v;
    }

    public void setOnClickListener(@IdRes int id) {
        getView(id).setOnClickListener(this);
    }

    public void startAct(Class<?> cls) {
        startAct(cls, null);
    }

    public void startAct(Class<?> cls, Bundle bundle) {
        startActivity(intent(cls, bundle));
    }

    public void startActForResult(Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(intent(cls, bundle), requestCode);
    }

    private Intent intent(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null)
            intent.putExtra("TAG_BUNDLE", bundle);
        return intent;
    }

    public BaseApplication getApp() {
        return (BaseApplication) getActivity().getApplication();
    }

    protected MyHttpClient getClient() {
        return client;
    }

    protected void setClient(MyHttpClient client) {
        this.client = client;
    }
}
