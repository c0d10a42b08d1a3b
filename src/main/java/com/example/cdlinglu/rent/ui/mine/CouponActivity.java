/*
 * Shows the signed-in user's coupons in three tabs and loads them page by page from the COUPON
 * request. Pull-to-refresh, tab clicks and load-more each set tabposition and PAGE_INDEX, then
 * call requestData. The reply arrives in onRequestSuccess or onRequestError, which merge it into
 * datas and call updateUI. Every path shares datas, PAGE_INDEX and totalpage, so the page must be
 * set before requestData runs, and the reply is read against that same page.
 */
package com.example.cdlinglu.rent.ui.mine;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.adapter.CouponAdapter;
import com.example.cdlinglu.rent.bean.CouponBean;
import com.example.cdlinglu.rent.bean.CouponListBean;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.example.cdlinglu.rent.utils.NodataUtil;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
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
 * 我的优惠券
 */
public class CouponActivity  extends BaseActivity implements  OnRefreshListener, OnLoadmoreListener, IAdapterListener {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private TabLayout tabLayout;
    /**
     * Tab order fixes the status sent to the server: tab index 0, 1 or 2 becomes status 1, 2 or 3,
     * so the expired tab at index 1 sends status 2.
     */
    private String title[] = {"未使用", "已过期", "已使用"};
    private int tabposition;

    private CouponAdapter adapter;
    private List<CouponListBean> datas=new ArrayList<>();
    /**
     * Page count from the last reply. Because it starts at 1, load-more does nothing before a
     * first page arrives, since 1 < 1 is false.
     */
    private int totalpage = 1;
    /**
     * 1-based page of the request in flight or last answered. Page 1 replaces the list, and higher
     * pages append to it.
     */
    private int PAGE_INDEX = 1;

    @Override
    public int initLayoutId() {
        return R.layout.act_coupon;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.tab_mycoupon,0);
        recyclerView = getView(R.id.recycle_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        tabLayout = getView(R.id.tab);
        refreshLayout = getView(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        for (int i = 0; i < title.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(title[i]));
        }
        // Must run after the addTab loop, because it walks only the tabs already in the layout.
        tabclick();
    }

    private void tabclick() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                break;
            }
            // the tab's view is only reachable through its private field
            try {
                Field field = tab.getClass().getDeclaredField("mView");
                field.setAccessible(true);
                final View view = (View) field.get(tab);
                // A missing view ends the whole loop, so later tabs get no listener either.
                if (view == null) {
                    return;
                }
                // The index is stored on the view so the click handler can read back which tab was
                // hit.
                view.setTag(i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tabposition = (int) view.getTag();
                        // A tab switch restarts at page 1 so the reply replaces the old tab's rows
                        // instead of extending them. Clicking the current tab reloads it the same
                        // way.
                        PAGE_INDEX = 1;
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
        // Starts the refresh, which runs onRefresh to load page 1 of the first tab.
        refreshLayout.autoRefresh();

    }



    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        params.put("status", tabposition + 1);
        params.put("p", PAGE_INDEX);
        getClient().setShowDialog(false);
        getClient().get(R.string.COUPON, params, CouponBean.class);
    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
        // Both indicators are stopped because the failed call may have come from either a refresh
        // or a load-more.
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefresh();
        // A failed load-more keeps the coupons shown and asks for the same page next time; any
        // other failure empties the list and shows the no-data view.
        if (PAGE_INDEX > 1) {
            PAGE_INDEX--;
            return;
        }
        datas = new ArrayList<>();
        updateUI();

    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefresh();
        switch (result.getRequestCode()) {
            case R.string.COUPON:
                if (result.getObj() != null) {
                    CouponBean bean = (CouponBean) result.getObj();
                    totalpage = bean.getTotalpage();
                    List<CouponListBean> beans = new ArrayList<>();
                    // A null result list counts as an empty page, so datas never becomes null.
                    if (bean.getResult() != null) {
                        beans = bean.getResult();
                    }
                    if (PAGE_INDEX > 1) {
                        datas.addAll(beans);
                    } else {
                        datas = beans;
                    }
                    // Load-more stays on only while pages remain. With totalpage 3, page 2 keeps
                    // it on and page 3 turns it off.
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
        NodataUtil.nodata(datas, recyclerView, getView(R.id.lly_nodata));
        // The adapter is built once around the first list. Later lists go through refresh, because
        // datas becomes a new object on page 1 and on refresh.
        if (adapter == null) {
            adapter = new CouponAdapter(context, datas);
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
    public void onViewClick(int id, Object obj, int position) {
        switch (id) {
            case R.id.txt_status:
                if (datas.get(position).getStatus().equals("0")) {

                }
                break;
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Guards against asking past the last page. With totalpage 2, a pull at page 2 sends
        // nothing.
        if (PAGE_INDEX < totalpage) {
            PAGE_INDEX++;
            requestData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        PAGE_INDEX = 1;
        // The list is dropped at once, and the page-1 reply or failure then sets it again.
        datas = new ArrayList<>();
        requestData();
    }
}
