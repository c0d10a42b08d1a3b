/*
 * Hosts the app's four main tabs in one container and switches between them, and registers the
 * signed-in user for push messages. The footer NavGroup drives navigation: a checked tab reaches
 * onCheckedChanged, then changePager, then switchFragment, which adds a fragment on its first
 * visit and afterwards hides and shows it with a data refresh. Fragments can request a tab change
 * through sendMsg, and intents, activity results and the back key do it by checking a footer
 * position. Separately, requestData starts a loop through mHandlers and mAliasCallback that sets
 * the user ID as the push alias, and once that succeeds reports it to the server. A second
 * handler, mHandler, times the double back press that exits the app.
 */
package com.example.cdlinglu.rent.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.example.cdlinglu.rent.common.BaseFragment;
import com.example.cdlinglu.rent.fragment.CircleFragment;
import com.example.cdlinglu.rent.fragment.MainFragment;
import com.example.cdlinglu.rent.fragment.MineFragment;
import com.example.cdlinglu.rent.fragment.OrderFragment;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.common.IFragmentListener;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyLog;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.NavGroup;
import com.hy.frame.view.NavView;
import com.hy.http.AjaxParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity implements IFragmentListener, NavGroup.OnCheckedChangeListener {
    /**
     * Used both as the C_FLAG intent extra value that asks for a tab switch and as the sendMsg
     * flag whose obj is the target tab index.
     */
    public static final int CHANGE_PAGER = 104;     //改变选项卡
    /**
     * List index equals footer tab position and the value held in pager, so the add order must
     * match the footer order.
     */
    private List<BaseFragment> fragments;           //4个fragment
    private NavGroup groupFooter;
    /**
     * Index into fragments of the tab now shown; changePager compares against it to skip
     * reselecting the same tab.
     */
    private int pager;      //记录是第几页
    /**
     * Starting tab read from the bundle key C_FLAG2, default 0; it indexes the four-item fragments
     * list, so only 0 to 3 are valid.
     */
    private int flag = 0;
    private Toast toast;
    /**
     * Message code whose obj is the alias string to register.
     */
    private static final int MSG_SET_ALIAS = 1001;
    protected static final String TAG = "TestsActivity";

    /**
     * Retries only on 6002 (after 30000 ms) and 6012 (after 6000 ms). Each retry goes back through
     * mHandlers, so repeated timeouts keep retrying with no limit until the screen is destroyed.
     * Other non-zero codes are only logged.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Code 0 means the alias is registered, so only then is it sent to the server as the
            // appkey.
            String logs;
            switch (code) {
                case 0:
                    logs = "code=0,alisa设置成功";
                    AppkeyRequest(alias);
                    break;
                case 6002:
                    MyToast.show(context, "推送设置超时，正在重连中，请稍后...");
                    logs = "code=6002,alisa设置超时";
                    // 1000 * 30 = 30000 ms; the same alias is carried in msg.obj for the retry.
                    mHandlers.sendMessageDelayed(mHandlers.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 30);
                    break;
                case 6012:
                    if (JPushInterface.isPushStopped(context))
                        JPushInterface.resumePush(context);//停止之后调用恢复接口,此接口会立即重连
                    logs = "code=6012,alisa已经stop";
                    mHandlers.sendMessageDelayed(mHandlers.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 6);
                    break;
                default:
                    logs = "code=" + code;
            }
            MyLog.e(logs);
        }
    };

    /**
     * Created on the activity's thread, so alias calls and their retries run on the main looper
     * rather than inside the push callback.
     */
    private final Handler mHandlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    if (JPushInterface.isPushStopped(context))
                        JPushInterface.resumePush(context);//停止之后调用恢复接口,此接口会立即重连
                    // The result arrives in mAliasCallback, which may post MSG_SET_ALIAS again;
                    // that is how the retry loop continues.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };

    /**
     * 唤醒fragmmemt
     *
     * @param flag
     * @param obj
     */
    private void notifyFragment(int flag, Object obj) {
        // Before initData fills the list it is null and nothing is sent; tabs never visited are
        // not added and are skipped.
        if (fragments != null)
            for (BaseFragment f : fragments) {
                if (f.isAdded())
                    f.sendMsg(flag, obj);
            }
    }


    @Override
    public int initLayoutId() {
        return R.layout.act_main;
    }

    @Override
    public void initView() {
        if (getBundle() != null)
            flag = getBundle().getInt("C_FLAG2");
        hideHeader();
        groupFooter = getView(R.id.main_groupFooter);
        // From here on every footer check goes through onCheckedChanged and so through
        // changePager.
        groupFooter.setOnCheckedChangeListener(this);
    }


    @Override
    public void initData() {
        // Keeps the existing fragment instances if initData runs again, so pager indexes stay
        // valid.
        if (fragments == null) {
            fragments = new ArrayList<>();
            fragments.add(new MainFragment());//快租
            fragments.add(new OrderFragment());//订单
            fragments.add(new CircleFragment());//圈子
            fragments.add(new MineFragment());//我的
        }
        // pager must be set before the footer is checked. If that check fires onCheckedChanged,
        // changePager then sees position == pager and adds nothing twice. Replacing at once also
        // drops the tabs that the fragment manager restores when the screen is recreated, before
        // they build their views.
        pager = flag;
        groupFooter.setCheckedChildByPosition(flag);
        // commitNow adds the first tab synchronously, so its isAdded() is already true when
        // switchFragment later decides between add and show.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_flyContainer, fragments.get(flag)).commitNow();

        // Example: an intent with C_FLAG 104 and C_FLAG2 1 checks tab 1, but only when the
        // starting tab is not 0.
        if (getIntent().hasExtra("C_FLAG") && getIntent().getIntExtra("C_FLAG", 0) == CHANGE_PAGER) {
            //切换选项卡，跳转到订单
            int position = getIntent().getIntExtra("C_FLAG2", 0);//1、跳转到订单
            if (pager > 0)
                groupFooter.setCheckedChildByPosition(position);
        }

        requestData();
    }

    @Override
    public void requestData() {
        // The user ID becomes the push alias; the message runs on a later pass of the main looper,
        // not inside initData.
        mHandlers.sendMessage(mHandlers.obtainMessage(MSG_SET_ALIAS, ComUtil.getUserID(context)));
    }

    /*推送注册*/
    private void AppkeyRequest(String id) {
        // Posts the session token with the registered alias under the key appkey, without a
        // progress dialog.
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        params.put("appkey", id);
        getClient().setShowDialog(false);
        getClient().post(R.string.APPKEY, params, String.class);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        result.getRequestCode();
    }


    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void sendMsg(int flag, Object obj) {
        switch (flag) {
            case CHANGE_PAGER:
                if (obj != null) {
                    changePager((int) obj);
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(NavGroup group, NavView nav, @IdRes int checkedId) {
        // The nav tag must hold decimal text for a tab index; other text makes parseInt throw
        // NumberFormatException.
        if (nav.getTag() != null) {
            int position = Integer.parseInt(nav.getTag().toString());
            changePager(position);
        }
    }

    @Override
    public void onBackPressed() {
        // On a tab other than the first, back checks tab 0, which switches through
        // onCheckedChanged instead of leaving.
        if (pager == 0)
            exit();
        else
            groupFooter.setCheckedChildByPosition(0);
    }

    /**
     * 切换fragment
     *
     * @param from
     * @param to
     */
    public void switchFragment(Fragment from, Fragment to) {
        // A null fragment on either side makes this a no-op.
        if (from != null && to != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // A fragment already added only needs onStartData to refresh, since its view was kept
            // while hidden; a cast failure is logged.
            if (!to.isAdded()) { // 先判断是否被add过
                transaction.hide(from).add(R.id.main_flyContainer, to).commit(); // 隐藏当前的fragment,add下一个到Activity中
            } else {
                transaction.hide(from).show(to).commit(); // 隐藏当前的fragment,显示下一个
                try {
                    ((BaseFragment) to).onStartData();
                } catch (Exception e) {
                    MyLog.e("Fragment not extends BaseFragment!");
                }
            }
        }
    }


    private void changePager(int position) {
        // pager is updated before the transaction, so a second request for the same tab during the
        // commit is skipped.
        if (position != pager) {
            Fragment from = fragments.get(pager);
            Fragment to = fragments.get(position);
            pager = position;
            switchFragment(from, to);
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from another activity refreshes only the visible tab. Exceptions are
        // logged.
        if (HyUtil.isNoEmpty(fragments)) {
            try {
                BaseFragment bf = fragments.get(pager);
                if (bf != null && bf.isAdded()) {
                    MyLog.d(bf.getClass(), "onRestart | onStartData");
                    bf.onStartData();
                }
            } catch (Exception e) {
                MyLog.e("onRestart | onStartData failed: " + e);
            }
        }
    }

    /**
     * True for about 2000 ms after the first back press on tab 0.
     */
    private boolean isExit;

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    public void exit() {
        // Example: a press at 0 ms shows the hint; a second press before 2000 ms exits; a press
        // after that shows the hint again.
        if (!isExit) {
            isExit = true;
            toast = Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT);
            toast.show();
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            getApp().exit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending alias retries so mHandlers does not call into the push SDK after the
        // activity is destroyed.
        mHandlers.removeMessages(MSG_SET_ALIAS);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent below reads the new extras.
        setIntent(intent);
        if (getIntent().hasExtra("C_FLAG") && getIntent().getIntExtra("C_FLAG", 0) == CHANGE_PAGER) {
            //切换选项卡，跳转到订单
            int position = getIntent().getIntExtra("C_FLAG2", 0);//1、跳转到订单
            if (pager > 0)
                groupFooter.setCheckedChildByPosition(position);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 666 from a started activity selects tab 1 through the footer, the same path
        // as a tap.
        if (resultCode == 666) {//跳转到订单
            groupFooter.setCheckedChildByPosition(1);
        }
    }
}
