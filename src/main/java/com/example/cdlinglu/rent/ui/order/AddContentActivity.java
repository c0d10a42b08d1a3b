/*
 * The screen lets the user type a remark and hands it back to the screen that started it for a
 * result. btn_ensure trims the text, refuses an empty one with a toast, and otherwise sets
 * RESULT_OK and closes. Nothing is loaded, so initData, requestData and updateUI stay empty.
 */
package com.example.cdlinglu.rent.ui.order;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;

/**
 * A text remark for an order, returned as "C_FLAG".
 */
public class AddContentActivity extends BaseActivity {
    private EditText edit_content;

    @Override
    public int initLayoutId() {
        return R.layout.act_addcontent;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.tab_addcontent, 0);
        edit_content = getView(R.id.edit_content);
        setOnClickListener(R.id.btn_ensure);
    }

    @Override
    public void initData() {
    }

    @Override
    public void requestData() {
    }

    @Override
    public void updateUI() {
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ensure:
                // Trimmed first, so input made only of spaces counts as empty and is refused.
                String content = edit_content.getText().toString().trim();
                if (HyUtil.isEmpty(content)) {
                    MyToast.show(context, "请输入备注内容");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("C_FLAG", content);
                // Leaving any other way, such as with back, returns no RESULT_OK, so the caller
                // gets no remark.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
