/*
 * Bottom sheet that lists MapSearchIntentBean search results and reports the index of the tapped
 * row. The constructor stores the list and the listener. initView binds the ListView, hides the
 * current-location line and sets a fixed heading, and initData wraps the list in a
 * MapSearchIntentAdapter. A row tap passes its position to Arealistner.getarea and closes the
 * dialog, so the caller resolves that index against the same list it supplied.
 */
package com.example.cdlinglu.rent.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.adapter.MapSearchIntentAdapter;
import com.example.cdlinglu.rent.bean.MapSearchIntentBean;
import com.hy.frame.common.BaseDialog;

import java.util.List;

/**
 * 地图上方搜索地址选择后弹出的所有区域提示框
 */

public class SelectAreaDialog extends BaseDialog implements AdapterView.OnItemClickListener {

   /**
    * This is the caller's list object, which the adapter is built from, so indexes reported back
    * match the caller's list.
    */
   private List<MapSearchIntentBean> list;
   private Arealistner listener;
   private ListView listView;
   private TextView txt_currentlocation,txt_locationname;
   private LinearLayout lly_area;
    public SelectAreaDialog(Context context, List<MapSearchIntentBean> list,Arealistner listener) {
        super(context);
        this.list=list;
        this.listener=listener;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_mapsearch;
    }

    @Override
    protected void initWindow() {
        windowDeploy(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        listView= (ListView) getView(R.id.list);
        // Row taps are handled by this dialog's own onItemClick.
        listView.setOnItemClickListener(this);
        lly_area= (LinearLayout) getView(R.id.lly_area);
        txt_currentlocation= (TextView) getView(R.id.txt_currentlocation);
        // Hidden so that only the heading and the result list show.
        txt_currentlocation.setVisibility(View.GONE);
        txt_locationname= (TextView) getView(R.id.txt_locationname);
        txt_locationname.setText("当前搜索到列表");

    }

    @Override
    protected void initData() {
         // Created only here, after initView has bound listView, which would otherwise be null.
         MapSearchIntentAdapter adapter = new MapSearchIntentAdapter(getContext(), list);
         listView.setAdapter(adapter);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
           // Only the index is passed; for example, tapping the third row gives 2, which the
           // caller looks up as list.get(2).
           listener.getarea(position);
        dismiss();
    }

    /**
     * Receives the zero-based row position.
     */
    public interface Arealistner {
        void getarea(int position);
    }
}
