/*
 * Shows the bundled agreement page, xieyi.html from the app assets, in a WebView with JavaScript
 * on, under the agreement title.
 */
package com.example.cdlinglu.rent.ui.user;

import android.view.View;
import android.webkit.WebView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.common.BaseActivity;

public class XieyiActivity extends BaseActivity{

    private WebView web_function;

    @Override
    public int initLayoutId() {
        return R.layout.act_xieyi;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.xieyi, 0);
    }

    @Override
    public void initData() {
        web_function = findViewById(R.id.web_function);
        // Enabling JavaScript lets scripts inside the local page run.
        web_function.getSettings().setJavaScriptEnabled(true);
        web_function.loadUrl("file:///android_asset/xieyi.html");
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
