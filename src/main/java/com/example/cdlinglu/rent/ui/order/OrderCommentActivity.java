/*
 * Shows the user's orders as a paged pull-to-refresh list under two tabs. Tab 0 sends type "30"
 * and tab 1 sends type "40". A pull-to-refresh, a load-more or a tab click first sets the shared
 * PAGE_INDEX and type, then calls requestData. The response callbacks either replace or extend
 * datas, set totalpage and call updateUI to fill the adapter. Tapping a row opens the order
 * detail. The item's btn3 opens either the comment form (request 999, which reloads page 1 when it
 * returns RESULT_OK) or the comment detail screen.
 */
package com.example.cdlinglu.rent.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.adapter.OrderZiAdapter;
import com.example.cdlinglu.rent.bean.order.OrderBean;
import com.example.cdlinglu.rent.bean.order.OrderListBean;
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

public class OrderCommentActivity extends BaseActivity implements IAdapterListener, OnRefreshListener, OnLoadmoreListener {
    private RecyclerView recyclerView;
    private OrderZiAdapter adapter;
    private LinearLayout lly_nodata;
    private SmartRefreshLayout refreshLayout;
    private TabLayout tabLayout;
    /**
     * The index order matters: tabclick maps position 0 to type "30" and position 1 to type "40".
     */
    private String[] title = {"未评价", "已评价"};
    private int totalpage;
    /**
     * Starts at "30" to match the first tab, which is the one shown when the screen opens.
     */
    private String type = "30";
    /**
     * One-based page number sent as "p". Load-more increments it; refresh, a tab click and a
     * returned comment reset it to 1.
     */
    private int PAGE_INDEX = 1;
    private List<OrderListBean> datas = new ArrayList<>();
    /**
     * Passed to setShowDialog. It is true after a tab click and false on pull-to-refresh, which
     * has its own header animation.
     */
    private boolean refresh = false;

    @Override
    public int initLayoutId() {
        return R.layout.act_mycomment;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.tab_commentorder, 0);

        refreshLayout = getView(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        // initData is empty, so the first page is loaded here: autoRefresh leads to onRefresh,
        // which calls requestData.
        refreshLayout.autoRefresh();

        recyclerView = getView(R.id.recycle_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));//这里用线性显示 类似于listview
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        tabLayout = getView(R.id.tab);
        lly_nodata = getView(R.id.lly_nodata);

        updateTab();
    }

    /**
     * 更新tab
     */
    private void updateTab() {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        recyclerView = getView(R.id.recycle_refresh);
        for (int i = 0; i < title.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(title[i]));
        }
        // This must run after the tabs are added, because tabclick only walks tabs that already
        // exist.
        tabclick();
    }

    /**
     * 通过反射给每个tab的视图设置点击事件
     */
    private void tabclick() {
        // Click listeners go on each tab's internal view, reached through the "mView" field, so
        // any click, even on the already selected tab, reloads page 1.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                break;
            }
            Class c = tab.getClass();
            try {
                Field field = c.getDeclaredField("mView");//通过反射 获取私有的mView字段
                field.setAccessible(true);//授权 可修改私有字段
                final View view = (View) field.get(tab);
                // If the view is missing, the method returns, so no later tab gets a listener
                // either.
                if (view == null)
                    return;
                // The index is stored in the tag and read back in onClick, because the loop
                // variable i cannot be captured by the anonymous class.
                view.setTag(i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // datas is not cleared here. Resetting PAGE_INDEX to 1 makes the success
                        // path replace the old rows instead of appending to them.
                        refresh = true;
                        PAGE_INDEX = 1;
                        int position = (int) view.getTag();
                        if (position == 0) {
                            type = "30";
                        } else if (position == 1){
                            type = "40";
                        }
                        requestData();
                    }
                });
            } catch (Exception e) {
                // Any reflection failure is only printed. That tab still appears but does not
                // change the type.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        params.put("p", PAGE_INDEX);
        params.put("type", type);
        // Shows the blocking dialog only when the request comes from a tab click.
        getClient().setShowDialog(refresh);
        getClient().get(R.string.USERMYORDERS, params, OrderBean.class);
    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
        // Both indicators are stopped because this callback cannot tell whether a refresh or a
        // load-more started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        switch (result.getRequestCode()) {
            case R.string.USERMYORDERS:
                // A failed first page empties the list so the no-data view shows. A failed
                // load-more keeps the pages already loaded and steps back, so it is asked again.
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
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        switch (result.getRequestCode()) {
            case R.string.USERMYORDERS:
                // A null object leaves the list unchanged, though the refresh indicators have
                // already been stopped.
                if (result.getObj() != null) {
                    OrderBean orderBean= (OrderBean) result.getObj();
                    totalpage = orderBean.getTotalpage();
                    // Defaults to an empty list, so a null result is treated as an empty page.
                    List<OrderListBean> beans=new ArrayList<>();
                    if (orderBean.getResult()!=null){
                         beans = orderBean.getResult();
                    }
                    // For example, page 2 appends its rows to page 1's rows. Page 1 replaces
                    // everything, which drops the rows of the previous tab or refresh.
                    if (PAGE_INDEX > 1) {
                        datas.addAll(beans);
                    } else {
                        datas = beans;
                    }
                    // For example, with totalpage 3, pages 1 and 2 keep load-more on and page 3
                    // turns it off. With totalpage 0, page 1 also turns it off.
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
        // Called with the current datas before the adapter is updated, so switching between the
        // list and lly_nodata follows the same list.
        NodataUtil.nodata(datas, recyclerView, lly_nodata);
        // The adapter is created once. Later calls hand it the current list through refresh,
        // because datas is often reassigned to a new list.
        if (adapter == null) {
            adapter = new OrderZiAdapter(context, datas);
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
        Bundle bundle = new Bundle();
        switch (id) {
            case R.id.lly_click://订单详情
                // position indexes datas, which is the list last given to the adapter.
                bundle.putString("C_FLAG", datas.get(position).getOrder_id());
                bundle.putString("C_FLAG2", "order_id");
                startAct(OrderMainDetailActivity.class, bundle);

                break;
            case R.id.btn3:
                // Status "30" opens the comment form for a result. Any other status opens the
                // read-only comment detail.
                if (datas.get(position).getOrder_status().equals("30")) {//未评价,去点评
                    bundle.putString("C_FLAG", datas.get(position).getOrder_id());
                    startActForResult(CommentActivity.class, bundle, 999);
                } else {
                    bundle.putString("C_FLAG", datas.get(position).getOrder_id());
                    startAct(OrderCommentDetailActivity.class, bundle);
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a comment is saved, the list reloads from page 1 with the type unchanged.
        if (requestCode == 999 && resultCode == RESULT_OK) {
            // refresh keeps its last value, so whether the dialog shows depends on the previous
            // trigger.
            PAGE_INDEX = 1;
            requestData();
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // On the last page nothing is requested.
        if (PAGE_INDEX < totalpage) {
            PAGE_INDEX++;
            requestData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The list is cleared before the request, so a failed page 1 still ends with an empty list
        // and the no-data view.
        refresh = false;
        datas = new ArrayList<>();
        PAGE_INDEX = 1;
        requestData();
    }
}
