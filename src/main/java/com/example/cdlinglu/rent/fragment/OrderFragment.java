/*
 * Shows the user's order list, filtered by a footer nav group that sets the "leixing" parameter
 * and a four-tab strip that sets an order-status code and picks one of two list endpoints, with
 * pull-to-refresh and paged load-more. The filters, page index and loaded list live in fields, and
 * each change resets the page to 1 and calls requestData. Its response arrives in onRequestSuccess
 * or onRequestError, which replace or extend the list and call updateUI. Row buttons branch on the
 * row's status, agree, form and paytype codes to open detail, complaint, quotation or comment
 * screens, or to confirm in a dialog and post an action. A successful action calls autoRefresh,
 * which reloads page 1 through onRefresh, and screens opened with request code 999 reload page 1
 * on RESULT_OK.
 */
package com.example.cdlinglu.rent.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.adapter.OrderAdapter;
import com.example.cdlinglu.rent.bean.order.OrderBean;
import com.example.cdlinglu.rent.bean.order.OrderListBean;
import com.example.cdlinglu.rent.common.BaseFragment;
import com.example.cdlinglu.rent.dialog.CancleOrderDialog;
import com.example.cdlinglu.rent.dialog.EditPriceDiaolg;
import com.example.cdlinglu.rent.dialog.WarnDialog;
import com.example.cdlinglu.rent.ui.order.OrderCommentDetailActivity;
import com.example.cdlinglu.rent.ui.order.OrderMainDetailActivity;
import com.example.cdlinglu.rent.ui.order.OrderquationActivity;
import com.example.cdlinglu.rent.ui.user.TousuActivity;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.example.cdlinglu.rent.utils.NodataUtil;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.NavGroup;
import com.hy.frame.view.NavView;
import com.hy.frame.view.refresh.DividerItemDecoration;
import com.hy.http.AjaxParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单页面
 */

public class OrderFragment extends BaseFragment implements NavGroup.OnCheckedChangeListener, IAdapterListener, OnRefreshListener, OnLoadmoreListener {
    private NavGroup groupFooter;
    private RecyclerView recyclerView;
    /**
     * Tab labels in index order; the tab click handler maps indexes 0 to 3 onto order_status codes
     * "0", "20", "40" and "50", so adding or reordering tabs needs that mapping changed too.
     */
    private String[] title = new String[]{"待付款", "待完成", "已完成", "投诉"};
    private OrderAdapter adapter;
    private List<OrderListBean> datas;
    private SmartRefreshLayout refreshLayout;
    private TabLayout tabLayout;
    /**
     * Page count from the last list response; load-more stays enabled only while PAGE_INDEX is
     * below it.
     */
    private int totalpage = 1;
    /**
     * One-based page sent as "p"; filter changes, refresh, re-showing and a RESULT_OK from a 999
     * screen reset it to 1, and load-more increments it.
     */
    private int PAGE_INDEX = 1;
    private OrderBean orderBean;
    /**
     * Sent as "leixing"; onCheckedChanged sets "5" for footer position 0 and "1" for any other
     * position.
     */
    private String leixing = "5";
    /**
     * Sent as "type"; set from the tab index in the tab click handler, starting at the first tab's
     * "0".
     */
    private String order_status = "0";
    private int navposition;

    //是否手动  请求
    private boolean tabClick = false;

    @Override
    public int initLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.tab_order));
        groupFooter = getView(R.id.main_groupFooter);
        groupFooter.setOnCheckedChangeListener(this);
        groupFooter.setCheckedChildByPosition(0);

        recyclerView = getView(R.id.recycle_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        tabLayout = getView(R.id.order_tab);


        refreshLayout = getView(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        // updateTab adds the tabs and attaches their click handlers, so it needs tabLayout found
        // first.
        updateTab();
    }

    private void updateTab() {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        recyclerView = getView(R.id.recycle_refresh);
        // Tabs are appended, so calling updateTab again would add a second set.
        for (int i = 0; i < title.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(title[i]));

        }
        // Handlers can only be attached once the tabs exist.
        tabclick();
    }

    /**
     * Index of the last clicked tab, 0 until a tab is clicked; it picks the list endpoint in
     * requestData and which id a row click passes to the detail screen.
     */
    private int tabposition;

    //设置tab点击事件
    private void tabclick() {
        // Clicks are caught on each tab's own view, so tapping the tab that is already selected
        // also reloads the list.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                break;
            }
            Class<?> tabClass = tab.getClass();
            Field tabView;
            try {
                // Reads the tab's private "mView" field by reflection; if the lookup fails the
                // exception is caught and printed, that tab gets no handler and the loop moves on.
                tabView = tabClass.getDeclaredField("mView");
                tabView.setAccessible(true);
                final View view = (View) tabView.get(tab);
                // A null view returns from the whole method, so later tabs get no handler either;
                // a null tab likewise ends the loop.
                if (view == null) {
                    return;
                }
                // Storing the index as the tag lets one listener body serve every tab.
                view.setTag(i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag holds the tab index set above. The tab index decides both
                        // order_status and, through tabposition, which list endpoint requestData
                        // calls.
                        tabposition = (int) view.getTag();
                        // Marks the request as user-triggered so requestData shows the loading
                        // dialog; refresh, load-more and re-showing the fragment clear it again.
                        tabClick = true;
                        PAGE_INDEX = 1;
                        if (tabposition == 0) {
                            order_status = "0";
                        } else if (tabposition == 1) {
                            order_status = "20";
                        } else if (tabposition == 2) {
                            order_status = "40";
                        } else if (tabposition == 3) {
                            order_status = "50";
                        }
                        requestData();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initData() {
        // The first load uses the defaults: page 1, status "0", leixing "5" and tabposition 0, so
        // the ORDERMYORDERS endpoint.
        requestData();
    }

    @Override
    public void requestData() {
        // Builds the list query from the current filter fields and page; the reply reaches
        // onRequestSuccess or onRequestError keyed by the endpoint's string id.
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        params.put("p", PAGE_INDEX);
        params.put("type", order_status);
        params.put("leixing", leixing);
        // The loading dialog shows only while tabClick is true; onCheckedChanged does not reset
        // it, so a footer change after a tab click also shows the dialog.
        getClient().setShowDialog(tabClick);
        // The first tab uses one endpoint and the other three tabs share another, told apart by
        // the "type" status code.
        if (tabposition == 0) {
            getClient().get(R.string.ORDERMYORDERS, params, OrderBean.class);
        } else {
            getClient().get(R.string.USERMYORDERS, params, OrderBean.class);
        }
    }


    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
        // Both calls run whichever gesture started the request, so neither the refresh header nor
        // the load-more footer keeps spinning after a failure.
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefresh();
        switch (result.getRequestCode()) {
            case R.string.CANCLEORDER:
                // A failed cancel request still reloads page 1 through onRefresh.
                refreshLayout.autoRefresh();
                break;
            case R.string.ORDERMYORDERS:
            case R.string.USERMYORDERS:
                // A failed first page clears the list so the no-data view shows instead of stale
                // rows. A failed later page keeps the loaded rows and is asked for again on the
                // next load-more.
                if (PAGE_INDEX > 1) {
                    PAGE_INDEX--;
                } else {
                    datas = new ArrayList<>();
                }
                updateUI();
                break;
        }
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefresh();
        switch (result.getRequestCode()) {
            // All these action requests share one reaction: a toast, then autoRefresh, which calls
            // onRefresh and reloads page 1 with the current filters.
            case R.string.CANCLEORDER:
            case R.string.CANCLEORDERS:
            case R.string.EDITPRICE:
            case R.string.DELQIANGDAN:
            case R.string.AGREE:
                MyToast.show(context, "操作成功");
                refreshLayout.autoRefresh();
                break;
            case R.string.ENDBAOJIA:
                MyToast.show(context, "结束报价成功");
                refreshLayout.autoRefresh();
                break;
            case R.string.ORDERMYORDERS:
            case R.string.USERMYORDERS:
                // A null result object leaves the list and the load-more state unchanged.
                if (result.getObj() != null) {
                    orderBean = (OrderBean) result.getObj();
                    totalpage = orderBean.getTotalpage();
                    // A missing result array counts as an empty page, so a page-1 reply without
                    // rows shows the no-data view.
                    List<OrderListBean> beans = new ArrayList<>();
                    if (orderBean.getResult() != null) {
                        beans = orderBean.getResult();
                    }
                    // Later pages append to the loaded rows; page 1 replaces them and drops any
                    // earlier pages.
                    if (PAGE_INDEX > 1) {
                        datas.addAll(beans);
                    } else {
                        datas = beans;
                    }
                    // Example: with totalpage 3, load-more stays on after page 2 and is switched
                    // off after page 3; a totalpage of 0 or 1 switches it off at page 1.
                    if (PAGE_INDEX < totalpage) {
                        refreshLayout.setEnableLoadmore(true);
                    } else {
                        refreshLayout.setEnableLoadmore(false);
                    }
                    updateUI();
                }
                break;
        }
    }

    @Override
    public void updateUI() {
        // Switches between the list and the no-data view depending on datas.
        NodataUtil.nodata(datas, recyclerView, getView(R.id.lly_nodata));

        // The adapter is built once and later given new lists through refresh, so the listener and
        // the RecyclerView binding are set up only once.
        if (adapter == null) {
            adapter = new OrderAdapter(context, datas);
            adapter.setListener(this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.refresh(datas);
        }
    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void sendMsg(int flag, Object obj) {

    }

    @Override
    public void onCheckedChanged(NavGroup group, NavView nav, @IdRes int checkedId) {
        // The nav's tag must hold an integer string, or parseInt throws.
        navposition = Integer.parseInt(nav.getTag().toString());
        // Changing the footer filter restarts paging but keeps the current tab's status code and
        // endpoint.
        PAGE_INDEX = 1;
        if (navposition == 0) {
            leixing = "5";
        } else {
            leixing = "1";
        }
        requestData();
    }

    @Override
    public void onViewClick(int id, Object obj, final int position) {
        Bundle bundle = new Bundle();
        final OrderListBean bean = (OrderListBean) obj;
        switch (id) {
            case R.id.lly_click:
                // Rows under the first tab are opened by their id, marked "orderinfo_id"; rows
                // under the other tabs are opened by their order_id.
                if (tabposition == 0) {
                    bundle.putString("C_FLAG", datas.get(position).getId());

                    bundle.putString("C_FLAG2", "orderinfo_id");
                } else {
                    bundle.putString("C_FLAG", datas.get(position).getOrder_id());
                    bundle.putString("C_FLAG2", "order_id");
                }
                startAct(OrderMainDetailActivity.class, bundle);


                break;
            case R.id.btn1:

                // For status "20": agree "0" or "3" opens the complaint screen, as does agree "1"
                // with form "1"; agree "1" with form "2" asks to refuse the cancellation and posts
                // agree "2". Any other combination does nothing.
                if (datas.get(position).getOrder_status().equals("20")) {
                    //商户端投诉
                    if (datas.get(position).getAgree().equals("0") || datas.get(position).getAgree().equals("3")) {


                        bundle.putString("C_FLAG", bean.getOrder_id());
                        startActForResult(TousuActivity.class, bundle, 999);
                        return;
                    }
                    //取消订单== 投拆
                    if (datas.get(position).getAgree().equals("1") && datas.get(position).getForm().equals("1")) {
                        bundle.putString("C_FLAG", bean.getOrder_id());
                        startActForResult(TousuActivity.class, bundle, 999);
                        return;
                    }
                    //商户取消订单
                    if (datas.get(position).getAgree().equals("1") && datas.get(position).getForm().equals("2")) {

                        WarnDialog dialog1 = new WarnDialog(context, "拒绝取消订单？", new WarnDialog.EnsureListener() {
                            @Override
                            public void ensure() {
                                cancleOrder(position, "2");
                            }
                        });
                        dialog1.show();
                    }

                } else if (datas.get(position).getOrder_status().equals("0")) {
                    // For status "0": after confirmation, refuseOrder posts DELQIANGDAN for the
                    // row's id.
                    WarnDialog dialog1 = new WarnDialog(context, "是否拒绝商户抢单？", new WarnDialog.EnsureListener() {
                        @Override
                        public void ensure() {
                            refuseOrder(position, "2");
                        }
                    });
                    dialog1.show();
                }
                break;
            case R.id.btn2:
                // These are two separate checks, but a row has one status, so at most one of them
                // opens a dialog.
                if (datas.get(position).getOrder_status().equals("0")) {
                    WarnDialog dialog1 = new WarnDialog(context, "是否取消订单", new WarnDialog.EnsureListener() {
                        @Override
                        public void ensure() {
                            cancleOrder(position);
                        }
                    });
                    dialog1.show();
                }
                if (datas.get(position).getOrder_status().equals("20")) {
                    //用户取消订单
                    if (datas.get(position).getAgree().equals("0") || datas.get(position).getAgree().equals("3")) {
                        // Paytype "2" offers only the negotiated cancel, type "1". Other pay types
                        // let CancleOrderDialog choose a forced cancel (type "2", after a second
                        // confirmation) or a negotiated one (type "1").
                        if (datas.get(position).getPaytype().equals("2")) {
                            WarnDialog dialog1 = new WarnDialog(context, "协商取消订单需征得商户户同意", new WarnDialog.EnsureListener() {
                                @Override
                                public void ensure() {
                                    canclecar(position, "1");
                                }
                            });
                            dialog1.show();
                            return;
                        }
                        CancleOrderDialog dialog = new CancleOrderDialog(context, new CancleOrderDialog.EnsureListener() {
                            @Override
                            public void qiangzhi() {
                                WarnDialog dialog1 = new WarnDialog(context, "强制取消订单将扣取您订单金额的百分之二十的手续费，是否确认取消", new WarnDialog.EnsureListener() {
                                    @Override
                                    public void ensure() {


                                        canclecar(position, "2");
                                    }
                                });
                                dialog1.show();
                            }

                            @Override
                            public void xieshang() {

                                canclecar(position, "1");


                            }
                        });
                        dialog.show();


                        return;
                    }
                    //商户取消订单
                    WarnDialog dialog1 = new WarnDialog(context, "同意取消订单？", new WarnDialog.EnsureListener() {
                        @Override
                        public void ensure() {

                            cancleOrder(position, "1");
                        }
                    });
                    dialog1.show();


                }
                break;

            case R.id.btn3:
                // For status "0": item status "1" opens the quotation screen under request code
                // 999. Any other item status opens the price dialog, whose entered price goes to
                // EDITPRICE with the row's id sent as "order_id".
                if (bean.getOrder_status().equals("0")) {
                    if (bean.getStatus().equals("1")) {
                        bundle.putString("C_FLAG", bean.getId());
                        bundle.putString("C_FLAG2", bean.getType());
                        //支付方式
                        bundle.putString("C_FLAG3", bean.getPaytype());
                        startActForResult(OrderquationActivity.class, bundle, 999);
                        return;
                    } else {

                        EditPriceDiaolg dialog = new EditPriceDiaolg(context);
                        dialog.setListener(new EditPriceDiaolg.GerPriceListener() {
                            @Override
                            public void Price(String price) {
                                AjaxParams params = new AjaxParams();
                                params.put("token", ComUtil.getUserToken(context));
                                params.put("order_id", datas.get(position).getId());
                                params.put("price", price);
                                getClient().setShowDialog(false);
                                getClient().post(R.string.EDITPRICE, params, String.class);

                            }
                        });
                        dialog.show();

                    }


                } else if (bean.getOrder_status().equals("40")) {
                    // Status "40" rows open the comment detail by their order_id.
                    bundle.putString("C_FLAG", datas.get(position).getOrder_id());
                    startAct(OrderCommentDetailActivity.class, bundle);
                }

                break;

        }
    }

    //拒绝商户抢单
    private void refuseOrder(int position, String s) {
        // Sends the row's id as "orderinfo_id"; success shows a toast and reloads page 1.
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        params.put("orderinfo_id", datas.get(position).getId());
        getClient().setShowDialog(false);
        getClient().post(R.string.DELQIANGDAN, params, String.class);
    }

    //订单未开始取消
    private void cancleOrder(int position) {
        // Targets the order by "orderinfo_id" taken from getId, unlike the two-argument overload,
        // which sends order_id.
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        params.put("orderinfo_id", datas.get(position).getId());
        getClient().setShowDialog(false);
        getClient().post(R.string.CANCLEORDERS, params, String.class);
    }

    //处理取消订单申请 同意or拒绝
    private void cancleOrder(int position, String agree) {
        // The confirm dialogs pass agree "1" to agree to the cancellation and "2" to refuse it.
        AjaxParams params = new AjaxParams();
        params.put("order_id", datas.get(position).getOrder_id());
        params.put("token", ComUtil.getUserToken(context));
        params.put("agree", agree);
        getClient().setShowDialog(false);
        getClient().post(R.string.AGREE, params, String.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 999 is shared by the complaint and quotation screens. Either one returning
        // RESULT_OK reloads page 1 with the current filters.
        if (requestCode == 999) {
            //申请成功
            if (resultCode == getActivity().RESULT_OK) {
                PAGE_INDEX = 1;
                requestData();
            }
        }


    }

    //取消订单
    private void canclecar(int position, String type) {
        // "type" is "1" for the negotiated cancel and "2" for the forced one, as passed from
        // CancleOrderDialog's callbacks; both success and failure trigger autoRefresh.
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        params.put("type", type);
        params.put("order_id", datas.get(position).getOrder_id());
        getClient().setShowDialog(false);
        getClient().post(R.string.CANCLEORDER, params, String.class);
    }

    //结束报价
    private void endSelectcar(int position) {
        // Success shows the end-of-quote toast and reloads page 1.
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        params.put("orderinfo_id", datas.get(position).getId());
        getClient().setShowDialog(false);
        getClient().post(R.string.ENDBAOJIA, params, String.class);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Load-more runs without the loading dialog.
        tabClick = false;
        // If this page fails, onRequestError steps the index back. Example: page 2 fails, the
        // index returns to 1, and the next load-more asks for page 2 again.
        PAGE_INDEX++;
        requestData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        tabClick = false;
        // Pull-to-refresh and every autoRefresh restart at page 1 with the current tab and footer
        // filters.
        PAGE_INDEX = 1;
        requestData();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again reloads page 1 silently.
        if (!hidden) {
            // The current tab and footer filters are kept, so the reload shows the same filtered
            // list.
            tabClick = false;
            PAGE_INDEX = 1;
            requestData();
        }
    }

}
