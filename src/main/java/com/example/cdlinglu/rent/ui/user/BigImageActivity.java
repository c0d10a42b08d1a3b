/*
 * Shows a single image from a URL passed in the launch bundle under C_FLAG. The screen closes
 * itself if the bundle or that key is missing.
 */
package com.example.cdlinglu.rent.ui.user;

import android.view.View;
import android.widget.ImageView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.hy.frame.util.HyUtil;

public class BigImageActivity extends BaseActivity {

    private ImageView img;
    @Override
    public int initLayoutId() {
        return R.layout.act_bigimage;
    }

    @Override
    public void initView() {
        setTitle("图片详情");
        setHeaderLeft(R.mipmap.app_ico_back);

        img = getView(R.id.img);

        if (getBundle() != null && getBundle().getString("C_FLAG") != null) {
            String url = getBundle().getString("C_FLAG");
            // An empty URL shows the default picture without trying a load. Any other value goes
            // to ComUtil.displayImage.
            if(HyUtil.isEmpty(url)){
                img.setImageResource(R.mipmap.app_def_pic);
            }else
                ComUtil.displayImage(context,img,url);
        }else{
            finish();
        }
    }

    @Override
    public void onLeftClick() {
        // Only delegates, so the back arrow set in initView keeps the base class handling.
        super.onLeftClick();
    }

    @Override
    public void initData() {
    }

    /**
     * 请求网络
     */
    @Override
    public void requestData() {
    }

    /**
     * 更新界面
     */
    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {
    }
}
