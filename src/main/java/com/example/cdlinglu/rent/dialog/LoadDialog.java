/*
 * Full-screen overlay that switches between a loading panel with two animated GIF views and a
 * failure panel, based on the loading flag. updateUI reads the flag and shows exactly one of
 * lly_load and lly_laodfailed. It runs once from initData and again after every click. The btnstop
 * button sets loading to false, which shows the failure panel; btnfalied sets it back to true,
 * which shows the loading panel. Callers can change the flag with setLoading, but the panels only
 * change the next time updateUI runs.
 */
package com.example.cdlinglu.rent.dialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cdlinglu.rent.Interface.DialogRefreshListener;
import com.example.cdlinglu.rent.R;
import com.hy.frame.common.BaseDialog;
import com.hy.frame.view.GifView;

public class LoadDialog extends BaseDialog{
    private ImageView imgleft;
    private GifView imgload;
    private ImageView imgright;
    private TextView txtright;
    private TextView txttitle;
    private GifView txtload;

    private LinearLayout llyload,llyloadfailed;
    private DialogRefreshListener refreshListener;
    /**
     * Starts as true, so the first updateUI shows the loading panel.
     */
    private boolean loading=true;


    public LoadDialog(Context context) {
        super(context);

    }

    @Override
    protected int initLayoutId() {
        return  R.layout.dlg_load;
    }

    @Override
    protected void initWindow() {
        // Covers the whole screen in both dimensions.
        windowDeploy(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,Gravity.NO_GRAVITY);
    }

    @Override
    protected void initView() {
        imgleft=(ImageView) getView(R.id.img_back);
        imgright=(ImageView) getView(R.id.img_right);
        txtright=(TextView) getView(R.id.txt_right);
        txttitle=(TextView) getView(R.id.txt_title);
        imgload=(GifView)getView(R.id.img_load);
        txtload=(GifView) getView(R.id.txt_loading);
        setOnClickListener(R.id.btnfalied);
        llyload=(LinearLayout)getView(R.id.lly_load);
        llyloadfailed=(LinearLayout) getView(R.id.lly_laodfailed);
        setOnClickListener(R.id.btnstop);

        // Each GIF view gets its own raw resource, and both get the same setMovieTime value of 10.
        imgload.setMovieResource(R.raw.loading);
        imgload.setMovieTime(10);
        txtload.setMovieResource(R.raw.txt_loading);
        txtload.setMovieTime(10);
    }

    /**
     * 设置中间标题
     * @param textMid 内容值
     */
    private void setMidTitle(int textMid) {
        txttitle.setVisibility(View.VISIBLE);
        txttitle.setText(getContext().getString(textMid));
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initHeaderBackTxt(int textMid, String  textRight) {
        txttitle.setVisibility(View.VISIBLE);
        txttitle.setText(getContext().getString(textMid));
        imgleft.setVisibility(View.VISIBLE);
        imgleft.setBackground(getContext().getDrawable(R.mipmap.ico_back_white));
        txtright.setVisibility(View.VISIBLE);
        txtright.setText(textRight);
    }
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initHeaderBackRight(int textMid, int Resid) {
        txttitle.setVisibility(View.VISIBLE);
        txttitle.setText(getContext().getString(textMid));
        imgleft.setVisibility(View.VISIBLE);
        imgleft.setBackground(getContext().getResources().getDrawable(Resid));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void initHeaderBack(int textMid) {
        txttitle.setVisibility(View.VISIBLE);
        txttitle.setText(getContext().getString(textMid));
        imgleft.setVisibility(View.VISIBLE);
        imgleft.setBackground(getContext().getResources().getDrawable(R.mipmap.ico_back_white));
    }

    @Override
    protected void initData() {
        // Depends on initView having assigned llyload and llyloadfailed, because updateUI uses
        // both.
        updateUI();

    }

    private void updateUI() {
        // The two panels always get opposite visibilities. GONE is used rather than INVISIBLE, so
        // the hidden panel takes no layout space.
        if (isLoading()) {
            llyloadfailed.setVisibility(View.GONE);
            llyload.setVisibility(View.VISIBLE);
        } else {
            llyloadfailed.setVisibility(View.VISIBLE);
            llyload.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onViewClick(View v) {
        // There is no default case: a click on any other id leaves loading unchanged but still
        // reaches updateUI below.
        switch (v.getId()){
            case R.id.btnstop:
                setLoading(false);
                break;
            case R.id.btnfalied:
                setLoading(true);
                break;
        }
        // Runs after every click so the visible panel matches the flag just set. For example,
        // tapping btnstop sets loading to false, then lly_laodfailed becomes visible and lly_load
        // becomes GONE.
        updateUI();
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Only stores the value. The panels change the next time updateUI runs, which happens from
     * initData or after a click.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public DialogRefreshListener getRefreshListener() {
        return refreshListener;
    }

    public void setRefreshListener(DialogRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }
}
