/*
 * Full-screen, centered dialog that starts an animation on its img_load image as soon as the views
 * are built. It registers no click handlers, so closing it is up to the caller or the dialog's
 * default key handling.
 */
package com.example.cdlinglu.rent.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.example.cdlinglu.rent.R;
import com.hy.frame.common.BaseDialog;

public class LoginsDialog extends BaseDialog {

    public LoginsDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_logins;
    }

    @Override
    protected void initWindow() {
        windowDeploy(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }
    private ImageView img_load;
    @Override
    protected void initView() {
        img_load= (ImageView) getView(R.id.img_load);
        // Uses the same animation resource as LocationDialog, with the interpolator swapped to
        // linear so the motion runs at a steady rate.
        Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.lcoation_image_rotate);
        operatingAnim.setInterpolator(new LinearInterpolator());   //本申请为其图片设置了动画效果
        if (operatingAnim != null) {
            img_load.startAnimation(operatingAnim);  //开始动画
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Nothing is registered for clicks in initView, so this handler has no cases.
     */
    @Override
    protected void onViewClick(View v) {

    }
}
