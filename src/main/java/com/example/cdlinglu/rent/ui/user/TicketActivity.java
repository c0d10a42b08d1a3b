/*
 * Lists the user's invoices under two tabs, not issued and issued, and loads each tab's list from
 * the server using the user token. Pull-to-refresh and tab clicks both call requestData. The
 * response replaces datas, and updateUI then shows either the list or the no-data view. A row
 * click opens the invoice detail for entries marked "2" or the add-invoice screen for entries
 * marked "0". A successful return from the add screen reloads the list.
 */
package com.example.cdlinglu.rent.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.adapter.TicketAdapter;
import com.example.cdlinglu.rent.bean.TicketBean;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.example.cdlinglu.rent.ui.mine.AddTicketActivity;
import com.example.cdlinglu.rent.ui.mine.MyAddressActivity;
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
     * 我的发票
     */

    public class TicketActivity extends BaseActivity implements OnRefreshListener,OnLoadmoreListener, IAdapterListener{
    private TabLayout tabLayout;
    /**
     * Index of the last clicked tab, 0 or 1, sent as the isticket parameter; it starts at 0, the
     * first tab.
     */
    private int tabposition;
    /**
     * The tab order fixes the value sent: index 0 is 未开 and index 1 is 已开.
     */
    private String[]title={"未开","已开"};
    private RecyclerView recyclerView;
    private List<TicketBean> datas = new ArrayList<>();
    private TicketAdapter adapter;
    private SmartRefreshLayout refreshLayout;
        @Override
        public int initLayoutId() {
            return R.layout.act_ticket;
        }

        @Override
        public void initView() {
            initHeaderBackTxt(R.string.tab_myfapiao,R.string.tab_ticket);
            tabLayout = getView(R.id.tab_bar);
            recyclerView = getView(R.id.recycle_refresh);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.addItemDecoration(new DividerItemDecoration(this,LinearLayoutManager.VERTICAL));
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            refreshLayout = getView(R.id.refresh);
            refreshLayout.setOnRefreshListener(this);
            // Load-more is disabled, so the list is loaded only as a whole, by refresh or by a tab
            // click.
            refreshLayout.setEnableLoadmore(false);
            for (int i=0;i<title.length;i++){
                tabLayout.addTab(tabLayout.newTab().setText(title[i]));
            }
            // Must run after the tabs are added, because it walks only the tabs that exist at that
            // point.
            tabclick();
        }

        //点击事件
        private void tabclick(){
            for (int i=0;i<tabLayout.getTabCount();i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab==null){
                    break;
                }
                //获取tab的字节码文件对象
                Class tabClass = tab.getClass();
                try {
                    //获取字节码中的mView属性
                    Field field = tabClass.getDeclaredField("mView");
                    //设置访问权限
                    field.setAccessible(true);
                    //获取mView属性对应的值
                    View view = (View) field.get(tab);
                    if (view == null)
                        return;
                    // The index is kept in the view's tag so that the shared listener can tell
                    // which tab was clicked. For example, a click on the second tab sets
                    // tabposition to 1 and reloads.
                    view.setTag(i);//将索引保存到tag中
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tabposition = (int) v.getTag();
                                requestData();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        }

        //跳转地址设置
        @Override
        public void onRightClick() {
            super.onRightClick();
            // The header's right-hand text opens the address screen.
            startAct(MyAddressActivity.class);
        }

        @Override
        public void initData() {
            // autoRefresh shows the refresh header and calls onRefresh, which sends the first
            // request.
            refreshLayout.autoRefresh();
        }

        @Override
        public void requestData() {
            AjaxParams params = new AjaxParams();
            params.put("token", ComUtil.getUserToken(context));
            params.put("isticket", tabposition);
            // Turns off the client's loading dialog before posting. The answer comes back through
            // onRequestSuccess or onRequestError with the request code R.string.TICKET.
            getClient().setShowDialog(false);
            getClient().post(R.string.TICKET, params, TicketBean.class,true);
        }

        @Override
        public void onRequestSuccess(ResultInfo result) {
            super.onRequestSuccess(result);
            // Both finish calls run on every response and end whichever of refresh or load-more
            // was showing.
            refreshLayout.finishLoadmore(true);
            refreshLayout.finishRefresh(true);
            switch (result.getRequestCode()) {
                case R.string.TICKET:
                    // A null result leaves the previous list and the screen unchanged.
                    if (result.getObj() != null) {
                        datas = (List<TicketBean>) result.getObj();
                        updateUI();
                    }
                    break;
            }
        }

        @Override
        public void onRequestError(ResultInfo result) {
            refreshLayout.finishLoadmore(true);
            refreshLayout.finishRefresh(true);
            //请求失败时清空数据
            datas = new ArrayList<>();
            updateUI();
        }

        @Override
        public void updateUI() {
            NodataUtil.nodata(datas,recyclerView,getView(R.id.lly_nodata));
            // The adapter is built once. Each later update passes it the new list through refresh,
            // because datas is replaced rather than changed in place.
            if (adapter==null){
                adapter=new TicketAdapter(context,datas);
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
            Bundle bundle = new Bundle();
            switch (id) {
                case R.id.lly_click:
                    // Only entries whose isticket is "2" open the detail screen, passing the order
                    // id and the current tab; a row click on any other entry does nothing.
                    if (datas.get(position).getIsticket().equals("2")){
                        bundle.putString("C_FLAG",datas.get(position).getOrder_id());
                        bundle.putInt("C_FLAG2",tabposition);
                        startAct(TicketDetailActivity.class,bundle);
                    }
                    break;
                case R.id.txt_fapiao:
                    // On the invoice button, "0" opens the add screen for a result, passing the
                    // price and the order id. "2" opens the detail screen as a row click does, and
                    // any other value does nothing.
                    if (datas.get(position).getIsticket().equals("0")){
                        bundle.putString("C_FLAG",datas.get(position).getPrice());
                        bundle.putString("C_FLAG2",datas.get(position).getOrder_id());
                        startActForResult(AddTicketActivity.class,bundle,999);
                    }else if (datas.get(position).getIsticket().equals("2")){
                        bundle.putString("C_FLAG",datas.get(position).getOrder_id());
                        bundle.putInt("C_FLAG2",tabposition);
                        startAct(TicketDetailActivity.class,bundle);
                    }
                    break;
            }
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // 999 matches the request code used to start AddTicketActivity; only an OK result
            // reloads the current tab.
            if (requestCode == 999 && resultCode == RESULT_OK) {
                requestData();
            }
        }

        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            requestData();
        }

        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
        }
    }
