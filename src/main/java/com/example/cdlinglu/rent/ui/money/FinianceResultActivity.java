/*
 * Shows the result of a withdrawal, using the amount and new balance passed in the bundle, and
 * offers to share it. A share dialog sends the same message and link to WeChat chat, WeChat
 * Moments, QQ or Qzone: the QQ and Qzone paths go through the Tencent instance made in initView,
 * and the WeChat paths go through the app-wide `wxApi`. Both back paths open the account screen
 * and close this one, so the user never returns to the withdrawal form from here.
 */
package com.example.cdlinglu.rent.ui.money;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.example.cdlinglu.rent.common.MyApplication;
import com.example.cdlinglu.rent.dialog.ShareDialog;
import com.example.cdlinglu.rent.ui.user.MineAccountActitity;
import com.hy.frame.common.BaseDialog;
import com.hy.frame.util.MyLog;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

/**
 * 提现成功
 */

public class FinianceResultActivity extends BaseActivity {
    private Double finiancemoney;
    private String total;
    private TextView txtfiniance_money;
    private TextView txttotal_money;
    private Tencent mTencent;
    private String shareurl="http://share.example/app";
    private String logourl;


    @Override
    public int initLayoutId() {
        return R.layout.act_finianceresult;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.finianceresult, 0);

        // Only the balance is required; a missing "C_FLAG" makes getDouble return 0.0, so the
        // amount would show as "0.0".
        if(getBundle()==null||getBundle().getString("C_FLAG2")==null){
            finish();
            return;
        }
        finiancemoney=getBundle().getDouble("C_FLAG");
        total=getBundle().getString("C_FLAG2");
        txtfiniance_money= getView(R.id.txtfiniance_money);
        txttotal_money= getView(R.id.txttotal_money);
        // Concatenation prints the double in Java's default form, for example 100.0 shows as
        // "100.0".
        txtfiniance_money.setText(finiancemoney+"");
        txttotal_money.setText(total);
        setOnClickListener(R.id.settings_btnShare);
        // Created once here and used by both qqShare and shareToQzone; the logo URL read next goes
        // to both of them as the image.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        logourl = getString(R.string.share_logo);
    }

    @Override
    public void onBackPressed() {
        // The account screen is started before this one finishes, so going back leads there and
        // not to the withdrawal form.
        startAct(MineAccountActitity.class);
        finish();
    }

    @Override
    public void onLeftClick() {
        startAct(MineAccountActitity.class);
        finish();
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
        switch (v.getId()){
            case R.id.settings_btnShare:  //分享按钮

                ShareDialog dialog=new ShareDialog(context);
                dialog.setListener(new BaseDialog.IConfirmListener() {
                    @Override
                    public void onDlgConfirm(BaseDialog dlg) {
                        // The dialog records which button was tapped, and the confirm callback
                        // branches on that id; an id not listed here does nothing.
                        switch (dialog.getClickId()) {
                            case R.id.share_btnWx:// 微信
                                wechatShare(0);
                                break;
                            case R.id.share_btnQQfd: //qq
                                qqShare();
                                break;
                            case R.id.share_btnCircle: //微信朋友圈
                                wechatShare(1);
                                break;
                            case R.id.share_btnQzone:  //qq空间
                                shareToQzone();
                                break;
                        }

                    }
                });
                dialog.show();
                break;
        }
    }
    /**
     * 分享到Qzone
     */
    private void shareToQzone() {
        final Bundle params = new Bundle();
        params.putInt("cflag", 1);
        params.putString("title", "租巴");
        params.putString("summary", "我通过租巴软件提现了"+finiancemoney+"元，大家快来看看呀");
        params.putString("targetUrl", shareurl);
        ArrayList<String> url=new ArrayList<>();
        url.add(logourl);
        params.putStringArrayList("imageUrl", url);
        mTencent.shareToQzone(this, params, new BaseUiListener());
    }

    /**
     * 分享到QQ
     */
    private void qqShare() {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("targetUrl", shareurl);
        params.putString("title", "租巴");
        params.putString("imageUrl", logourl);
        params.putString("summary",  "我通过租巴软件提现了"+finiancemoney+"元，大家快来看看呀");
        mTencent.shareToQQ(this, params, new BaseUiListener());
    }

    /**
     * 调用微信分享
     *
     * @param flag (0:分享到微信好友，1：分享到微信朋友圈)
     */

    public void wechatShare(final int flag) {
        try {

            // 初始化一个WXWebpageObject对象
            WXWebpageObject webpage = new WXWebpageObject();
            // 填写网页的url
            webpage.webpageUrl = shareurl;
            // 用WXWebpageObject对象初始化一个WXMediaMessage对象
            WXMediaMessage msg = new WXMediaMessage(webpage);
            if (flag==1) {
                // 朋友圈
                msg.title = "我通过租巴软件提现了"+finiancemoney+"元，大家快来看看呀";

            }else{
                msg.title = "租巴";
            }
            // 在描述栏填入提现信息
            msg.description = "我通过租巴软件提现了"+finiancemoney+"元，大家快来看看呀";
            // The thumbnail comes from a bundled app icon rather than the logo URL that the QQ
            // paths use.
            Bitmap thumb = BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.jpushnotificationicon);
            msg.setThumbImage(thumb);

            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // transaction用于唯一标识一个请求
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // 分享到好友会话(这里对应上面的flag 0：分享到会话  1:朋友圈)
            req.scene = flag == 0 ? 0 : 1;
            MyApplication.wxApi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used by both QQ shares; it only writes success and cancel to the log, and errors are
     * ignored.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            MyLog.e("成功");
        }

        @Override
        public void onError(UiError uiError) {
        }

        @Override
        public void onCancel() {
            MyLog.e("取消");
        }
    }
}
