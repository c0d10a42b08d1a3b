/*
 * Shows one user's posts, identified by the "C_FLAG" extra, as a paged list with pull-to-refresh
 * and load-more. Refresh resets the page to 1 and load-more advances it, and both go through
 * requestData. Its result either replaces or extends datas, updateUI redraws the list, and
 * updateUser fills the header with the user's name, avatar and post count. A like posts a separate
 * request and, once it succeeds, reloads from page 1. Tapping a post opens its detail screen, and
 * tapping an image opens a pager over that post's images.
 */
package com.example.cdlinglu.rent.ui.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cdlinglu.rent.Interface.GridItemClickListener;
import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.adapter.CircleFragmentAdapter;
import com.example.cdlinglu.rent.bean.UserInfo;
import com.example.cdlinglu.rent.bean.circle.CircleBean;
import com.example.cdlinglu.rent.bean.circle.CircleListBean;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.example.cdlinglu.rent.utils.NodataUtil;
import com.example.cdlinglu.rent.utils.PicUtil.ImagePagerActivity;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.refresh.DividerItemDecoration;
import com.hy.http.AjaxParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的的帖子
 */
public class MyCircleActivity extends BaseActivity implements IAdapterListener, GridItemClickListener, OnRefreshListener, OnLoadmoreListener {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout lly_nodata;
    private CircleFragmentAdapter adapter;
    private List<CircleListBean> datas = new ArrayList<>();
    private ArrayList<String> imgdatas;
    private String uid;
    private ImageView img_head;
    private TextView txt_name, txt_title;
    private CircleBean bean;
    /**
     * 1-based page to request next. Every request reads it, so it must be set before requestData
     * is called; totalpage caps it and is updated from each successful response.
     */
    private int PAGE_INDEX = 1;
    private int totalpage = 1;


    @Override
    public int initLayoutId() {
        return R.layout.act_mycircle;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.tab_mypost, 0);
        // Without the user id there is nothing to load, so the screen closes at once.
        if (null == getBundle() || null == getBundle().getString("C_FLAG")) {
            finish();
            return;
        }
        uid = getBundle().getString("C_FLAG");
        refreshLayout = getView(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        // Triggers onRefresh, which loads the first page; no separate initial request is made.
        refreshLayout.autoRefresh();
        recyclerView = getView(R.id.recycle_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        img_head = getView(R.id.img_head);
        txt_name = getView(R.id.txt_name);
        txt_title = getView(R.id.txt_title);
        lly_nodata = getView(R.id.lly_nodata);
    }

    @Override
    public void initData() {

    }

    @Override
    public void requestData() {
        // The page sent is PAGE_INDEX as it stands, so callers adjust it first: onRefresh and
        // praiseRequest set it to 1, and onLoadmore increments it.
        AjaxParams params = new AjaxParams();
        params.put("form", 1);
        params.put("uid", uid);
        params.put("p", PAGE_INDEX);
        getClient().setShowDialog(false);
        getClient().post(R.string.MYPOST, params, CircleBean.class);

    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        // Both indicators are stopped regardless of which gesture started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        switch (result.getRequestCode()) {
            case R.string.MYPOST:
                if (null != result.getObj()) {
                    bean = (CircleBean) result.getObj();
                    totalpage = bean.getTotalpage();
                    List<CircleListBean> beans = new ArrayList<>();
                    if (null != bean.getResult()) {
                        beans = bean.getResult();
                    }
                    // Page 1 replaces the list, so a refresh drops stale posts; later pages are
                    // appended. A null result counts as an empty page.
                    if (PAGE_INDEX > 1) {
                        datas.addAll(beans);
                    } else {
                        datas = beans;
                    }
                    // Load-more stays enabled only while pages remain: with totalpage 3, pages 1
                    // and 2 enable it and page 3 disables it.
                    if (PAGE_INDEX < totalpage) {
                        refreshLayout.setEnableLoadmore(true);
                    } else {
                        refreshLayout.setEnableLoadmore(false);
                    }
                    updateUI();
                    // updateUser reads the post count from bean, so it must run after bean is
                    // assigned above.
                    if (null != bean.getUser())
                        updateUser(bean.getUser());

                }

                break;
            // After a like succeeds, the whole list is requested again from page 1 instead of the
            // item being updated locally.
            case R.string.PRAISE:
                requestData();

                break;
        }
    }

    private void updateUser(UserInfo user) {
        // The count comes from the latest response's bean; an empty value leaves the number blank
        // in the text.
        txt_title.setText(String.format("共发送%1$s条", (HyUtil.isNoEmpty(bean.getTotalpost()) ? bean.getTotalpost() : "")));
        ComUtil.displayHead(context, img_head, user.getHead());
        txt_name.setText(HyUtil.isNoEmpty(user.getNickname()) ? user.getNickname() : "");

    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        // A failed first page or like clears the list so that the no-data view is shown. A failed
        // load-more keeps the pages already loaded and steps back, so it is asked again.
        if (PAGE_INDEX > 1) {
            PAGE_INDEX--;
        } else {
            datas = new ArrayList<>();
        }
        updateUI();

    }

    @Override
    public void updateUI() {
        NodataUtil.nodata(datas, recyclerView, lly_nodata);
        // The adapter is built once on the first call and gets this activity as both listeners.
        // Later calls hand it the current datas, which may be a new list after a page-1 load.
        if (null != adapter) {
            adapter.refresh(datas);
        } else {
            adapter = new CircleFragmentAdapter(context, datas);
            adapter.setClickListener(this);
            adapter.setListener(this);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void onViewClick(int id, Object obj, int position) {
        Bundle bundle = new Bundle();
        switch (id) {
            case R.id.lly_save:
                //点赞
                praiseRequest(position);
                break;
            case R.id.lly_clicks:
                bundle.putString("C_FLAG", datas.get(position).getId());
                startAct(CircleDtailActivity.class, bundle);
                break;
        }
    }

    /**
     * 点赞
     *
     * @param position
     */
    private void praiseRequest(int position) {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        params.put("form", 1);
        params.put("pid", datas.get(position).getId());
        // Reset so that the reload triggered by a successful like fetches page 1, and so that a
        // failed like takes the clearing branch in onRequestError.
        PAGE_INDEX = 1;
        getClient().setShowDialog(false);
        getClient().post(R.string.PRAISE, params, String.class);
    }

    @Override
    public void itemclick(int gridposition, int listposition) {
        // Copied into an ArrayList for the intent extra; a post without images opens the pager
        // with an empty list.
        imgdatas = new ArrayList<>();
        if (null != datas.get(listposition).getImages()) {
            String[] arr = datas.get(listposition).getImages();
            for (int i = 0; i < arr.length; i++) {
                imgdatas.add(arr[i]);
            }
        }
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", imgdatas);
        intent.putExtra("image_index", gridposition);
        context.startActivity(intent);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // On the last page there is nothing to fetch, so only the load-more indicator is stopped.
        if (PAGE_INDEX < totalpage) {
            PAGE_INDEX++;
            requestData();
        } else {
            refreshLayout.finishLoadmore();
        }

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        PAGE_INDEX = 1;
        requestData();

    }
}
