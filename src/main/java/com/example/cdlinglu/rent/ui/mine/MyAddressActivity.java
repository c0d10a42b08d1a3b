/*
 * Lists the user's saved addresses and lets them pick one, add, edit, delete, or make one the
 * default. Every change ends in requestData reloading the whole list. Add and edit come back
 * through onActivityResult with request code 999. Default and delete are posted here, and their
 * success reply triggers the reload. Picking a row hands that address back to the calling screen
 * and closes this one. datas holds the list last shown, and each row action reads its address from
 * it by position.
 */
package com.example.cdlinglu.rent.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.adapter.AddressAdapter;
import com.example.cdlinglu.rent.bean.AddressBean;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.example.cdlinglu.rent.dialog.WarnDialog;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.recycler.RefreshRecyclerView;
import com.hy.http.AjaxParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的地址
 */
public class MyAddressActivity extends BaseActivity implements IAdapterListener, SwipeRefreshLayout.OnRefreshListener {
    private RefreshRecyclerView recyclerView;
    /**
     * Null until initData runs, then replaced as a whole by each list reply rather than edited in
     * place.
     */
    private List<AddressBean> datas;
    private AddressAdapter adapter;
    /**
     * Shown in place of the list when datas is empty.
     */
    private TextView txt_nodata;

    @Override
    public int initLayoutId() {
        return R.layout.act_addticketaddress;
    }

    @Override
    public void initView() {
        // The header's right-side text acts as the add button, handled by onRightClick.
        initHeaderBackTxt(R.string.tab_myaddress, R.string.tab_addaddress);
        txt_nodata = getView(R.id.txt_nodata);
        recyclerView = getView(R.id.recycle_refresh);
        recyclerView.setOnRefreshListener(this);
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        Bundle bundle = new Bundle();
        // The add flag puts the address form in create mode. Request code 999 is what
        // onActivityResult checks before reloading.
        bundle.putString("C_FLAG2", "add");
        startActForResult(AddressActivity.class, bundle, 999);
    }

    @Override
    public void initData() {
        datas = new ArrayList<>();
        requestData();
    }

    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        // The list load shows a progress dialog, while the default and delete posts do not.
        getClient().setShowDialog(true);
        getClient().get(R.string.MYTICKETADDRESS, params, AddressBean.class,true);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        // Refreshing is stopped for every request code, including the default and delete posts.
        recyclerView.setRefreshing(false);
        switch (result.getRequestCode()) {
            // A successful default change or delete is followed by a full reload instead of a
            // local edit of datas.
            case R.string.DEFADDRESS:
                requestData();
                break;
            case R.string.DELADDRESS:
                requestData();
                break;
            case R.string.MYTICKETADDRESS:
                // A null payload leaves the old list on screen.
                if (result.getObj() != null) {
                    datas = (List<AddressBean>) result.getObj();
                    updateUI();
                }
                break;
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
        recyclerView.setRefreshing(false);
        switch (result.getRequestCode()) {
            // Only a failed list load empties the screen. A failed default or delete post leaves
            // the list as it was.
            case R.string.MYTICKETADDRESS:

                datas = new ArrayList<>();
                updateUI();
                break;
        }
    }

    @Override
    public void updateUI() {
        // An empty list hides the recycler and shows txt_nodata; a non-empty one does the reverse.
        if (HyUtil.isEmpty(datas)) {
            txt_nodata.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            txt_nodata.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (adapter == null) {
            adapter = new AddressAdapter(context, datas);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply from the form reloads; any other result leaves the list
        // unchanged.
        if (requestCode == 999 && resultCode == RESULT_OK) {
            requestData();
        }
    }

    @Override
    public void onRefresh() {
        requestData();
    }

    @Override
    public void onViewClick(int id, Object obj, int position) {
        Bundle bundle = new Bundle();
        switch (id) {
            case R.id.lly_click://地址点击
            {
                Intent intent = new Intent();
                // The chosen address travels back inside a bundle under TAG_BUNDLE, so the caller
                // reads that extra first and then C_FLAG within it.
                bundle.putParcelable("C_FLAG", datas.get(position));
                intent.putExtra("TAG_BUNDLE", bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
                break;
            case R.id.lly_def://设为默认
                defRequest(position);
                break;
            case R.id.lly_edit://编辑
                bundle.putParcelable("C_FLAG", datas.get(position));
                bundle.putString("C_FLAG2", "edit");
                startActForResult(AddressActivity.class, bundle, 999);
                break;
            case R.id.lly_del://删除
                // Deletion waits for confirmation. The position is captured now, but the address
                // is read from datas only when the user confirms.
                WarnDialog dialog = new WarnDialog(context, "是否删除地址?", new WarnDialog.EnsureListener() {
                    @Override
                    public void ensure() {
                        delRequest(position);
                    }
                });
                dialog.show();
                break;
        }
    }

    private void delRequest(int position) {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        params.put("id", datas.get(position).getId());
        getClient().setShowDialog(false);
        // Sends the id of the row at position, and the reply body is parsed as a plain string.
        getClient().post(R.string.DELADDRESS, params, String.class);
    }

    private void defRequest(int position) {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        params.put("id", datas.get(position).getId());
        getClient().setShowDialog(false);
        getClient().post(R.string.DEFADDRESS, params, String.class);
    }


}
