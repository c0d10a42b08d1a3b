/*
 * Shows a points history in a RecyclerView. createView inflates each row into an ItemHolder, and
 * bindViewData fills it from a JifenBeanList entry. The holder passes taps on the row or its
 * lly_click area to the adapter's listener, together with the view id, the entry and the position.
 */
package com.example.cdlinglu.rent.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.bean.JifenBeanList;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

/**
 * 描述：积分明细
 */

public class ScoreAdapter extends BaseRecyclerAdapter<JifenBeanList> {

    public ScoreAdapter(Context context, List<JifenBeanList> datas) {
        super(context, datas);
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent) {
        return new ItemHolder(inflate(parent, R.layout.item_score));
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
        ItemHolder h = (ItemHolder) holder;
        JifenBeanList item = getItem(position);
        // Any non-empty type counts as a completed order. Only an empty or missing type shows
        // "其他".
        if (HyUtil.isEmpty(item.getType())) {
            h.txt_name.setText("其他");
        } else {
            h.txt_name.setText("订单完成");
        }
        h.txt_time.setText(HyUtil.isNoEmpty(item.getAdd_time()) ? item.getAdd_time() : "");
        // Sign and score are joined with no separator, so sign "+" and score "20" give "+20". A
        // missing part simply drops out.
        h.txt_score.setText(String.format("%1$s%2$s", HyUtil.isNoEmpty(item.getSign()) ? item.getSign() : "", HyUtil.isNoEmpty(item.getScore()) ? item.getScore() : ""));
        // Only an exact "+" counts as an increase, and a missing sign or any other value shows the
        // decrease label. Putting the constant first keeps a null sign from throwing.
        if("+".equals(item.getSign())){
            h.txt_status.setText("订单增加");
        }else{
            h.txt_status.setText("订单减少");
        }
    }

    class ItemHolder extends BaseHolder implements View.OnClickListener {
        private LinearLayout lly_click;
        private TextView txt_name, txt_time, txt_score,txt_status;

        public ItemHolder(View v) {
            super(v);
            // The row itself and lly_click share this holder as their listener, so onClick can
            // tell them apart only by v.getId().
            v.setOnClickListener(this);
            txt_name = ScoreAdapter.this.getView(v, R.id.txt_name);
            txt_time = ScoreAdapter.this.getView(v, R.id.txt_time);
            txt_score = ScoreAdapter.this.getView(v, R.id.txt_score);
            txt_status=ScoreAdapter.this.getView(v,R.id.txt_status);
            lly_click = ScoreAdapter.this.getView(v, R.id.lly_click);
            lly_click.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (ScoreAdapter.this.getListener() != null) {
                // The position is read at click time, so the entry matches the row's current place
                // in the list.
                ScoreAdapter.this.getListener().onViewClick(v.getId(), ScoreAdapter.this.getItem(getAdapterPosition()), getAdapterPosition());
            }
        }
    }
}
