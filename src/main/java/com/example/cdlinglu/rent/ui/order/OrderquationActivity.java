/*
 * Shows the quotes offered for one order, lists the comments on the first quote's merchant, and
 * drives payment for that quote. Loading the quotes by order id fills the recycler view, and a
 * successful load then requests comment pages keyed by the first quote's sid. The right header
 * button loads the user's balance and totals the first quote's car prices. It then pays at once or
 * opens a dialog to choose a method, and the chosen method posts to one of two endpoints whose
 * reply launches WeChat Pay, launches Alipay or closes the screen. Every network reply returns
 * through onRequestSuccess or onRequestError, switched on the request code, and a local broadcast
 * from WXPayEntryActivity reports the WeChat result.
 */
package com.example.cdlinglu.rent.ui.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cdlinglu.rent.Interface.BaojiaDetailListener;
import com.example.cdlinglu.rent.Interface.GetStringClickListener;
import com.example.cdlinglu.rent.Interface.YijiaClickListener;
import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.adapter.CommentquationAdapter;
import com.example.cdlinglu.rent.adapter.OrderquationAdapter;
import com.example.cdlinglu.rent.bean.PayBean;
import com.example.cdlinglu.rent.bean.UserInfo;
import com.example.cdlinglu.rent.bean.main.MainCommentPageBean;
import com.example.cdlinglu.rent.bean.main.MainquationCommentBean;
import com.example.cdlinglu.rent.bean.order.OrderQuationBean;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.example.cdlinglu.rent.common.MyApplication;
import com.example.cdlinglu.rent.dialog.BaojiaDialog;
import com.example.cdlinglu.rent.ui.MainActivity;
import com.example.cdlinglu.rent.ui.user.BaojiaCarDetailActivity;
import com.example.cdlinglu.rent.utils.Alipay;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.example.cdlinglu.rent.utils.NodataUtil;
import com.example.cdlinglu.rent.wxapi.WXPayEntryActivity;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.refresh.DividerItemDecoration;
import com.hy.http.AjaxParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;

/**
 * 报价
 */
public class OrderquationActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener, IAdapterListener, GetStringClickListener, YijiaClickListener, BaojiaDetailListener {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private OrderquationAdapter adapter;
    /**
     * Read from the C_FLAG extra and sent as orderinfo_id in the quote request and in both payment
     * requests.
     */
    private String order_id = "";
    private List<OrderQuationBean> datas = new ArrayList<>();
    private String bid = "";
    private TextView txt_nodatas;
    /**
     * Balance parsed from the DETAIL reply, with an empty value read as 0.00. Dialog option 1 is
     * refused when this is below dlgmoney.
     */
    private double usermoney = 0.00;
    /**
     * Read from the C_FLAG2 extra. The value "1" makes the amount due 20% of the car total instead
     * of the full total.
     */
    private String type;
    /**
     * The payment option last chosen. The ALISELECTBAOJIA reply reads it: 1 closes the screen with
     * RESULT_OK, 2 launches Alipay, and any other value does nothing.
     */
    private int flag = 0;
    /**
     * Amount due that is shown in the payment dialog and compared with usermoney.
     */
    double dlgmoney = 0;
    /**
     * Sum of the first quote's car prices. It is reset to 0 on each DETAIL reply, so pressing the
     * button again does not add to the old total.
     */
    private double money;
    private ListView my_list;
    /**
     * Optional C_FLAG3 extra. The value "2" skips the dialog and pays straight away with option 1,
     * without the balance check.
     */
    private String paytype = "";
    CommentquationAdapter commentquationAdapter;
    private List<MainquationCommentBean> commentdatas = new ArrayList<>();
    private MainCommentPageBean bean;
    /**
     * 1-based comment page. Refresh resets it to 1, load-more increments it before the request,
     * and a failed later page decrements it again.
     */
    private int PAGE_INDEX = 1;

    @Override
    public int initLayoutId() {
        return R.layout.act_orderquation;
    }

    @Override
    public void initView() {
        initHeaderBackTxt(R.string.order_check, R.string.tab_rightselect);
        // The order id and type extras are both required. Without either one the activity finishes
        // before any view is bound or the receiver is registered.
        if (getBundle() != null && getBundle().getString("C_FLAG") != null && getBundle().getString("C_FLAG2") != null) {
            if (getBundle() != null) {
                if (getBundle().getString("C_FLAG3") != null) {
                    paytype = getBundle().getString("C_FLAG3");
                }
            }
            order_id = getBundle().getString("C_FLAG");
            type = getBundle().getString("C_FLAG2");
            recyclerView = getView(R.id.recycle_refresh);
            txt_nodatas = getView(R.id.txt_nodatas);
            my_list = getView(R.id.my_list);
            // Vertical scrolling is switched off and nested scrolling is disabled, so the quote
            // rows do not scroll inside their own list.
            recyclerView.setLayoutManager(new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;//禁止滑动
                }
            });
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setFocusable(false);
            recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
            refreshLayout = getView(R.id.refresh);
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setOnLoadmoreListener(this);
            // The pay receiver is registered only on this path. onDestroy unregisters it inside a
            // try block that ignores any exception.
            initPayReceiver();
        } else {
            finish();
        }
    }

    @Override
    public void initData() {
        requestData();
    }

    @Override
    public void requestData() {
        // Requests the quotes for order_id. The reply is parsed as OrderQuationBean and arrives as
        // a list, which onRequestSuccess casts.
        AjaxParams params = new AjaxParams();
        params.put("orderinfo_id", order_id);
        params.put("token", ComUtil.getUserToken(context));
        getClient().setShowDialog(true);
        getClient().get(R.string.ORDEROFFER, params, OrderQuationBean.class, true);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        // Both indicators are stopped for every reply, whether it came from a pull-to-refresh or a
        // load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        switch (result.getRequestCode()) {
            case R.string.ORDEROFFER:
                if (result.getObj() != null) {
                    datas = (List<OrderQuationBean>) result.getObj();
                    updateUI();
                    // Comments are requested only after the quotes arrive, using the first quote's
                    // sid and the current PAGE_INDEX. After a refresh this is page 1, so the
                    // comment list is replaced.
                    requestComment(datas.get(0).getSid());
                }
                break;
            case R.string.WXSELECTBAOJIA:
                if (result.getObj() != null) {
                    // The reply is kept in a field because networkTask, started next on its own
                    // thread, reads its fields to build the WeChat request.
                    payBean = (PayBean) result.getObj();
                    new Thread(networkTask).start();
                }
                break;
            case R.string.DETAIL:
                money = 0;
                if (result.getObj() != null) {
                    UserInfo userInfo = (UserInfo) result.getObj();
                    String moneys = "0.00";
                    if (HyUtil.isNoEmpty(userInfo.getMoney())) {
                        moneys = userInfo.getMoney();
                    }
                    usermoney = Double.parseDouble(moneys);
                    // Example: car prices "300" and "200" give money 500. With type "1", dlgmoney
                    // is ComUtil.DoubleTwo(100.0); otherwise it is 500.
                    for (int i = 0; i < datas.get(0).getCars().size(); i++) {
                        money = money + Double.parseDouble(datas.get(0).getCars().get(i).getPrice());
                    }
                    if (type.equals("1")) {
                        dlgmoney = ComUtil.DoubleTwo(money * 0.2);
                    } else {
                        dlgmoney = money;
                    }
                    if (paytype.equals("2")) {
                        flag = 1;
                        payRequest(flag);
                    } else {
                        BaojiaDialog dialog = new BaojiaDialog(context, dlgmoney, usermoney, new BaojiaDialog.EnsureListener() {
                            @Override
                            public void ensure(int select) {
                                // flag is stored before the checks so the later ALISELECTBAOJIA
                                // reply knows which path was taken. Options 1 and 2 post through
                                // payRequest, and any other value posts through wxRequest with
                                // that value as the type.
                                flag = select;
                                if (select == 1 && usermoney < dlgmoney) {
                                    MyToast.show(context, "您的余额不足");
                                } else {
                                    if (select == 1 || select == 2) {
                                        payRequest(select);
                                        return;
                                    }
                                    wxRequest(select);
                                }
                            }
                        });
                        dialog.show();
                    }

                }
                break;
            case R.string.ALISELECTBAOJIA:
                if (flag == 1) {
                    MyToast.show(context, result.getMsg());
                    setResult(RESULT_OK);
                    finish();
                } else if (flag == 2) {
                    // For option 2 the reply object is the order string that is handed to the
                    // Alipay SDK.
                    aliPay((String) result.getObj());
                }
                break;
            case R.string.USERCOMMENT:
                if (result.getObj() != null) {
                    MainCommentPageBean bean = (MainCommentPageBean) result.getObj();
                    int totalpage = bean.getTotalpage();
                    List<MainquationCommentBean> temdatas = new ArrayList<>();
                    if (bean.getResult() != null) {
                        temdatas = bean.getResult();
                        // The first page replaces the list. Later pages are appended to what is
                        // already shown.
                        if (PAGE_INDEX == 1) {
                            commentdatas = temdatas;
                        } else {
                            commentdatas.addAll(temdatas);
                        }
                        // Load-more stays enabled until the page just loaded equals totalpage.
                        // With totalpage 3, pages 1 and 2 enable it and page 3 disables it. A
                        // reply with a null result changes neither the list nor this setting.
                        if (PAGE_INDEX != totalpage) {
                            refreshLayout.setEnableLoadmore(true);
                        } else {
                            refreshLayout.setEnableLoadmore(false);
                        }
                        updateComment();
                    }
                }
                break;
        }
    }

    /**
     * The first call creates the comment adapter bound to the commentdatas list.
     */
    private void updateComment() {
            // The no-data text is hidden on every successful page, even when the page holds no
            // comments.
            txt_nodatas.setVisibility(View.GONE);
            my_list.setVisibility(View.VISIBLE);
            if (commentquationAdapter == null) {
                commentquationAdapter=new CommentquationAdapter(context,commentdatas);
                my_list.setAdapter(commentquationAdapter);
            } else {
                // The list is handed over again because a first page assigns a new list to
                // commentdatas.
                commentquationAdapter.refresh(commentdatas);
            }
    }

    /**
     * PAGE_INDEX must already hold the wanted page. Callers set it first: refresh to 1, and
     * load-more by incrementing it.
     */
    private void requestComment(String sid) {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        params.put("sid", sid);
        params.put("p", PAGE_INDEX);
        getClient().get(R.string.USERCOMMENT, params, MainCommentPageBean.class);
    }

    /**
     * The chosen option travels as type. The reply is parsed as PayBean and handled under
     * WXSELECTBAOJIA.
     */
    private void wxRequest(int flag) {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        params.put("orderinfo_id", order_id);
        params.put("type", flag);
        params.put("token", ComUtil.getUserToken(context));
        getClient().setShowDialog(true);
        getClient().post(R.string.WXSELECTBAOJIA, params, PayBean.class);
    }

    private PayBean payBean;

    /**
     * Copies the PayBean fields into a PayReq, turning the timestamp into a string, and sends it
     * through the shared MyApplication.wxApi. It relies on payBean having been set before the
     * thread is started.
     */
    Runnable networkTask = new Runnable() {
        @Override
        public void run() {
            PayReq req = new PayReq();
            req.appId = payBean.getAppid();
            req.partnerId = payBean.getPartnerid();
            req.prepayId = payBean.getPrepayid();
            req.packageValue = payBean.getPackageX();
            req.nonceStr = payBean.getNoncestr();
            req.timeStamp = payBean.getTimestamp() + "";
            req.sign = payBean.getSign();
            MyApplication.wxApi.sendReq(req);
        }
    };

    /**
     * Uses the same parameters as wxRequest, but posts to ALISELECTBAOJIA with a String reply. It
     * serves options 1 and 2.
     */
    private void payRequest(int flag) {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        params.put("orderinfo_id", order_id);
        params.put("type", flag);
        params.put("token", ComUtil.getUserToken(context));
        getClient().setShowDialog(true);
        getClient().post(R.string.ALISELECTBAOJIA, params, String.class);
    }

    @Override
    public void onRequestError(ResultInfo result) {
        // The indicators are stopped before the base handler runs so that a failed request never
        // leaves a spinner showing.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        super.onRequestError(result);
        switch (result.getRequestCode()) {
            case R.string.ORDEROFFER:
                // A failed quote load swaps in an empty list, so updateUI shows the empty state
                // instead of stale quotes.
                datas = new ArrayList<>();
                updateUI();
                break;
            case R.string.WXSELECTBAOJIA:
                MyToast.show(context, result.getMsg());
                break;
            case R.string.ALISELECTBAOJIA:
                MyToast.show(context, result.getMsg());
                break;
            case R.string.USERCOMMENT:
                // Only a first-page failure swaps in the no-data text. Later pages keep what is
                // already listed and step back, so the page is asked again.
                if (PAGE_INDEX == 1) {
                    txt_nodatas.setVisibility(View.VISIBLE);
                    my_list.setVisibility(View.GONE);
                } else {
                    PAGE_INDEX--;
                }
                break;
        }
    }

    @Override
    public void updateUI() {
        if (recyclerView != null) {
            // NodataUtil.nodata receives the current list, the recycler view and the lly_nodata
            // view.
            NodataUtil.nodata(datas, recyclerView, getView(R.id.lly_nodata));
        }
        // The adapter is created once and wired to this activity's listeners. Later calls hand it
        // the current list, because a reload assigns a new list to datas.
        if (adapter == null) {
            adapter = new OrderquationAdapter(context, datas);
            adapter.setYijiaClickListener(this);
            adapter.setListener(this);
            adapter.setClickListener(this);
            adapter.setDetailListener(this);
            adapter.setDividerSize(10);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.refresh(datas);
        }
    }

    @Override
    public void onViewClick(View view) {

    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // The right header button starts the payment flow by first loading the user's balance.
        // With no quote listed there is nothing to pay for.
        if (HyUtil.isEmpty(datas)) {
            return;
        }
        requestUser();
    }

    /**
     * The balance lookup runs without the loading dialog. Its DETAIL reply goes on to compute the
     * amount and pick the payment path.
     */
    private void requestUser() {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        getClient().setShowDialog(false);
        getClient().get(R.string.DETAIL, params, UserInfo.class);
    }

    @Override
    public void onViewClick(int id, Object obj, int position) {

    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Comments belong to the first quote's merchant, so without a quote there are none to load.
        if (HyUtil.isEmpty(datas)) {
            this.refreshLayout.finishLoadmore();
            return;
        }
        PAGE_INDEX++;
        requestComment(datas.get(0).getSid());
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Restarting at page 1 and reloading the quotes leads, through the quote reply, to page 1
        // of the comments replacing the old list.
        PAGE_INDEX = 1;
        requestData();
    }

    @Override
    public void LlyClick(int po, int position) {

    }

    @Override
    public void DetailClick(int position, int carPosition) {
        Bundle bundle = new Bundle();
        // The car is put under C_FLAG only when the quote, its car list and the car entry are all
        // non-null. The detail screen is opened either way.
        if (datas.get(position) != null) {
            if (datas.get(position).getCars() != null) {
                if (datas.get(position).getCars().get(carPosition) != null) {
                    bundle.putParcelable("C_FLAG", datas.get(position).getCars().get(carPosition));
                }
            }
        }
        startAct(BaojiaCarDetailActivity.class, bundle);
    }

    @Override
    public void YijiaClick(int listPosition, int position) {
    }

    private void initPayReceiver() {
        // Listens only for the pay-result action that WXPayEntryActivity broadcasts through
        // LocalBroadcastManager.
        IntentFilter filter = new IntentFilter();
        filter.addAction(WXPayEntryActivity.ACTION_PUSH_PAY_SUCCESS);
        filter.setPriority(IntentFilter.SYSTEM_LOW_PRIORITY);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(WXPayEntryActivity.ACTION_PUSH_PAY_SUCCESS)) {
                String msg = intent.getStringExtra("C_FLAG");
                // Any non-empty message is shown as a toast. Only one exact message text posts
                // message 0 to the handler, which leaves the screen.
                if (HyUtil.isNoEmpty(msg)) {
                    MyToast.show(context, msg);
                    if (msg.equals("支付成功")) {
                        handlers.sendEmptyMessage(0);
                    }
                }
            }
        }
    };

    /**
     * The handler is created with the activity on the main thread, so opening MainActivity runs on
     * that thread.
     */
    Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                Bundle bundle = new Bundle();
                // MainActivity opens on the tab that C_FLAG2 names: 1, the orders.
                bundle.putInt("C_FLAG2", 1);
                startAct(MainActivity.class, bundle);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Any exception thrown while unregistering is ignored, including on the early-finish
            // path where the receiver was never registered.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        } catch (Exception e) {

        }
    }

    /**
     * Passes the order string from the ALISELECTBAOJIA reply to the Alipay builder and starts the
     * payment.
     */
    private void aliPay(String orderStr) {
        Alipay.Builder builder = new Alipay.Builder(this);
        builder.setStr(orderStr);
        builder.pay();
    }

}
