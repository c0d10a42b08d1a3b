/*
 * Small cancelable dialog that plays an animation resource on its img_load image as soon as the
 * views are built. No click handlers are registered, so it closes only through the back button, an
 * outside touch or a dismiss() call from the caller.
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

public class LocationDialog extends BaseDialog {
    private ImageView img_load;
    public LocationDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_location;
    }

    @Override
    protected void initWindow() {
        windowDeploy(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,Gravity.NO_GRAVITY);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        img_load= (ImageView) getView(R.id.img_load);
        // The animation is loaded from XML, then its interpolator is replaced with a linear one so
        // it runs at a constant rate, with no easing at the start or end.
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
