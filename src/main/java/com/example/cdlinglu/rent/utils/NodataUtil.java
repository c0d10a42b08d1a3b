/*
 * Switches a list screen between its RecyclerView and its empty-state layout, depending on whether
 * the data list is empty.
 */
package com.example.cdlinglu.rent.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.hy.frame.util.HyUtil;

import java.util.List;

public class NodataUtil {
    public static void nodata(List datas, RecyclerView recyclerView, LinearLayout llydata){
        // After each call exactly one of the two views is visible, with the list shown only when
        // datas has items.
        if(HyUtil.isEmpty(datas)){
            recyclerView.setVisibility(View.GONE);
            llydata.setVisibility(View.VISIBLE);
        }else{
            recyclerView.setVisibility(View.VISIBLE);
            llydata.setVisibility(View.GONE);
        }
    }
}
