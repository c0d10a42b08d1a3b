/*
 * Binds quotation rows from OrderQuationBean items into a RecyclerView. Each row shows a head
 * image, a nickname, a rating, a VIP image and a nested ListView of cars. bindViewData builds a
 * nested OrderquationListAdapter for the row's cars and gives it the row's type and position. A
 * tap on a car goes to the detail listener as a pair of row index and car index, while a tap on
 * the row itself goes to the base adapter's listener. Callers set the detail, click and yijia
 * listeners through the setters.
 */
package com.example.cdlinglu.rent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cdlinglu.rent.Interface.BaojiaDetailListener;
import com.example.cdlinglu.rent.Interface.GetStringClickListener;
import com.example.cdlinglu.rent.Interface.YijiaClickListener;
import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.bean.order.OrderQuationBean;
import com.example.cdlinglu.rent.bean.order.OrderQuationListBean;
import com.example.cdlinglu.rent.view.RatingBar;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyShare;
import com.hy.frame.view.recycler.BaseHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrderquationAdapter extends BaseRecyclerAdapter<OrderQuationBean> {
    private GetStringClickListener clickListener;
    private BaojiaDetailListener detailListener;
    private MyShare myShare;
    private YijiaClickListener yijiaClickListener;

    public BaojiaDetailListener getDetailListener() {
        return detailListener;
    }

    /**
     * Setting the detail listener also creates a MyShare from the adapter's context. The car-click
     * handler calls the detail listener directly, so it has to be set before any car is tapped.
     */
    public void setDetailListener(BaojiaDetailListener detailListener) {
        this.detailListener = detailListener;
        myShare = new MyShare(getContext());
    }

    public YijiaClickListener getYijiaClickListener() {
        return yijiaClickListener;
    }

    public void setYijiaClickListener(YijiaClickListener yijiaClickListener) {
        this.yijiaClickListener = yijiaClickListener;
    }

    public OrderquationAdapter(Context context, List<OrderQuationBean> datas) {
        super(context, datas);
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent) {
        return new ItemHolder(inflate(parent, R.layout.item_orderquation));
    }

    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, final int position) {
        ItemHolder viewholder = (ItemHolder) holder;
        OrderQuationBean bean = getItem(position);
        // Only is_vip "0" hides the VIP image; any other value, including "1", shows it.
        if (bean.getIs_vip().equals("0")) {
            viewholder.img_vip.setVisibility(View.GONE);
        } else {
            viewholder.img_vip.setVisibility(View.VISIBLE);
        }
        // The head view's tag holds the URL last loaded into it. A recycled view already showing
        // the same URL is not reloaded; a null head URL shows the default picture.
        Object tag = viewholder.img_head.getTag();
        //判断是否设置过图片,同时判断头像url,避免重复加载
        if (tag == null || !tag.equals(bean.getHead())) {
            ImageLoader.getInstance().displayImage(bean.getHead(), viewholder.img_head);
            viewholder.img_head.setTag(bean.getHead());
        }
        // An empty nickname shows as empty text.
        viewholder.txt_name.setText(HyUtil.isNoEmpty(bean.getNickname()) ? bean.getNickname() : "");
        // An empty score is read as 0.
        viewholder.ratingBar.setStar(Float.parseFloat(HyUtil.isNoEmpty(bean.getScore()) ? bean.getScore() : "0"));
        // A null cars list clears the nested list's adapter, so a recycled row shows no cars from
        // an earlier item.
        if (bean.getCars() != null) {
            List<OrderQuationListBean> cars = bean.getCars();
            OrderquationListAdapter adapter = null;
            if (adapter == null) {
                // The nested adapter receives the row's type and outer position along with its
                // cars.
                adapter = new OrderquationListAdapter(getContext(), cars);
                adapter.setType(bean.getType());
                adapter.setListposition(position);
                viewholder.my_list.setAdapter(adapter);
                // position is the outer row, captured at bind time. carPosition is the car's index
                // in the nested list, so DetailClick receives both.
                viewholder.my_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int carPosition, long id) {
                        // For example, tapping the third car in the second row calls
                        // DetailClick(1, 2).
                        getDetailListener().DetailClick(position, carPosition);
                    }
                });
            } else {
                adapter.refresh(cars);
            }
        } else {
            viewholder.my_list.setAdapter(null);
        }

    }

    public GetStringClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(GetStringClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Only the whole item view is wired to onClick. Taps on cars inside my_list go to the item
     * click listener set in bindViewData.
     */
    class ItemHolder extends BaseHolder implements View.OnClickListener {
        private TextView txt_name;
        private RatingBar ratingBar;
        private ListView my_list;
        private ImageView img_head;
        private ImageView img_vip;

        public ItemHolder(View itemView) {
            super(itemView);
            txt_name = getView(itemView, R.id.txt_name);
            ratingBar = getView(itemView, R.id.rb);
            my_list = getView(itemView, R.id.my_list);
            img_head = getView(itemView, R.id.img_head);
            // The VIP image is bound to the id img_renzheng.
            img_vip = getView(itemView, R.id.img_renzheng);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (getListener() != null) {
                // The position is read at click time, and when no listener is registered the tap
                // is ignored.
                getListener().onViewClick(v.getId(), getItem(getAdapterPosition()), getAdapterPosition());
            }
        }
    }
}
