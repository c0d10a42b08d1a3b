/*
 * Shows a ride-share trip detail screen filled with placeholder data. It has a grid of ten items
 * laid out as one horizontal row, whose adapter reports clicks back through onViewClick(int,
 * Object, int), and a list of ten comment entries. initData builds the grid through updateUI first
 * and then the comment list through updateList. The save row toggles the saved flag and recolours
 * its icon and label. The other clicks open the pay screen or the ride-confirmation screen.
 */
package com.example.cdlinglu.rent.ui.user;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.adapter.ShunFcarcommentAdapter;
import com.example.cdlinglu.rent.adapter.ShunfcarDetailAdapter;
import com.example.cdlinglu.rent.bean.ShunFcarCommentBean;
import com.example.cdlinglu.rent.bean.ShunfcarDetailBean;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.example.cdlinglu.rent.view.RatingBar;
import com.hy.frame.adapter.IAdapterListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 顺风车详情
 */

public class ShunFcarDetailActivity extends BaseActivity implements IAdapterListener {
    private GridView gridView;
    private List<ShunfcarDetailBean> datas;
    private ShunfcarDetailAdapter adapter;
    private TextView textarea;
    private ListView mylist;
    private ImageView img_head;
    private TextView txt_name;
    private RatingBar rb_driver;
    private TextView txt_card;
    private TextView txt_colorsize;
    private TextView txt_save;
    private ImageView img_save;
    private TextView txt_area;
    private TextView txt_gotime;
    private TextView txt_time;
    private TextView txt_num;
    private TextView txt_distance;
    private TextView txt_money;
    private TextView txt_comment;
    private List<ShunFcarCommentBean> commentBeans;
    private ShunFcarcommentAdapter fcarcommentAdapter;
    /**
     * A local toggle only: it starts false and flips on each save-row click, which decides the
     * drawable and colour shown.
     */
    private boolean saved = false;

    @Override
    public int initLayoutId() {
        return R.layout.act_shunfcardetail;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.tab_detail, 0);
        datas = new ArrayList<>();
        commentBeans = new ArrayList<>();

        // textarea and txt_area are both bound to the same R.id.txt_area view.
        textarea = getView(R.id.txt_area);
        gridView = getView(R.id.grid);
        mylist = getView(R.id.mylist);

        img_head = getView(R.id.img_head);
        txt_name = getView(R.id.txt_name);
        rb_driver = getView(R.id.rb_driver);
        txt_card = getView(R.id.txt_card);
        txt_colorsize = getView(R.id.txt_colorsize);
        txt_save = getView(R.id.txt_save);
        img_save = getView(R.id.img_save);

        txt_area = getView(R.id.txt_area);
        txt_gotime = getView(R.id.txt_gotime);
        txt_distance = getView(R.id.txt_distance);
        txt_time = getView(R.id.txt_time);
        txt_num = getView(R.id.txt_num);
        txt_money = getView(R.id.txt_money);
        txt_comment = getView(R.id.txt_comment);

        setOnClickListener(R.id.lly_comment);
        setOnClickListener(R.id.lly_save);
    }


    @Override
    public void initData() {
        updateUI();
        updateList();
    }

    //评论列表
    private void updateList() {
        // Each call appends ten more beans, and commentBeans is not cleared first, so a second call
        // would hold twenty.
        for (int i = 0; i < 10; i++) {
            commentBeans.add(new ShunFcarCommentBean());
        }
        // The adapter is created and attached once; later calls pass it the same list, now longer,
        // through refresh.
        if (fcarcommentAdapter == null) {
            fcarcommentAdapter = new ShunFcarcommentAdapter(context, commentBeans);
            mylist.setAdapter(fcarcommentAdapter);
        } else {
            fcarcommentAdapter.refresh(commentBeans);
        }
    }

    @Override
    public void requestData() {
    }

    @Override
    public void updateUI() {
        //横向滚动的图片列表
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // Both widths are given in dp and converted to pixels. On a density-2.0 screen
        // gridviewWidth is 1600 px and each column is 160 px, so ten 80 dp columns exactly fill
        // the 800 dp grid in one row.
        int gridviewWidth = (int) (800 * density);
        int moveWidth = (int) (80 * density);


        int size = 10;
        gridView.setColumnWidth(moveWidth);
        // NO_STRETCH keeps each column at moveWidth instead of spreading the columns across the
        // free width. Setting the column count to the item count puts every item in a single row.
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(size);

        // Each call appends ten placeholder beans and builds a new adapter, so a second call would
        // add ten more items and replace the adapter.
        for (int i = 0; i < 10; i++) {
            datas.add(new ShunfcarDetailBean());
        }
        adapter = new ShunfcarDetailAdapter(context, datas, gridView);
        adapter.setListener(this);
        gridView.setAdapter(adapter);

        // The FILL_PARENT height is overwritten with a fixed 1000 px on the next line, so only the
        // computed width and that height apply.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);
        params.height = 1000;
        gridView.setLayoutParams(params);

    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.lly_comment:
                //用户支付
                startAct(PayCarActivity.class);
                break;
            case R.id.lly_save:
                // The flag is flipped first so the branch shows the new state: true shows the
                // pressed drawable and red text, false shows the plain drawable and grey text.
                saved = !saved;
                if (saved) {
                    img_save.setBackground(context.getResources().getDrawable(R.mipmap.circle_savepress));
                    txt_save.setTextColor(context.getResources().getColor(R.color.red));
                } else {
                    img_save.setBackground(context.getResources().getDrawable(R.mipmap.circle_save));
                    txt_save.setTextColor(context.getResources().getColor(R.color.txt_gray));
                }
                break;
        }
    }

    @Override
    public void onViewClick(int id, Object obj, int position) {
        // The bundle is passed on empty, so no trip data reaches the confirmation screen.
        Bundle bundle = new Bundle();
        switch (id) {
            case R.id.txt_takecar:
                //搭车确认
                startAct(ShunfengcarTakeActivity.class,bundle);
                break;
        }
    }
}
