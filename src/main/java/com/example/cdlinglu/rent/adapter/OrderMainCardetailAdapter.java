/*
 * Binds order-detail car rows into a list view and reuses each inflated row through a ViewCache
 * stored in the row's tag. For each position, getView reads one OrderDetailCarinfoBean and writes
 * the price, the seller's head, rating, company, phone and VIP image, and a combined car text.
 * Missing values are replaced with "0", "--" or an empty string, and every displayed field is
 * written on each call, so a recycled row shows only the current item. Clicks on the car area are
 * handed to the base adapter together with the row position.
 */
package com.example.cdlinglu.rent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.bean.order.OrderDetailCarinfoBean;
import com.example.cdlinglu.rent.bean.order.OrderdetailSellerBean;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.example.cdlinglu.rent.view.RatingBar;
import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.HyUtil;

import java.util.List;

public class OrderMainCardetailAdapter extends MyBaseAdapter<OrderDetailCarinfoBean> {

    public OrderMainCardetailAdapter(Context context, List<OrderDetailCarinfoBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered. The ViewCache constructor tags
        // the view with itself, and the getTag cast below depends on that tag.
        if (convertView == null) {
            convertView = inflate(R.layout.item_mainordercardetail);
            new ViewCache(convertView);
        }
        ViewCache cache = (ViewCache) convertView.getTag();
        OrderDetailCarinfoBean bean = getItem(position);
        // Price and total are joined with a slash, and an empty side becomes "0". For example,
        // price "200" with total "3" gives "200/3", and an empty price with total "3" gives "0/3".
        cache.txt_price.setText(String.format("%1$s/%2$s", HyUtil.isNoEmpty(bean.getPrice()) ? bean.getPrice() : "0", HyUtil.isNoEmpty(bean.getTotal()) ? bean.getTotal() : "0"));
        if (bean.getSeller() != null) {
            OrderdetailSellerBean seller = bean.getSeller();
            ComUtil.displayImage(getContext(), cache.img_carhead, seller.getHead());
            // An empty score falls back to "0" so parseFloat gets numeric text. Rows without a
            // seller clear every seller field.
            cache.rb.setStar(Float.parseFloat(HyUtil.isNoEmpty(seller.getScore()) ? seller.getScore() : "0"));
            // The stars only display the parsed score; the bar does not accept taps.
            cache.rb.setClickable(false);
            cache.txt_carname.setText(String.format("商户:%1$s", HyUtil.isNoEmpty(seller.getCompany()) ? seller.getCompany() : "--"));
            // Only an is_vip value of exactly "1" shows img_renzheng; any other value hides it.
            if (seller.getIs_vip().equals("1")) {
                cache.img_renzheng.setVisibility(View.VISIBLE);
            } else {
                cache.img_renzheng.setVisibility(View.GONE);
            }
            cache.txt_phone.setText(String.format("电话号码:%1$s", HyUtil.isNoEmpty(seller.getTel()) ? seller.getTel() : "--"));
        } else {
            ComUtil.displayImage(getContext(), cache.img_carhead, null);
            cache.rb.setStar(0);
            cache.txt_carname.setText("商户:--");
            cache.img_renzheng.setVisibility(View.GONE);
            cache.txt_phone.setText("电话号码:--");
        }
        // The three values are joined with no separator, and an empty part adds nothing. For
        // example, bid "A", xid "B" and car_no "123" give "AB123", and an empty xid gives "A123".
        cache.txt_carcard.setText(String.format("%1$s%2$s%3$s", HyUtil.isNoEmpty(bean.getBid()) ? bean.getBid() : "",
                HyUtil.isNoEmpty(bean.getXid()) ? bean.getXid() : "", HyUtil.isNoEmpty(bean.getCar_no()) ? bean.getCar_no() : ""));
        // Passes the car area and this row's position to the base adapter, tying clicks there to
        // this item.
        setOnClickListener(cache.lly_car, position);
        return convertView;
    }

    /**
     * Holds the row's child views, so each inflated row is searched for its children once rather
     * than on every bind.
     */
    class ViewCache {
        private RatingBar rb;
        private RelativeLayout lly_car;
        private TextView txt_carcard;
        private ImageView img_carhead;
        private ImageView img_renzheng;
        private TextView txt_carname;
        private TextView txt_price;
        private TextView txt_phone;

        public ViewCache(View view) {
            view.setTag(this);
            rb = getView(view, R.id.rb);
            lly_car = getView(view, R.id.lly_car);
            txt_carcard = getView(view, R.id.txt_carcard);
            img_carhead = getView(view, R.id.img_carhead);
            img_renzheng = getView(view, R.id.img_renzheng);
            txt_carname = getView(view, R.id.txt_carname);
            txt_price = getView(view, R.id.txt_price);
            txt_phone = getView(view, R.id.txt_phone);
        }
    }
}
