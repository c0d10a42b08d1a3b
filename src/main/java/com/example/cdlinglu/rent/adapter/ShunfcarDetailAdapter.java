/*
 * Draws the stops of a ride-share trip as rows, each styled only by its position. Row 0 is the
 * start: its take-car button is hidden, its point is gray, its progress is 0 and its time is
 * hidden. Row 1 has a gray button and point and a time of 2 minutes. From row 2 on, rows use theme
 * colors, a progress of 100 and a time of 10 minutes.
 */
package com.example.cdlinglu.rent.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.bean.ShunfcarDetailBean;
import com.hy.frame.adapter.MyBaseAdapter;

import java.util.List;

/**
 * 描述：顺风车-行程详情-列表
 */

public class ShunfcarDetailAdapter extends MyBaseAdapter<ShunfcarDetailBean> {

    private GridView grid;

    public ShunfcarDetailAdapter(Context context, List<ShunfcarDetailBean> datas,GridView grid) {
        super(context, datas);
        this.grid=grid;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View v, ViewGroup group) {
        if (v == null) {
            v = inflate(R.layout.item_shunfengcargriddetail);
            new ViewCache(v);
        }
        ViewCache h = (ViewCache) v.getTag();
        final ShunfcarDetailBean item = getItem(position);
        // The take-car view is registered through MyBaseAdapter.setOnClickListener with this row's
        // position on every bind, since a reused row may stand for a different stop.
        setOnClickListener(h.txt_takecar,position);

        // Each check sets both states, so a reused row never keeps the look of the position it
        // showed before.
        if (position==0){
            h.txt_takecar.setVisibility(View.GONE);
        }else{
            h.txt_takecar.setVisibility(View.VISIBLE);
        }
        if (position==1){
            h.txt_takecar.setTextColor(getContext().getResources().getColor(R.color.txt_gray));
            h.txt_takecar.setBackground(getContext().getResources().getDrawable(R.drawable.txt_linegray5));
        }else{
            h.txt_takecar.setTextColor(getContext().getResources().getColor(R.color.theme));
            h.txt_takecar.setBackground(getContext().getResources().getDrawable(R.drawable.txt_linetheme5));
        }
        if (position==0||position==1){
            // Positions 0 and 1 share the gray point. The button's gray style is applied only at
            // position 1, because position 0 hides the button anyway.
            h.img_point.setBackground(getContext().getResources().getDrawable(R.mipmap.point_gray));
        }else{
            h.img_point.setBackground(getContext().getResources().getDrawable(R.mipmap.point_theme));
        }

        // Using INVISIBLE rather than GONE at position 0 keeps the space the time text would take.
        if (position==0){
            h.progressBar.setProgress(0);
            h.txt_time.setVisibility(View.INVISIBLE);
        }else if(position==1){
            h.progressBar.setProgress(-80);
            h.txt_time.setVisibility(View.VISIBLE);
            h.txt_time.setText("2分钟");
        }else{
            h.progressBar.setProgress(100);
            h.txt_time.setVisibility(View.VISIBLE);
            h.txt_time.setText("10分钟");
        }

        // Area labels exist only for positions 0 to 3; later rows show none.
        if (position==0){
            h.txt_area.setText("四川成都始发站");
        }else if(position==1){
            h.txt_area.setText("火车南站");
        }else if(position==2){
            h.txt_area.setText("天府软件园南站北站西站东站");
        }else if(position==3){
            h.txt_area.setText("站台");
        }else{
            h.txt_area.setText("");
        }
        return v;
    }


    class ViewCache {

        private TextView txt_time, txt_area, txt_date,txt_takecar;
        private ImageView  img_point;
        private ProgressBar progressBar;
        /**
         * Runs once per inflated row and sets itself as the view's tag; getView's cast relies on
         * that tag.
         */
        public ViewCache(View v) {
            v.setTag(this);
            txt_time = getView(v, R.id.txt_time);
            txt_area = getView(v, R.id.txt_area);
            txt_date = getView(v, R.id.txt_date);
            txt_takecar=getView(v,R.id.txt_takecar);
            img_point=getView(v,R.id.txt_point);
            progressBar=getView(v,R.id.progressBar);
        }

    }
}
