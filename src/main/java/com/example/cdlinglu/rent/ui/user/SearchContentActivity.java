/*
 * The search button calls requestData only for a non-blank keyword. The reply replaces datas, and
 * updateUI builds the MsgAdapter on the first result and refreshes it on later ones. A tap on an
 * item's detail opens WebAcitivity only for a type "1" message that has a url. The datas list is
 * shared by the adapter and the detail handler, so adapter positions index into it.
 */
package com.example.cdlinglu.rent.ui.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.adapter.MsgAdapter;
import com.example.cdlinglu.rent.bean.MsgBean;
import com.example.cdlinglu.rent.bean.MsgBeanList;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.example.cdlinglu.rent.utils.NodataUtil;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.refresh.DividerItemDecoration;
import com.hy.http.AjaxParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the user's messages of every kind (GET MYMSG with "keyword", no type) and lists them as
 * MessageListActivity does.
 */
public class SearchContentActivity extends BaseActivity implements IAdapterListener {
    private EditText edit_search;
    private RecyclerView recyclerView;
    /**
     * Replaced as a whole by each reply, never appended to, so a new search drops the earlier
     * results.
     */
    private List<MsgBeanList> datas = new ArrayList<>();
    private MsgAdapter adapter;

    @Override
    public int initLayoutId() {
        return R.layout.act_searchcontent;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.tab_search, 0);
        edit_search = getView(R.id.edit_search);
        recyclerView = getView(R.id.recycle_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        setOnClickListener(R.id.btn_search);
    }

    @Override
    public void initData() {
    }

    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        // requestData reads the field again rather than taking the value onViewClick checked; both
        // trim it the same way.
        params.put("keyword", edit_search.getText().toString().trim());
        // Only the first page is asked for; this screen has no paging.
        params.put("p", 1);
        getClient().setShowDialog(true);
        getClient().get(R.string.MYMSG, params, MsgBean.class);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        switch (result.getRequestCode()) {
            case R.string.MYMSG:
                MsgBean bean = (MsgBean) result.getObj();
                // A null bean or a null result list becomes an empty list, so updateUI always gets
                // a list it can count.
                datas = bean != null && bean.getResult() != null ? bean.getResult() : new ArrayList<MsgBeanList>();
                updateUI();
                break;
        }
    }

    @Override
    public void updateUI() {
        NodataUtil.nodata(datas, recyclerView, getView(R.id.lly_nodata));
        // The adapter is created once, with this screen as its click listener; later searches pass
        // it the new list through refresh instead of creating another adapter.
        if (adapter == null) {
            adapter = new MsgAdapter(context, datas);
            adapter.setListener(this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.refresh(datas);
        }
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                // Trimming first means a keyword of spaces only counts as empty and gets the
                // prompt toast.
                if (HyUtil.isEmpty(edit_search.getText().toString().trim())) {
                    MyToast.show(context, "请输入关键字");
                    return;
                }
                requestData();
                break;
        }
    }

    @Override
    public void onViewClick(int id, Object obj, int position) {
        switch (id) {
            case R.id.txt_detail:
                // The position comes from the adapter and indexes datas, so this relies on the
                // adapter showing the current datas list.
                MsgBeanList bean = datas.get(position);
                // Any other type, or a type "1" message without a url, makes the tap do nothing.
                if ("1".equals(bean.getType()) && HyUtil.isNoEmpty(bean.getUrl())) {
                    Bundle bundle = new Bundle();
                    // WebAcitivity takes "C_FLAG" as the page url and "C_FLAG_TITLE" as the title.
                    bundle.putString("C_FLAG", bean.getUrl());
                    bundle.putString("C_FLAG_TITLE", "消息详情");
                    startAct(WebAcitivity.class, bundle);
                }
                break;
        }
    }
}
