/*
 * Shows the comment left on one order. The order id is read from the bundle key "C_FLAG" and
 * posted with the user token to COMMENTDETAIL. On success the MainCommentBean is stored and
 * updateUI fills the content, avatar, time, car type, seller fields and an image grid.
 */
package com.example.cdlinglu.rent.ui.order;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.adapter.CircleMainImageAdapter;
import com.example.cdlinglu.rent.bean.circle.CircleImageBean;
import com.example.cdlinglu.rent.bean.main.MainCommentBean;
import com.example.cdlinglu.rent.bean.main.MainCommentCarinfoBean;
import com.example.cdlinglu.rent.bean.order.OrderdetailSellerBean;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.http.AjaxParams;

import java.util.ArrayList;
import java.util.List;

public class OrderCommentDetailActivity extends BaseActivity {
    private ImageView img_head;
    private ImageView img_driverback;
    private TextView txt_time;
    private TextView txt_drivername;
    private TextView txt_type;
    private TextView txt_name;
    private TextView txt_content;
    private GridView my_grid;



    /**
     * Set only by a successful response. updateUI dereferences it without a check, so updateUI is
     * only reached from onRequestSuccess.
     */
    private MainCommentBean bean;
    private String order_id;

    @Override
    public int initLayoutId() {
        return R.layout.act_ordercommentdetail;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.tab_ordercomment,0);

        img_head=getView(R.id.img_head);
        img_driverback=getView(R.id.img_driverback);

        txt_name=getView(R.id.txt_name);
        txt_time=getView(R.id.txt_time);
        txt_drivername=getView(R.id.txt_drivername);
        txt_type=getView(R.id.txt_type);
        txt_content=getView(R.id.txt_content);
        my_grid=getView(R.id.my_grid);
        // Without a "C_FLAG" string, no request is made and the views keep their layout defaults.
        if (getBundle()!=null&&getBundle().getString("C_FLAG")!=null){
            order_id=getBundle().getString("C_FLAG");
            requestData();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void requestData() {
        AjaxParams params=new AjaxParams();
        params.put("token",ComUtil.getUserToken(context));
        params.put("order_id",order_id);
        getClient().setShowDialog(true);
        getClient().post(R.string.COMMENTDETAIL,params,MainCommentBean.class);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        switch (result.getRequestCode()){
            case R.string.COMMENTDETAIL:
                // A null object leaves the screen as it is.
                if (result.getObj()!=null){
                    bean= (MainCommentBean) result.getObj();
                    updateUI();
                }
                break;
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        // Errors get only the base handling. The views stay as they were laid out.
        super.onRequestError(result);
    }

    @Override
    public void updateUI() {
        // Empty content hides the text view instead of leaving a blank area.
        if (HyUtil.isEmpty(bean.getContent())){
            txt_content.setVisibility(View.GONE);
        } else {
            txt_content.setVisibility(View.VISIBLE);
            txt_content.setText(bean.getContent());
        }
        ComUtil.displayHead(context,img_head,bean.getHead());

        // "--" is shown when there is no comment time.
        txt_time.setText(HyUtil.isNoEmpty(bean.getComment_time())?bean.getComment_time():"--");

        if (bean.getCarinfo()!=null){//基础车型信息
            MainCommentCarinfoBean carinfoBean=bean.getCarinfo();
            // bid and xid are joined with no separator; for example, "A" and "B" give "AB". A
            // missing part becomes "", so both missing gives an empty string.
            txt_type.setText(String.format("%1$s%2$s",HyUtil.isNoEmpty(carinfoBean.getBid())?carinfoBean.getBid():"",
                    HyUtil.isNoEmpty(carinfoBean.getXid())?carinfoBean.getXid():""));
        }

        // When there is no seller, the seller avatar, nickname and company keep their layout
        // defaults. An empty company shows "--" and an empty nickname shows "".
        if (bean.getSeller()!=null){
            OrderdetailSellerBean sellerBean=bean.getSeller();
            ComUtil.displayImage(context,img_driverback,sellerBean.getHead());
            txt_drivername.setText(HyUtil.isNoEmpty(sellerBean.getNickname())?sellerBean.getNickname():"");
            txt_name.setText(HyUtil.isNoEmpty(sellerBean.getCompany())?sellerBean.getCompany():"--");
        }


        // A null image array hides the grid. An empty array shows the grid with no cells.
        List<CircleImageBean> datas=new ArrayList<>();
        if (bean.getImages()!=null){
            my_grid.setVisibility(View.VISIBLE);
            String[] images=bean.getImages();
            for (int i=0;i<images.length;i++){
                // This local shadows the bean field inside the loop. Each image gets its index as
                // its id: "0", "1", and so on.
                CircleImageBean bean=new CircleImageBean();
                bean.setId(""+i);
                bean.setImage(images[i]);
                datas.add(bean);
            }
            // A new adapter is built on each call, replacing any earlier one.
            CircleMainImageAdapter adapter=new CircleMainImageAdapter(context,datas);
            my_grid.setAdapter(adapter);
        } else {
            my_grid.setVisibility(View.GONE);
        }

    }

    @Override
    public void onViewClick(View v) {

    }
}
