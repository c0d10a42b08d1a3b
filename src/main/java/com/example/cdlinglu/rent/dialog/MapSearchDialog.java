/*
 * Shows a bottom sheet listing the caller's areas under a row for the current location, and
 * reports the user's pick through GetAreaListener. The constructor stores the list, the raw
 * current area and the listener. initData removes "中国" from the current area and fills the hint
 * and the list adapter, so the views looked up in initView must already exist. Tapping the
 * current-location row reports index 0 with the cleaned area and leaves the dialog open. Tapping a
 * list row reports its position with a null value and dismisses.
 */
package com.example.cdlinglu.rent.dialog;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.adapter.MapLocationAreaAdapter;
import com.hy.frame.common.BaseDialog;

import java.util.List;

/**
 * 地图搜索中 区域选择弹出框
 */

public class MapSearchDialog extends BaseDialog implements AdapterView.OnItemClickListener {

    private TextView txtcurrentlocation;
    private ListView listView;
    private List<String> arealist;//区域集合
    private String currentArea;//当前所在区域
    /**
     * The current area with "中国" removed. It stays null when no current area was given, and it is
     * the value the current-location row passes back.
     */
    private String area;
    private GetAreaListener areaListener;

    public MapSearchDialog(Context context, List<String> arealist, String currentArea, GetAreaListener areaListener) {
        super(context);
        this.arealist = arealist;
        this.currentArea = currentArea;
        this.areaListener = areaListener;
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
        listView = (ListView) getView(R.id.list);
        listView.setOnItemClickListener(this);
        txtcurrentlocation = (TextView) getView(R.id.txt_currentlocation);
        setOnClickListener(R.id.lly_area);
    }

    @Override
    protected void initData() {
        if (currentArea != null) {
            // replace removes every occurrence, so "中国四川省成都市" becomes "四川省成都市". A null currentArea
            // leaves area null, and the hint then falls back to "未知区域".
            if (currentArea.contains("中国")) {
                area = currentArea.replace("中国", "");
            } else {
                area = currentArea;
            }
        }
        txtcurrentlocation.setHint(area != null ? area : "未知区域");
        MapLocationAreaAdapter adapter = new MapLocationAreaAdapter(getContext(), arealist);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.lly_area:
                // List taps always send a null value instead, so the value is what separates this
                // call from a tap on the first row.
                areaListener.getArea(0, area);
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the row index is passed, so the listener has to look the name up in its own copy of
        // the area list.
        areaListener.getArea(position, null);
        dismiss();
    }

    public interface GetAreaListener {
        void getArea(int number, @Nullable String value);
    }
}
