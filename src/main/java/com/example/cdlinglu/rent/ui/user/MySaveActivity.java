/*
 * The list loads on start and on pull-to-refresh, with load-more turned off, and the refresh
 * spinner stops on every response, success or error. The header's right button toggles edit mode.
 * Pressing it while the check boxes show sends one DELSAVE per checked item, and each DELSAVE
 * success triggers a full reload, so N deletions reload the list N times. Check marks live on the
 * beans themselves, and each reload replaces datas with the beans of the new response.
 */
package com.example.cdlinglu.rent.ui.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.adapter.MySaveAdapter;
import com.example.cdlinglu.rent.bean.MySaveBeanList;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.example.cdlinglu.rent.utils.NodataUtil;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.view.refresh.DividerItemDecoration;
import com.hy.http.AjaxParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved sellers (GET MYSAVE). A row opens the seller (CardetailActivity). "编辑" shows the check
 * boxes; then "删除" unsaves the checked sellers (DELSAVE each) and reloads the list.
 */
public class MySaveActivity extends BaseActivity implements IAdapterListener, OnRefreshListener {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Starts empty and is replaced wholesale on each MYSAVE response; click positions index into
     * it.
     */
    private List<MySaveBeanList> datas = new ArrayList<>();
    private MySaveAdapter adapter;

    @Override
    public int initLayoutId() {
        return R.layout.act_mysave;
    }

    @Override
    public void initView() {
        initHeaderBackTxt(R.string.tab_mysave, R.string.edit);
        recyclerView = getView(R.id.recycle_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        refreshLayout = getView(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadmore(false);
    }

    @Override
    public void initData() {
        requestData();
    }

    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        // Set on every load because the deletes turn the shared client's dialog off.
        getClient().setShowDialog(true);
        getClient().get(R.string.MYSAVE, params, MySaveBeanList.class, true);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        refreshLayout.finishRefresh();
        switch (result.getRequestCode()) {
            case R.string.MYSAVE:
                // A null result becomes an empty list, so datas is never null for updateUI or the
                // click handlers.
                datas = result.getObj() != null ? (List<MySaveBeanList>) result.getObj() : new ArrayList<MySaveBeanList>();
                updateUI();
                break;
            case R.string.DELSAVE:
                // Each deleted item triggers its own reload; with two items checked, the list is
                // fetched twice.
                requestData();
                break;
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        // Stops the spinner before the base class may show a toast or close the screen for a new
        // login.
        refreshLayout.finishRefresh();
        super.onRequestError(result);
    }

    @Override
    public void updateUI() {
        NodataUtil.nodata(datas, recyclerView, getView(R.id.lly_nodata));
        // The adapter is created on the first response; later responses only refresh it with the
        // new list.
        if (adapter == null) {
            adapter = new MySaveAdapter(context, datas);
            adapter.setListener(this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.refresh(datas);
        }
    }

    @Override
    public void onRightClick() {
        // Before the first response there is nothing to edit, so the press does nothing.
        if (adapter == null)
            return;
        // When the check boxes are showing, this press deletes: each checked bean gets its own
        // DELSAVE post carrying its sid.
        if (adapter.isShow()) {
            for (MySaveBeanList bean : datas) {
                if (bean.isSelect()) {
                    AjaxParams params = new AjaxParams();
                    params.put("token", ComUtil.getUserToken(context));
                    params.put("sid", bean.getSid());
                    // No dialog for deletes; the reload that follows each success turns it back
                    // on.
                    getClient().setShowDialog(false);
                    getClient().post(R.string.DELSAVE, params, String.class);
                }
            }
        }
        // The mode flips whether or not anything was checked, so pressing with nothing checked
        // only leaves edit mode.
        adapter.setShow(!adapter.isShow());
        setHeaderRightTxt(adapter.isShow() ? R.string.delete : R.string.edit);
        adapter.refresh(datas);
    }

    @Override
    public void onViewClick(View v) {
    }

    @Override
    public void onViewClick(int id, Object obj, int position) {
        // position indexes datas, so it relies on datas being the list the adapter last showed.
        MySaveBeanList bean = datas.get(position);
        switch (id) {
            case R.id.lly_click:
                Bundle bundle = new Bundle();
                bundle.putString("C_FLAG", bean.getSid());
                startAct(CardetailActivity.class, bundle);
                break;
            case R.id.check_box:
                // The selection is stored on the bean, so it lasts through adapter refreshes until
                // a reload replaces datas.
                bean.setSelect(!bean.isSelect());
                adapter.refresh(datas);
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        requestData();
    }
}
