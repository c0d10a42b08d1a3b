/*
 * Sends user feedback along with a contact detail. The header's right text button calls
 * requestData, which needs both the feedback text and the contact before it sends FEEDBACK. On
 * success the server's message is shown as a toast and the screen closes.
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

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity {
    private EditText editfeed, editcontact;

    @Override
    public int initLayoutId() {
        return R.layout.act_feedback;
    }

    @Override
    public void initView() {
        // The header gets a right text button, and onRightClick below turns a tap on it into a
        // submit.
        initHeaderBackTxt(R.string.feedback, R.string.feedback_enter);
        editfeed = getView(R.id.edit_enter);
        editcontact = getView(R.id.edit_contactway);
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        requestData();
    }

    @Override
    public void initData() {

    }

    @Override
    public void requestData() {
        String feedback = editfeed.getText().toString();
        // The feedback is checked before the contact, so with both boxes empty only the feedback
        // prompt appears.
        if (HyUtil.isEmpty(feedback)) {
            MyToast.show(context, "请输入您宝贵的意见");
        } else {
            String contact = editcontact.getText().toString();
            AjaxParams params = new AjaxParams();
            if (HyUtil.isEmpty(contact)) {
                MyToast.show(context, "请输入您的联系方式");
            } else {
                // The contact is sent as "tel", but only checked for being non-empty.
                params.put("tel", contact);
                params.put("content", feedback);
                params.put("token", ComUtil.getUserToken(context));
                getClient().setShowDialog(true);
                getClient().get(R.string.FEEDBACK, params, String.class);
            }
        }
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        switch (result.getRequestCode()) {
            case R.string.FEEDBACK:
                // The toast shows the server's own message rather than fixed text.
                MyToast.show(context, result.getMsg());
                finish();
                break;

        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {

    }
}
