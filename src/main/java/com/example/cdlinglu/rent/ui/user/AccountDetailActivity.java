/*
 * Lists the signed-in user's wallet entries page by page, with pull-to-refresh and load-more.
 * PAGE_INDEX is the shared cursor: onRefresh resets it to 1 and onLoadmore increments it. Both
 * then call requestData, which sends the page number and user token to the WALLET endpoint.
 * onRequestSuccess replaces the list for page 1 or appends to it for later pages, and turns
 * load-more on or off against the server's total page count. updateUI then builds the adapter once
 * and afterwards only refreshes it. Tapping a row may open the order detail screen.
 */
package com.example.cdlinglu.rent.ui.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.adapter.AccountDetailAdapter;
import com.example.cdlinglu.rent.bean.AccountDetailBean;
import com.example.cdlinglu.rent.bean.AccountDetailList;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.example.cdlinglu.rent.ui.order.OrderMainDetailActivity;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.view.refresh.DividerItemDecoration;
import com.hy.http.AjaxParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class AccountDetailActivity extends BaseActivity implements IAdapterListener,OnRefreshLoadmoreListener,OnLoadmoreListener {
    /**
     * Pages start at 1. This value is sent as the p parameter and is read again on success to
     * choose between replacing and appending.
     */
    private int PAGE_INDEX = 1;

    private RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;

    private AccountDetailBean bean;
    /**
     * Holds every row loaded so far across pages. It is the list handed to the adapter after each
     * load.
     */
    private List<AccountDetailList> datas;
    private AccountDetailAdapter adapter;
    @Override
    public int initLayoutId() {
        return R.layout.act_accountdetail;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.minedetail, 0);
        recyclerView = getView(R.id.recycle_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        refreshLayout = getView(R.id.refresh);//刷新的绑定view
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
    }

    @Override
    public void initData() {
        bean = new AccountDetailBean();
        datas = new ArrayList<>();
        // The first page is fetched as soon as data setup runs, while PAGE_INDEX is still 1.
        requestData();
    }

    /**
     * 请求网络
     */
    @Override
    public void requestData() {
        AjaxParams params=new AjaxParams();
        params.put("p",PAGE_INDEX);
        params.put("token", ComUtil.getUserToken(context));
        getClient().setShowDialog(true);
        getClient().get(R.string.WALLET,params,AccountDetailBean.class);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        // Both spinners are stopped first, so the gesture that started the request ends even when
        // the result object is null and the method returns early.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        super.onRequestSuccess(result);
        switch (result.getRequestCode()){
            case R.string.WALLET:
                if (result.getObj()==null){
                    return;
                }
                bean=(AccountDetailBean)result.getObj();
                int totalpage=bean.getTotalpage();
                List<AccountDetailList> beans = bean.getResult();
                // Page 1 throws away the older rows, so a refresh does not duplicate entries.
                // Later pages are appended only when the server sent a list.
                if (PAGE_INDEX == 1) {
                    datas = beans;
                } else {
                    if (beans != null)
                        datas.addAll(beans);
                }
                // Example: with totalpage 3, pages 1 and 2 leave load-more on and page 3 turns it
                // off. A totalpage of 0 turns it off at page 1.
                if (PAGE_INDEX < totalpage) {
                    refreshLayout.setEnableLoadmore(true);
                } else {
                    refreshLayout.setEnableLoadmore(false);
                }
                // 更新数据
                updateUI();
                break;
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        // A failed load-more asks for the same page next time.
        if (PAGE_INDEX > 1)
            PAGE_INDEX--;
        super.onRequestError(result);
    }


    /**
     * 更新界面
     */
    @Override
    public void updateUI() {
        // The adapter is created only on the first load. After that, refresh hands it the current
        // list, which matters because page 1 replaces datas with a different list object.
        if (adapter == null) {
            adapter = new AccountDetailAdapter(context, datas);
            adapter.setListener(this);
            adapter.setDividerSize(2);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.refresh(datas);
        }

    }

    @Override
    public void onViewClick(View v) {


    }

    @Override
    public void onViewClick(int id, Object obj, int position) {
        Bundle bundle = new Bundle();
        switch (id){
            case R.id.lly_click:
                // Only order ids shorter than six characters open the order detail; taps on other
                // rows do nothing. The id goes under C_FLAG and the literal "order_id" goes under
                // C_FLAG2.
                if (datas.get(position).getOrder_id().length()<6){
                    bundle.putString("C_FLAG2", "order_id");
                    bundle.putString("C_FLAG", datas.get(position).getOrder_id());
                    startAct(OrderMainDetailActivity.class,bundle);
                }
                break;
        }

    }

    /**
     * 加载更多请求
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        //  加载更多
        PAGE_INDEX++;
        // The new page is requested at once. If the request fails, onRequestError steps the
        // counter back.
        requestData();
    }

    /**
     * 刷新请求
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        //   刷新请求
        PAGE_INDEX = 1;
        // Resetting to 1 makes onRequestSuccess replace the whole list instead of appending.
        requestData();
    }
}
