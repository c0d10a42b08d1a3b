/*
 * Shows one driver's profile: the head image, a name line with the order count, and a list of
 * comments. initView takes the driver id from the bundle's C_FLAG. initData then posts
 * DRIVERDETAIL with the user token and that id. onRequestSuccess fills the header through updateUI
 * and passes the returned comment list to the adapter.
 */
package com.example.cdlinglu.rent.ui.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.adapter.CircleDriverCommentAdapter;
import com.example.cdlinglu.rent.bean.circle.CircleDirverDetail;
import com.example.cdlinglu.rent.bean.circle.CircleDirverDetailComment;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.http.AjaxParams;

import java.util.ArrayList;
import java.util.List;

public class CircleDriverDetailActivity extends BaseActivity {

    private ImageView imghead;
    private TextView txtname;

    private ListView my_list;

    /**
     * Stays empty when the bundle has no C_FLAG, and is then sent as an empty id.
     */
    private String driverid="";
    private CircleDirverDetail driverdetail;

    private List<CircleDirverDetailComment>datas;
    private CircleDriverCommentAdapter adapter;



    @Override
    public int initLayoutId() {
        return R.layout.act_circledriverdetail;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.tab_driverdetail,0);
        if (getBundle()!=null&&getBundle().getString("C_FLAG")!=null){
            driverid=getBundle().getString("C_FLAG");
        }
        imghead=getView(R.id.img_head);
        txtname=getView(R.id.txt_name);
        my_list=getView(R.id.my_list);


    }

    @Override
    public void onRightClick() {


        super.onRightClick();
    }

    @Override
    public void initData() {
        datas=new ArrayList<CircleDirverDetailComment>();
        requestData();
    }

    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        params.put("id",driverid);
        getClient().setShowDialog(true);
        getClient().post(R.string.DRIVERDETAIL, params, CircleDirverDetail.class);
    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        switch (result.getRequestCode()){
            case R.string.DRIVERDETAIL:
                // The header is drawn before the comment check, so a response without comments
                // still updates the name and head but leaves the list as it was.
                if (result.getObj()!=null){
                    driverdetail=(CircleDirverDetail)result.getObj();
                    updateUI();
                    if (driverdetail.getComment()!=null){
                        datas=driverdetail.getComment();
                        updateAdapter();
                    }
                }
                break;
        }
    }

    /**
     * The first call creates the adapter and attaches it to the list. Later calls pass the new
     * list to refresh, so the ListView keeps one adapter throughout.
     */
    private void updateAdapter() {
        if (adapter==null){
            adapter=new CircleDriverCommentAdapter(context,datas);
            my_list.setAdapter(adapter);
        }else {
            adapter.refresh(datas);
        }

    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
    }

    @Override
    public void updateUI() {
        ComUtil.displayHead(context,imghead,driverdetail.getHead());
        // Missing fields become empty strings. Name A with num 12 gives "A  共接12单", and A with no
        // num gives "A  共接单".
        txtname.setText(String.format("%1$s  共接%2$s单", HyUtil.isNoEmpty(driverdetail.getName())?driverdetail.getName():"",
                        HyUtil.isNoEmpty(driverdetail.getNum())?driverdetail.getNum():""));

    }
}
