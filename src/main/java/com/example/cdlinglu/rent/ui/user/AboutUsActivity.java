/*
 * Shows an about page: the app version from ComUtil.getVersion fills a text view, and tapping the
 * contact row opens the phone dialer with the number that row displays.
 */
package com.example.cdlinglu.rent.ui.user;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.hy.frame.util.MyLog;
import com.hy.frame.view.KeyValueView;

public class AboutUsActivity extends BaseActivity {

    private TextView txtversioncode;
    private KeyValueView kvphone,kvtel;
    @Override
    public int initLayoutId() {
        return R.layout.act_aboutus;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.about_us, 0);
        //版本号
        txtversioncode = getView(R.id.txt_versioncode);
        kvphone = getView(R.id.user_data_kvphone);
        kvtel = getViewAndClick(R.id.user_data_kcontactus);

    }

    @Override
    public void initData() {
        //获取手机版本号
        txtversioncode.setText(ComUtil.getVersion(context));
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
        Intent intent = null;
        switch (v.getId()) {
            case R.id.user_data_kcontactus:
                // The number is whatever value the row shows at the moment of the tap. ACTION_DIAL
                // only fills in the dialer, so nothing is dialled until the user confirms.
                String s1 = kvtel.getValue().toString();
                MyLog.e("s1="+s1);
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+s1));
                break;

        }
        startActivity(intent);
    }
}
