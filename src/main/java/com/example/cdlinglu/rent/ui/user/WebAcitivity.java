/*
 * Closes itself in initView when no url extra is given. Otherwise it sets the title and back icon
 * and loads the url into the layout's WebView with JavaScript enabled. The other hooks are empty,
 * so nothing else is fetched.
 */
package com.example.cdlinglu.rent.ui.user;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.common.BaseActivity;

/**
 * Shows the page of the "C_FLAG" url under the "C_FLAG_TITLE" title; links open in the same view.
 */
public class WebAcitivity extends BaseActivity {

    @Override
    public int initLayoutId() {
        return R.layout.act_web;
    }

    @Override
    public void initView() {
        if (getBundle() == null || getBundle().getString("C_FLAG") == null) {
            finish();
            // finish() does not end this method, so the return is needed to skip reading the
            // missing url below.
            return;
        }
        setTitle(getBundle().getString("C_FLAG_TITLE"));
        setHeaderLeft(R.mipmap.ico_back_white);
        WebView web = getView(R.id.web);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(getBundle().getString("C_FLAG"));
    }

    @Override
    public void initData() {
    }

    @Override
    public void requestData() {
    }

    @Override
    public void updateUI() {
    }

    @Override
    public void onViewClick(View v) {
    }
}
