/*
 * Lets the user pick a seat count and a vehicle count from two grids, then hands both strings to a
 * NumListener on confirm. initView looks up the grids and binds cancel and confirm. initData
 * copies the fixed arrays into lists, builds or refreshes one GridNumAdapter per grid, and wires
 * item clicks that move the highlighted cell and record the value in seat or car. Confirm reads
 * those two fields, so a user who taps nothing gets the first entry of each array. setNumListener
 * must be called before confirm is tapped, because the click handler calls the listener without a
 * check.
 */
package com.example.cdlinglu.rent.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.example.cdlinglu.rent.Interface.NumListener;
import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.adapter.GridNumAdapter;
import com.hy.frame.common.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择车辆和座位
 */

public class NumCarAndSeatDialog extends BaseDialog {

    //座位
    private String[] seatarr = new String[]{
            "7", "11", "15", "17", "19", "21", "23", "29", "30", "33", "37", "39", "43", "45", "49", "53", "55"
    };
    //车辆
    private String[] cararr = new String[]{
            "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "20", "30"
    };
    private GridView grid_seatnum;
    private GridView grid_carnum;
    private List<String> seatlist = new ArrayList<>();
    private List<String> carlist = new ArrayList<>();
    /**
     * Placeholders only: initData overwrites both with the first array entries before any tap can
     * happen.
     */
    private String seat = "1";
    private String car = "1";
    private NumListener numListener;
    private GridNumAdapter seatnumadapter;
    private GridNumAdapter carnumadapter;

    private String type = "";

    public void setType(String type) {
        this.type = type;
    }

    public NumListener getNumListener() {
        return numListener;
    }

    public void setNumListener(NumListener numListener) {
        this.numListener = numListener;
    }

    public NumCarAndSeatDialog(Context context) {
        super(context);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_seatandcar;
    }

    @Override
    protected void initWindow() {
        windowDeploy(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.txt_cancle);
        setOnClickListener(R.id.txt_ensure);
        grid_seatnum = (GridView) getView(R.id.grid_seatnum);
        grid_carnum = (GridView) getView(R.id.grid_carnum);
    }

    @Override
    protected void initData() {
        seat = seatarr[0];
        car = cararr[0];
        // The click handlers index into these lists, so a grid position maps to the array entry at
        // the same index.
        for (String s : seatarr) {
            seatlist.add(s);
        }
        for (String s : cararr) {
            carlist.add(s);
        }
        // The adapter is created once. On later runs it is reused and receives the list again
        // through refresh.
        if (seatnumadapter == null) {
            seatnumadapter = new GridNumAdapter(getContext(), seatlist);
        } else {
            seatnumadapter.refresh(seatlist);
        }
        grid_seatnum.setAdapter(seatnumadapter);
        // A transparent selector suppresses the grid's own press highlight. The chosen cell is
        // drawn by the adapter via setSelection instead.
        grid_seatnum.setSelector(new ColorDrawable(Color.TRANSPARENT));
        grid_seatnum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setSelection records the tapped position in the adapter, and
                // notifyDataSetChanged makes the grid redraw with it. Tapping position 2, for
                // example, sets seat to "15".
                seatnumadapter.setSelection(position);
                seatnumadapter.notifyDataSetChanged();
                seat = seatlist.get(position);
            }
        });


        if (carnumadapter == null) {
            carnumadapter = new GridNumAdapter(getContext(), carlist);
        } else {
            carnumadapter.refresh(carlist);
        }
        grid_carnum.setAdapter(carnumadapter);
        grid_carnum.setSelector(new ColorDrawable(Color.TRANSPARENT));
        grid_carnum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same pattern as the seat grid; tapping position 9 sets car to "10".
                carnumadapter.setSelection(position);
                carnumadapter.notifyDataSetChanged();
                car = carlist.get(position);
            }
        });
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.txt_cancle:
                dismiss();
                break;
            case R.id.txt_ensure:
                // Passes seat first and car second, both as strings, then closes the dialog.
                getNumListener().CarNumClick(seat, car);
                dismiss();
                break;
        }
    }
}
