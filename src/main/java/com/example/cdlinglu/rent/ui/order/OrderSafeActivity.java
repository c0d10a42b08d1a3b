/*
 * Manages the insurance entries of one order, identified by orderinfo_id from "C_FLAG". MYSAFE
 * loads the total, the remaining count, a status and the entry list, and updateUI renders them.
 * The header's right button adds an entry through AddSafeDialog (SAFE). btn_receive claims through
 * GetSafeDialog (GETSAFE), and a row's delete calls DELSAFE. Each successful change posts MYSAFE
 * again, so the screen always reflects the server. Status "1" blocks adding and disables the claim
 * button.
 */
package com.example.cdlinglu.rent.ui.order;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.adapter.MysafeAdapter;
import com.example.cdlinglu.rent.bean.MysafeBean;
import com.example.cdlinglu.rent.bean.MysafeListBean;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.example.cdlinglu.rent.dialog.AddSafeDialog;
import com.example.cdlinglu.rent.dialog.GetSafeDialog;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.google.gson.Gson;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.MyToast;
import com.hy.http.AjaxParams;

import java.util.List;

public class OrderSafeActivity extends BaseActivity implements IAdapterListener {
    private ListView listView;
    private TextView txt_hasreceive;
    private TextView txt_hasleast;
    private TextView txt_nodata;
    private Button btn_receive;

    private MysafeAdapter adapter;
    private String orderinfo_id;
    /**
     * Set only in updateUI from the server result. delSafeRequest indexes it by the adapter
     * position.
     */
    private List<MysafeListBean> datas;
    /**
     * The last MYSAFE result. It is null until the first load, and onRightClick then allows
     * adding.
     */
    private MysafeBean mysafeBean;

    @Override
    public int initLayoutId() {
        return R.layout.act_ordersafe;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.tab_safe, R.mipmap.add);
        if (getBundle() != null && getBundle().getString("C_FLAG") != null) {
            orderinfo_id = getBundle().getString("C_FLAG");
        } else {
            // finish only schedules the close; the view lookups below still run.
            finish();
        }
        listView = getView(R.id.my_list);
        txt_hasreceive = getView(R.id.txt_hasreceive);
        txt_hasleast = getView(R.id.txt_hasleast);
        txt_nodata = getView(R.id.txt_nodata);
        // Clicks on btn_receive are routed to onViewClick(View).
        setOnClickListener(R.id.btn_receive);
        btn_receive = getView(R.id.btn_receive);
    }

    @Override
    public void onRightClick() {
        // Adding is refused once status is "1". Otherwise, including before any load, the add
        // dialog opens.
        if (mysafeBean != null && mysafeBean.getStatus().equals("1")) {//已经领取,就不能添加保险了
            MyToast.show(context, "保险已领取,不可再添加保险");
        } else {
            final AddSafeDialog safeDialog = new AddSafeDialog(context, new AddSafeDialog.EnsureClick() {
                @Override
                public void ensure(String name, String idcard) {
                    // The dialog passes back the entered name and ID-card number, which are sent
                    // to SAFE.
                    AddSafeRequest(name, idcard);
                }
            });
            safeDialog.show();
        }

    }

    /**
     * 添加保险的请求
     */
    private void AddSafeRequest(String name, String idcard) {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        params.put("orderinfo_id", orderinfo_id);
        params.put("idcard", idcard);
        params.put("name", name);
        // No dialog is shown for the change itself. The MYSAFE reload that follows shows one.
        getClient().setShowDialog(false);
        getClient().post(R.string.SAFE, params, String.class);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        // Each successful change posts MYSAFE again, so the totals, the button state and the list
        // come from the server. GETSAFE also shows the server's message.
        switch (result.getRequestCode()) {
            case R.string.DELSAFE:
                requestData();
                break;
            case R.string.GETSAFE:
                MyToast.show(context, result.getMsg());
                requestData();
                break;
            case R.string.MYSAFE:
                if (result.getObj() != null) {
                    mysafeBean = (MysafeBean) result.getObj();
                    updateUI();
                }
                break;
            case R.string.SAFE:
                requestData();
                break;
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
        switch (result.getRequestCode()) {
            case R.string.MYSAFE:
                // On a MYSAFE error, the result's object is treated as a JSON string and parsed
                // with Gson, so the counts can still be shown with the no-data text. mysafeBean is
                // not updated, so onRightClick still uses the previous status.
                if (result.getObj() != null) {
                    String json = (String) result.getObj();
                    Gson gson = new Gson();
                    MysafeBean safebean = gson.fromJson(json, MysafeBean.class);
                    txt_hasreceive.setText(String.format("总共%1$s份", safebean.getTotal()));
                    txt_hasleast.setText(String.format("还剩余%1$s份", safebean.getSurplus()));
                    txt_nodata.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }

                break;
        }
    }

    @Override
    public void initData() {
        // The first load starts here, after initView has bound the views.
        requestData();
    }

    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        params.put("orderinfo_id", orderinfo_id);
        params.put("token", ComUtil.getUserToken(context));
        getClient().setShowDialog(true);
        getClient().post(R.string.MYSAFE,params, MysafeBean.class);
    }

    @Override
    public void updateUI() {
        // For example, a total of 5 displays as "总共5份".
        txt_hasreceive.setText(String.format("总共%1$s份", mysafeBean.getTotal()));
        txt_hasleast.setText(String.format("还剩余%1$s份", mysafeBean.getSurplus()));

        // Status "1" greys the button, disables it and changes its label. Any other status
        // restores the theme color and makes it clickable again, because this runs after every
        // reload.
        if (mysafeBean.getStatus().equals("1")) {//已领取
            btn_receive.setClickable(false);
            btn_receive.setBackgroundColor(context.getResources().getColor(R.color.gray_pressed));
            btn_receive.setText("已领取");
        } else {
            btn_receive.setClickable(true);
            btn_receive.setBackgroundColor(context.getResources().getColor(R.color.theme));
            btn_receive.setText("确认领取");
        }

        // A null result shows the no-data text. A non-null list, even an empty one, shows the
        // list.
        if (mysafeBean.getResult()!=null){
            datas = mysafeBean.getResult();
            txt_nodata.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // The adapter is created once and refreshed with each new list after that.
            if (adapter == null) {
                adapter = new MysafeAdapter(context, datas);
                adapter.setListener(this);
                listView.setAdapter(adapter);
            } else {
                adapter.refresh(datas);
            }
        } else {
            txt_nodata.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_receive://确认领取(上传状态到服务器)
                // Confirming the dialog sends the claim through ensureRequest.
                GetSafeDialog dialog = new GetSafeDialog(context, new GetSafeDialog.EnsureListener() {
                    @Override
                    public void ensureClick() {
                        ensureRequest();
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * 领取保险的请求
     */
    private void ensureRequest() {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        params.put("orderinfo_id", orderinfo_id);
        getClient().setShowDialog(false);
        getClient().post(R.string.GETSAFE, params, String.class);
    }

    @Override
    public void onViewClick(int id, Object obj, int position) {
        switch (id) {
            case R.id.txt_delete://删除
                delSafeRequest(position);
                break;

        }
    }

    /**
     * 删除保险的请求
     */
    private void delSafeRequest(int position) {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        // The row's server id comes from datas at the clicked position, which is the list from the
        // latest updateUI.
        params.put("id", datas.get(position).getId());
        getClient().setShowDialog(false);
        getClient().post(R.string.DELSAFE, params, String.class);

    }
}
