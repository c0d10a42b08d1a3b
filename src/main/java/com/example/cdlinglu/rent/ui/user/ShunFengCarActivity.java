/*
 * Shows a ride-share list filled with ten placeholder beans and a search field that toasts its
 * text on every edit. initData attaches the watcher, creates the list and calls updateUI. A click
 * on a driver row or on its take-car button is reported by the adapter and opens the trip detail
 * screen.
 */
package com.example.cdlinglu.rent.ui.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.adapter.ShunfengCarAdapter;
import com.example.cdlinglu.rent.bean.ShunfengCarBean;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.util.MyToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 顺风车列表
 */

public class ShunFengCarActivity extends BaseActivity implements IAdapterListener {
    private EditText edit_go;
    private ListView my_list;
    private ShunfengCarAdapter adapter;
    private List<ShunfengCarBean> datas;

    @Override
    public int initLayoutId() {
        return R.layout.act_shunfengcar;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.tab_shunfeng,0);
        edit_go = getView(R.id.edit_go);
        my_list = getView(R.id.my_list);
    }

    @Override
    public void initData() {
        // textWatcher is a field initialised at construction, so it is already set when it is
        // attached here.
        edit_go.addTextChangedListener(textWatcher);
        // datas must exist before updateUI runs, because updateUI appends to it.
        datas=new ArrayList<>();
        updateUI();
    }

    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {
        for (int i=0;i<10;i++){
            datas.add(new ShunfengCarBean());
        }
        // The first call attaches a new adapter together with its listener. Later calls refresh
        // that adapter with the same list, which has grown by ten items.
        if (adapter==null){
            adapter=new ShunfengCarAdapter(context,datas);
            adapter.setListener(this);
            my_list.setAdapter(adapter);
        }else {
            adapter.refresh(datas);
        }
    }

    //输入内容变化时提示当前文字
    private TextWatcher textWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on each change to the text, so typing or deleting one character shows a toast
            // with the whole current text.
            MyToast.show(context,s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void onViewClick(int id, Object obj, int position) {
        switch (id){
            // Both ids share one branch, so either click opens the same detail screen.
            case R.id.lly_driver:
            case R.id.btn_takecar:
                //顺风车详情
                startAct(ShunFcarDetailActivity.class);
                break;

        }
    }
}
