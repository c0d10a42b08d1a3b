/*
 * Sends a complaint about one order. The order id arrives in the launch bundle under C_FLAG and
 * the user types the text. The commit button calls requestData, which rejects empty text and
 * otherwise sends token, order id and content to the ADDFEED endpoint. On success the screen shows
 * a toast, starts MainActivity and closes.
 */
package com.example.cdlinglu.rent.ui.user;

import android.view.View;
import android.widget.EditText;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.example.cdlinglu.rent.ui.MainActivity;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.http.AjaxParams;

/*意见反馈
*
* */
public class AddFeedActivity extends BaseActivity {
    private String order_id;
    private EditText edit;
    @Override
    public int initLayoutId() {
        return R.layout.act_addfeed;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.addfeed, 0);
        // Without an order id the screen closes at once. In that case edit and the commit listener
        // are never set up, so requestData depends on this branch having passed.
        if (getBundle() != null && getBundle().getString("C_FLAG") != null) {
            order_id = getBundle().getString("C_FLAG");
            edit=getView(R.id.edit_feed);
            setOnClickListener(R.id.btn_commit);
        }else{
            finish();
        }
    }

    @Override
    public void initData() {
    }

    /**
     * 请求网络
     */
    @Override
    public void requestData() {
        String content=edit.getText().toString();
        // Empty input stops here with a prompt, and no request is made.
        if(HyUtil.isEmpty(content)){
            MyToast.show(context,"请输入您要举报的内容");
        }else {
            AjaxParams params=new AjaxParams();
            params.put("token", ComUtil.getUserToken(context));
            params.put("order_id",order_id);
            params.put("content",content);
            getClient().setShowDialog(true);
            getClient().get(R.string.ADDFEED,params,String.class);
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        MyToast.show(context,"投诉成功");
        // MainActivity is started and this screen is finished, so a successful complaint does not
        // return to the form.
        startAct(MainActivity.class);
        finish();
    }

    /**
     * 更新界面
     */
    @Override
    public void updateUI() {
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()){
            case R.id.btn_commit:
                requestData();
                break;
        }
    }
}
