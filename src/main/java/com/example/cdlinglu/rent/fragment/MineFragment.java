/*
 * Shows the signed-in user's profile and the count of orders awaiting a comment, with entries that
 * open account, circle, coupon, invoice, score and settings pages. A cached UserInfo, keyed by
 * user id, is shown at once. Without one, the profile is fetched (DETAIL), cached, passed to login
 * and shown. Either way the count request (USERMYORDERS) follows, so it runs only after a profile
 * is on screen. Pull-to-refresh fetches the profile again, and a RESULT_OK from the profile editor
 * reruns initData.
 */
package com.example.cdlinglu.rent.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.bean.UserInfo;
import com.example.cdlinglu.rent.bean.order.OrderBean;
import com.example.cdlinglu.rent.common.BaseFragment;
import com.example.cdlinglu.rent.ui.circle.MyCircleActivity;
import com.example.cdlinglu.rent.ui.mine.CouponActivity;
import com.example.cdlinglu.rent.ui.mine.ScoreActivity;
import com.example.cdlinglu.rent.ui.order.OrderCommentActivity;
import com.example.cdlinglu.rent.ui.user.MineAccountActitity;
import com.example.cdlinglu.rent.ui.user.MySaveActivity;
import com.example.cdlinglu.rent.ui.user.SettingActivity;
import com.example.cdlinglu.rent.ui.user.TicketActivity;
import com.example.cdlinglu.rent.ui.user.UserdataActivity;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.example.cdlinglu.rent.utils.UserSaveUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.KeyValueView;
import com.hy.http.AjaxParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class MineFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {
    private ImageView image;
    private TextView txt_name , txt_phone;
    /**
     * Profile shown on screen; null until the cache or DETAIL supplies it, which the wallet click
     * checks before reading money.
     */
    private UserInfo info;
    private SmartRefreshLayout refreshLayout;
    private KeyValueView settings_kvMineComment;
    /**
     * Count from the last USERMYORDERS response, shown in the comment entry.
     */
    private int commentnum = 0;

    @Override
    public int initLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {
       hideHeader();
        image = getViewAndClick(R.id.mine_imgHead);
        txt_name = getView(R.id.txt_name);
        txt_phone = getView(R.id.txt_phone);
        setOnClickListener(R.id.settings_kvMineCircle);
        setOnClickListener(R.id.settings_kvMineSave);
        settings_kvMineComment = getViewAndClick(R.id.settings_kvMineComment);
        setOnClickListener(R.id.settings_kvMyYouhui);
        setOnClickListener(R.id.settings_kvMybag);
        setOnClickListener(R.id.settings_kvMyFapiao);
        setOnClickListener(R.id.settings_kvMyScore);
        setOnClickListener(R.id.settings_kvSetting);
        setOnClickListener(R.id.img_chat);
        refreshLayout = getView(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        // Load-more is turned off, and onLoadmore does nothing.
        refreshLayout.setEnableLoadmore(false);

    }

    @Override
    public void initData() {
        // The cache is read under the stored user id, while DETAIL saves under info.getId(), so
        // the two must match for the cache to be found.
        info = (UserInfo) UserSaveUtil.getObject(ComUtil.getUserID(context), context);
        if (info != null) {
            updateUI();
            NocommentRequest();
        }else{
            // With nothing cached, the count request waits until the DETAIL response has filled
            // info.
            requestData();
        }
    }
    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        getClient().setShowDialog(false);
        getClient().get(R.string.DETAIL,params, UserInfo.class);
    }


    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefresh();
        switch (result.getRequestCode()) {
            case R.string.DETAIL:
                // The returned profile replaces the cache, goes to ComUtil.login and is shown, and
                // only then is the count requested.
                info = (UserInfo) result.getObj();
                UserSaveUtil.saveObject(info.getId(), context, info);
                ComUtil.login(getApp(), info);
                updateUI();
                NocommentRequest();
                break;

            case R.string.USERMYORDERS:
                if (result.getObj() != null) {
                    OrderBean bean = (OrderBean) result.getObj();
                    commentnum = bean.getC();
                    // The count fills the template, e.g. 3 gives 有3条未评价.
                    settings_kvMineComment.setValue(String.format("有%1$s条未评价", commentnum));
                }
                break;
        }
    }

    /**
     * Posts with p set to 1 and type "30" and leaves the count to the USERMYORDERS branch of
     * onRequestSuccess.
     */
    private void NocommentRequest() {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        params.put("p", 1);
        params.put("type", "30");
        getClient().setShowDialog(false);
        getClient().post(R.string.USERMYORDERS, params, OrderBean.class);
    }


    @Override
    public void onRequestError(ResultInfo result) {
        // Ends the refresh animation on any failure; nothing is retried.
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void updateUI() {
        // The nickname falls back to the phone number, and the phone falls back to a fixed text.
        txt_name.setText(info.getNickname() != null ? info.getNickname() : info.getTel());
        txt_phone.setText(info.getTel() != null ? info.getTel() : "未知电话");
        ComUtil.displayImage(context, image , info.getHead());
    }

    @Override
    public void onViewClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.img_chat:
                MyToast.show(context , "聊天");
                break;
            case R.id.mine_imgHead:
                // Request code 999 lets onActivityResult reload the profile when the editor
                // returns RESULT_OK.
                startActForResult(UserdataActivity.class, bundle , 999);
                break;
            case R.id.settings_kvMineCircle:
                // The signed-in user's id is stored at login, so this works before the profile has
                // come.
                bundle.putString("C_FLAG" ,ComUtil.getUserID(context));
                startAct(MyCircleActivity.class, bundle);
                break;
            case R.id.settings_kvMineSave:
                startAct(MySaveActivity.class);
                break;
            case R.id.settings_kvMineComment:
                startAct(OrderCommentActivity.class);
                break;
            case R.id.settings_kvMyYouhui:
                startAct(CouponActivity.class);
                break;
            case R.id.settings_kvMybag:
                // money is added only when the profile has come and holds it, so the account page
                // may receive no "money" key.
                if (info != null && info.getMoney() != null) {
                    bundle.putString("money", info.getMoney());
                }
                startAct(MineAccountActitity.class, bundle);
                break;
            case R.id.settings_kvMyFapiao:
                startAct(TicketActivity.class);
                break;
            case R.id.settings_kvMyScore:
                startAct(ScoreActivity.class);
                break;
            case R.id.settings_kvSetting:
                startAct(SettingActivity.class);
                break;
        }
    }

    @Override
    public void sendMsg(int flag, Object obj) {
    }

    /**
     * 刷新
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data  返回内容
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 999:
                if (resultCode == Activity.RESULT_OK) {
                    // initData reads the cache again and fetches DETAIL only if nothing is cached.
                    initData();
                }
                break;
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A pull always fetches the profile from the server, bypassing the cache.
        requestData();
    }
}
