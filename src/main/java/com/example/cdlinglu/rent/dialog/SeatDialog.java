/*
 * Shows a bottom-anchored grid of the fixed strings in seatarr and reports the tapped one to a
 * NumListener. initView binds the grid and the two text buttons. initData then copies seatarr into
 * seatlist, wraps it in a GridNumAdapter and attaches the tap handler, so it depends on
 * grid_seatnum already being bound. A tap marks the cell as selected, calls CarNumClick with the
 * tapped string and "0", and closes the dialog; the cancel and ensure buttons only close it.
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
 * 车辆选择的dialog
 */

public class SeatDialog extends BaseDialog {

    private GridView grid_seatnum;
    /**
     * Array order is the order shown in the grid, and seatlist.get(position) maps a tapped cell
     * back to its string; for example, position 2 gives "15".
     */
    private String[] seatarr=new String[]{"7","11","15","17","19","21","23","29","30","33","37","39","43","45","49","53","55"};
    private GridNumAdapter seatnumadapter;
    private List<String> seatlist = new ArrayList<>();
    private List<String> carlist = new ArrayList<>();
    private String seat="1";
    private NumListener numListener;

    public SeatDialog(Context context) {
        super(context);
    }

    public NumListener getNumListener() {
        return numListener;
    }

    /**
     * Set this before the user can tap a cell, because the click handler calls getNumListener()
     * without a null check.
     */
    public void setNumListener(NumListener numListener) {
        this.numListener = numListener;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_seat;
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
        grid_seatnum= (GridView) getView(R.id.grid_seatnum);
    }

    @Override
    protected void initData() {
        // seat starts as the first entry, "7".
        seat=seatarr[0];
        for (String seatStr:seatarr){
            seatlist.add(seatStr);
        }
        // An existing adapter is refreshed with seatlist instead of being replaced.
        if (seatnumadapter==null) {
            seatnumadapter = new GridNumAdapter(getContext(), seatlist);
        }else {
            seatnumadapter.refresh(seatlist);
        }
        grid_seatnum.setAdapter(seatnumadapter);
        grid_seatnum.setSelector(new ColorDrawable(Color.TRANSPARENT));//去除半透明背景色
        grid_seatnum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is stored in the adapter and redrawn before the listener is called
                // and the dialog closes.
                seatnumadapter.setSelection(position);
                seatnumadapter.notifyDataSetChanged();
                getNumListener().CarNumClick(seatlist.get(position),"0");
                dismiss();

            }
        });
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()){
            case R.id.txt_cancle:
                dismiss();
                break;
            // Ensure behaves exactly like cancel; a choice is only delivered through a grid tap.
            case R.id.txt_ensure:
                dismiss();
                break;
        }
    }
}
