/*
 * Shows one kind of message in a paged list with pull-to-refresh and load-more. The type from
 * C_FLAG is sent with the user token and page number in the MYMSG request; onRequestSuccess
 * replaces the rows for page 1 and appends them for later pages. PAGE_INDEX is raised by
 * onLoadmore before its request, reset to 1 by onRefresh and lowered again when a later page
 * fails, and load-more stays enabled only while PAGE_INDEX is below totalpage. A C_FLAG3 value of
 * "receiver" makes both back actions open MainActivity instead of just closing.
 */
package com.example.cdlinglu.rent.ui.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.adapter.MsgAdapter;
import com.example.cdlinglu.rent.bean.MsgBean;
import com.example.cdlinglu.rent.bean.MsgBeanList;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.example.cdlinglu.rent.ui.MainActivity;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.example.cdlinglu.rent.utils.NodataUtil;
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

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActivity implements IAdapterListener, OnRefreshListener, OnLoadmoreListener{
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private List<MsgBeanList> datas;
    private MsgAdapter adapter;
    /**
     * Request type sent as "type"; empty when the bundle has no C_FLAG.
     */
    private String type="";
    /**
     * One-based number of the page most recently requested, sent as "p".
     */
    private int PAGE_INDEX=1;
    /**
     * Taken from each response; starting at 1 means onLoadmore makes no request before the first
     * answer.
     */
    private int totalpage=1;
    private String flag="";
    @Override
    public int initLayoutId() {
        return R.layout.act_messagelist;
    }

    @Override
    public void initView() {
        refreshLayout= getView(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        recyclerView= getView(R.id.recycle_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
       recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // The title and the white back icon are only set when C_FLAG2 is present.
        if(getBundle()!=null&&getBundle().getString("C_FLAG2")!=null)
        {
            setTitle(getBundle().getString("C_FLAG2"));
            setHeaderLeft(R.mipmap.ico_back_white);
        }
        if(getBundle()!=null&&getBundle().getString("C_FLAG")!=null)
        {
            type=getBundle().getString("C_FLAG");
        }
        if(getBundle()!=null&&getBundle().getString("C_FLAG3")!=null)
        {
            flag=getBundle().getString("C_FLAG3");
        }
    }
    @Override
    public void onLeftClick() {
        // Only the exact value "receiver" opens MainActivity; any other or empty flag just closes
        // this screen.
        if(HyUtil.isNoEmpty(flag)&&flag.equals("receiver")){
            startAct(MainActivity.class);
        }else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as onLeftClick, applied to the system back key.
        if(HyUtil.isNoEmpty(flag)&&flag.equals("receiver")){
            startAct(MainActivity.class);
        }else {
            finish();
        }
    }

    @Override
    public void initData() {
        datas=new ArrayList<>();
        requestData();
    }

    @Override
    public void requestData() {
        AjaxParams params=new AjaxParams();
        params.put("token",ComUtil.getUserToken(context));
        params.put("type",type);
        params.put("p",PAGE_INDEX);
        // Shows the loading dialog; the answer comes back to onRequestSuccess or onRequestError
        // under the MYMSG request code.
        getClient().setShowDialog(true);
        getClient().get(R.string.MYMSG,params, MsgBean.class);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        // Both are finished, whichever gesture started the request, so no spinner is left running.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        switch (result.getRequestCode())
        {
            case R.string.MYMSG:
                if(result.getObj()!=null){
                    MsgBean msgBean= (MsgBean) result.getObj();
                    totalpage=msgBean.getTotalpage();
                    // A null result list is handled as an empty page.
                    List<MsgBeanList> beans=new ArrayList<>();
                    if(msgBean.getResult()!=null)
                    {
                        beans=msgBean.getResult();
                    }
                    // For example, page 2 appends its rows to those of page 1, while page 1, from
                    // the first load or a refresh, replaces them all.
                    if (PAGE_INDEX > 1)
                    {
                        datas.addAll(beans);
                    }
                    else {
                        datas = beans;
                    }
                    // With totalpage 3, load-more stays on after pages 1 and 2 and is turned off
                    // once page 3 has loaded.
                    if(PAGE_INDEX<totalpage)
                    {
                        refreshLayout.setEnableLoadmore(true);
                    }else {
                        refreshLayout.setEnableLoadmore(false);
                    }
                    updateUI();
                }
                break;
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        super.onRequestError(result);
        switch (result.getRequestCode())
        {
            case R.string.MYMSG:
                // A failed load-more keeps the rows and asks for the same page next time; an error
                // on the first page clears the list, so the no-data state is shown.
                if(PAGE_INDEX>1)
                {
                    PAGE_INDEX--;
                    break;
                }
                datas=new ArrayList<>();
                updateUI();
                break;
        }
    }

    @Override
    public void updateUI() {
       // The rows, the list and the lly_nodata view are passed to NodataUtil before the adapter is
       // created or refreshed.
       NodataUtil.nodata(datas,recyclerView, getView(R.id.lly_nodata));
        if(adapter==null)
        {
            adapter=new MsgAdapter(context,datas);
            adapter.setListener(this);
            recyclerView.setAdapter(adapter);
        }else {
            adapter.refresh(datas);
        }
    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void onViewClick(int id, Object obj, int position) {
        switch (id)
        {
            case R.id.txt_detail: //查看详情
                // Only messages of type "1" open a detail page: the URL goes to WebAcitivity as
                // C_FLAG with a fixed title, and an empty URL shows a toast.
                if(datas.get(position).getType().equals("1")){
                    if(HyUtil.isNoEmpty(datas.get(position).getUrl())){
                        Bundle bundle = new Bundle();
                        bundle.putString("C_FLAG", datas.get(position).getUrl());
                        bundle.putString("C_FLAG_TITLE", "消息详情");
                        startAct(WebAcitivity.class, bundle);
                    }else {
                        MyToast.show(context,"查看详情失败");
                    }
                }
                break;
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // No request is made once the last page is loaded, so PAGE_INDEX never passes totalpage
        // here.
        if(PAGE_INDEX<totalpage)
        {
            PAGE_INDEX++;
            requestData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A refresh always reloads from page 1, which the success path treats as replacing the
        // list.
        PAGE_INDEX=1;
        requestData();
    }
}
