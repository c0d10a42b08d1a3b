/*
 * Lists orders for invoicing in a RecyclerView. bindViewData fills each row from a TicketBean: the
 * seller's head and nickname, the order time and total, a label for the order type, and a pair of
 * invoice status texts. ItemHolder passes taps on the invoice button and on the lly_click area to
 * the adapter's listener, together with the view id, the entry and the position.
 */
package com.example.cdlinglu.rent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.bean.TicketBean;
import com.example.cdlinglu.rent.bean.order.OrderdetailSellerBean;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

public class TicketAdapter extends BaseRecyclerAdapter<TicketBean> {
    public TicketAdapter(Context context, List<TicketBean> datas) {
        super(context, datas);
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent) {
        return new ItemHolder(inflate(parent, R.layout.item_ticket));
    }

    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
        ItemHolder h = (ItemHolder) holder;
        TicketBean item = getItem(position);
        // Without a seller, the image shows the default picture and the name is cleared.
        if (item.getSeller() != null) {
            OrderdetailSellerBean sellerBean = item.getSeller();
            ComUtil.displayImage(getContext(), h.img_pic, sellerBean.getHead());
            h.txt_name.setText(HyUtil.isNoEmpty(sellerBean.getNickname()) ? sellerBean.getNickname() : "");
        } else {
            ComUtil.displayImage(getContext(), h.img_pic, null);
            h.txt_name.setText("");
        }
        // An empty or missing time or total shows as blank text.
        h.txt_time.setText(HyUtil.isNoEmpty(item.getStrtime()) ? item.getStrtime() : "");
        h.txt_money.setText(HyUtil.isNoEmpty(item.getTotal()) ? item.getTotal() : "");

        // Type codes "1" to "4" map to self-drive rental, station transfer, business charter and
        // bus charter. Any other code leaves txt_status unchanged, so a reused row keeps its
        // previous label. getType() must not be null, since equals is called on it.
        if (item.getType().equals("2")) {
            h.txt_status.setText("接送站");
        } else if (item.getType().equals("3")) {
            h.txt_status.setText("商务包车");
        } else if (item.getType().equals("1")) {
            h.txt_status.setText("自驾租车");
        } else if (item.getType().equals("4")) {
            h.txt_status.setText("大巴包车");
        }

        // Invoice state "0" means not yet applied, with the button reading "去开票". State "1" means
        // waiting for the merchant and "2" means issued. Any other code leaves both texts as they
        // were. getIsticket() must not be null.
        if (item.getIsticket().equals("0")) {
            h.txt_type.setText("未申请");
            h.txt_fapiao.setText("去开票");
        } else if (item.getIsticket().equals("1")) {
            h.txt_type.setText("等待商户开票");
            h.txt_fapiao.setText("已申请");
        } else if (item.getIsticket().equals("2")) {
            h.txt_type.setText("已开票");
            h.txt_fapiao.setText("已开票");
        }
    }

    class ItemHolder extends BaseHolder implements
            View.OnClickListener {
        private LinearLayout lly_click;
        private TextView txt_type, txt_status, txt_time, txt_name, txt_money, txt_fapiao;
        private ImageView img_pic;

        public ItemHolder(View v) {
            super(v);
            txt_type = TicketAdapter.this.getView(v, R.id.txt_type);
            txt_status = TicketAdapter.this.getView(v, R.id.txt_status);
            txt_time = TicketAdapter.this.getView(v, R.id.txt_time);
            txt_name = TicketAdapter.this.getView(v, R.id.txt_name);
            txt_money = TicketAdapter.this.getView(v, R.id.txt_money);
            txt_fapiao = TicketAdapter.this.getView(v, R.id.txt_fapiao);
            img_pic = TicketAdapter.this.getView(v, R.id.img_pic);
            // txt_fapiao and lly_click share this listener, and the view id passed on tells them
            // apart; a tap on the invoice button sends R.id.txt_fapiao.
            txt_fapiao.setOnClickListener(this);

            lly_click = TicketAdapter.this.getView(v, R.id.lly_click);
            lly_click.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (TicketAdapter.this.getListener() != null) {
                // The position is read when the tap happens, so it refers to the row's place at
                // that moment.
                TicketAdapter.this.getListener().onViewClick(v.getId(), TicketAdapter.this.getItem(getAdapterPosition()), getAdapterPosition());
            }
        }
    }
}
