/*
 * Shows the user's point total and, in two tabs, a paged list of point details or exchange records
 * from the MYJIFEN request. Refresh, tab clicks and load-more set tabposition and PAGE_INDEX and
 * then call requestData. The reply lands in onRequestSuccess or onRequestError, which update the
 * total, merge the page into datas and call updateUI. Each successful reply rewrites the total in
 * txt_score, whichever tab made the request.
 */
package com.example.cdlinglu.rent.ui.mine;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.adapter.ScoreAdapter;
import com.example.cdlinglu.rent.bean.JifenBean;
import com.example.cdlinglu.rent.bean.JifenBeanList;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.example.cdlinglu.rent.utils.NodataUtil;
import com.google.gson.Gson;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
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
 * 积分页面
 */
public class ScoreActivity extends BaseActivity implements IAdapterListener, OnRefreshListener, OnLoadmoreListener {
    private RecyclerView recyclerView;
    private JifenBean bean;
    private SmartRefreshLayout refreshLayout;
    private ScoreAdapter adapter;
    private List<JifenBeanList> datas = new ArrayList<>();
    /**
     * Starts at 0, so load-more does nothing until a first reply gives the page count.
     */
    private int totalpage;
    private int PAGE_INDEX = 1;
    private TextView txt_score;
    /**
     * Tab index 0 or 1 is sent as type 1 or 2.
     */
    private String[] title = {"积分明细", "兑换记录"};
    private int tabposition = 0;
    private TabLayout tabLayout;

    @Override
    public int initLayoutId() {
        return R.layout.act_score;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.tab_myscore, 0);
        txt_score = getView(R.id.txt_score);
        recyclerView = getView(R.id.recycle_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        refreshLayout = getView(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        tabLayout = getView(R.id.tab);
        // Fixed mode shows both tabs at once without scrolling.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < title.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(title[i]));
        }
        // Must follow the addTab loop, since it walks only the tabs already present.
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
                if (view == null) {
                    // A missing view stops the loop, leaving later tabs without this listener.
                    return;
                }
                view.setTag(i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tab switch restarts at page 1 so the reply replaces the list. The old
                        // rows stay on screen until that reply arrives.
                        tabposition = (int) view.getTag();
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
        // Triggers onRefresh, which loads page 1 of the first tab.
        refreshLayout.autoRefresh();
    }

    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        params.put("p", PAGE_INDEX);
        params.put("type", tabposition + 1);
        getClient().setShowDialog(false);
        getClient().get(R.string.MYJIFEN, params, JifenBean.class);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        // Both indicators are stopped because either a refresh or a load-more may have sent this
        // request.
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefresh();
        switch (result.getRequestCode()) {
            case R.string.MYJIFEN:
                if (result.getObj() != null) {
                    bean = (JifenBean) result.getObj();
                    // An empty integral shows a blank total instead of keeping the previous value.
                    txt_score.setText(HyUtil.isNoEmpty(bean.getIntegral()) ? bean.getIntegral() : "");
                    totalpage = bean.getTotalpage();
                    List<JifenBeanList> beans = new ArrayList<>();
                    if (bean.getResult() != null) {
                        beans = bean.getResult();
                    }
                    if (PAGE_INDEX > 1) {
                        datas.addAll(beans);
                    } else {
                        // Page 1 replaces the list object, and later pages append. For example,
                        // page 2 of 3 adds its rows after those of page 1.
                        datas = beans;
                    }
                    // Load-more stays on only while pages remain. Page 2 of 3 keeps it on, and
                    // page 3 of 3 turns it off.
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
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefresh();
        switch (result.getRequestCode()) {
            case R.string.MYJIFEN:
                // A failed load-more keeps the rows shown and asks for the same page next time.
                if (PAGE_INDEX > 1) {
                    PAGE_INDEX--;
                    break;
                }
                // A first-page failure clears the list only when the error carries a payload,
                // which is read as JSON text into bean. With no payload, the old rows stay.
                if (result.getObj() != null) {
                    bean = new Gson().fromJson((String) result.getObj(), JifenBean.class);
                    datas = new ArrayList<>();
                    updateUI();
                }
                break;
        }
    }


    @Override
    public void updateUI() {
        NodataUtil.nodata(datas, recyclerView, getView(R.id.lly_nodata));
        // The adapter is built once. Later calls pass the list to refresh, because datas may be a
        // new object after a page-1 reply.
        if (adapter == null) {
            adapter = new ScoreAdapter(context, datas);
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

    }


    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Sends no request past the last page. Before any reply, totalpage is 0, so nothing is
        // sent.
        if (PAGE_INDEX < totalpage) {
            PAGE_INDEX++;
            requestData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // datas stays in place until the page-1 reply replaces it.
        PAGE_INDEX = 1;
        requestData();
    }
}
