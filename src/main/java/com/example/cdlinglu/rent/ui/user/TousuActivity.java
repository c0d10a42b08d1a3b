/*
 * Lets the user write a complaint about an order and submit it. The order id comes from the
 * "C_FLAG" extra. Tapping the header's right text calls requestData, which rejects empty input
 * with a toast and otherwise posts ADDFEED with the token, order id and text. On success the
 * screen returns RESULT_OK and closes.
 */
package com.example.cdlinglu.rent.ui.user;

import android.view.View;
import android.widget.EditText;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.http.AjaxParams;

public class TousuActivity extends BaseActivity{

    private String order_id;
    private EditText editcontent;

    @Override
    public int initLayoutId() {
        return R.layout.act_tousu;
    }

    @Override
    public void initView() {
        // The header's right text acts as the submit button, and its taps arrive in onRightClick.
        initHeaderBackTxt(R.string.tab_tousu, R.string.commit);
        if (getBundle() != null && getBundle().getString("C_FLAG") != null) {
            order_id = getBundle().getString("C_FLAG");
        }
        editcontent = getView(R.id.edit_enter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // Submission starts only from the header button; initData sends nothing.
        requestData();
    }
    @Override
    public void requestData() {

        String content = editcontent.getText().toString();
        // Empty input shows a prompt to enter the complaint reason and sends no request.
        if(HyUtil.isEmpty(content)){
            MyToast.show(context,"请输入投诉原因");
        }else{
            AjaxParams params = new AjaxParams();
            params.put("token", ComUtil.getUserToken(context));
            params.put("order_id",order_id);
            params.put("content",content);
            getClient().setShowDialog(true);
            // The reply is parsed as a plain String; its content is not read, because only the
            // success callback matters.
            getClient().post(R.string.ADDFEED, params,String.class);

        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        switch (result.getRequestCode()) {
            case R.string.ADDFEED:
                // A caller that started this screen for a result gets RESULT_OK. On error the
                // screen stays open with the typed text kept.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void updateUI() {

    }
}
