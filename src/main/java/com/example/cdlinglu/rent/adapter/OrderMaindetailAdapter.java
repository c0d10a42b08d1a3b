/*
 * Binds order-detail rows that show the seller's head, rating and VIP image beside the driver's
 * name and phone, a car type text and a price, reusing each inflated row through a ViewCache kept
 * in its tag. Seller and driver are handled separately, so either can be null without affecting
 * the other. Each null branch writes default values, so a recycled row does not keep the earlier
 * item's data. Clicks on the driver area are handed to the base adapter together with the row
 * position.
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
import com.example.cdlinglu.rent.bean.order.OrderdetailDriverBean;
import com.example.cdlinglu.rent.bean.order.OrderdetailSellerBean;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.example.cdlinglu.rent.view.RatingBar;
import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.HyUtil;

import java.util.List;

public class OrderMaindetailAdapter extends MyBaseAdapter<OrderDetailCarinfoBean> {
    public OrderMaindetailAdapter(Context context, List<OrderDetailCarinfoBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is no recycled view. The ViewCache constructor
        // attaches itself as the tag that the cast below reads.
        if (convertView == null) {
            convertView = inflate(R.layout.item_mainorderdriverdetail);
            new ViewCache(convertView);
        }
        ViewCache cache = (ViewCache) convertView.getTag();
        OrderDetailCarinfoBean bean = getItem(position);
        if (bean.getSeller() != null) {
            OrderdetailSellerBean seller = bean.getSeller();
            ComUtil.displayImage(getContext(), cache.img_driverhead, seller.getHead());
            // Here an empty score falls back to "1", not "0" as in the car adapter. A seller
            // without a score is therefore given 1, while a row with no seller at all is given 0.
            cache.rb.setStar(Float.parseFloat(HyUtil.isNoEmpty(seller.getScore()) ? seller.getScore() : "1"));
            // Only is_vip "1" shows img_renzheng; any other value hides it.
            if (seller.getIs_vip().equals("1")) {
                cache.img_renzheng.setVisibility(View.VISIBLE);
            } else {
                cache.img_renzheng.setVisibility(View.GONE);
            }
        } else {
            ComUtil.displayImage(getContext(), cache.img_driverhead, null);
            cache.rb.setStar(0);
            cache.img_renzheng.setVisibility(View.GONE);
        }
        // Driver name and phone show "--" when no driver is present.
        if (bean.getDriver() != null) {
            OrderdetailDriverBean driver = bean.getDriver();
            cache.txt_phone.setText(String.format("电话号码:%1$s", HyUtil.isNoEmpty(driver.getTel()) ? driver.getTel() : "--"));
            cache.txt_drivername.setText(String.format("司机:%1$s", HyUtil.isNoEmpty(driver.getName()) ? driver.getName() : "--"));
        } else {
            cache.txt_phone.setText("电话号码:--");
            cache.txt_drivername.setText("司机:--");
        }
        // The car type is bid followed directly by xid, with an empty part dropped. For example,
        // "A" and "B" give "AB".
        cache.txt_cartype.setText(String.format("%1$s%2$s", HyUtil.isNoEmpty(bean.getBid()) ? bean.getBid() : "", HyUtil.isNoEmpty(bean.getXid()) ? bean.getXid() : ""));
        // Here missing values become empty strings rather than "0". For example, price "150" with
        // an empty total shows "150/", and when both are empty the text is just "/".
        cache.txt_driverprice.setText(String.format("%1$s/%2$s", HyUtil.isNoEmpty(bean.getPrice()) ? bean.getPrice() : "", HyUtil.isNoEmpty(bean.getTotal()) ? bean.getTotal() : ""));
        // Passes the driver area and this row's position to the base adapter, so clicks there
        // belong to this item.
        setOnClickListener(cache.lly_driver, position);
        return convertView;
    }

    /**
     * Caches the row's child views so they are looked up once per inflated row.
     */
    class ViewCache {
        private ImageView img_driverhead;
        private TextView txt_drivername;
        private TextView txt_cartype;
        private TextView txt_driverprice;
        private RatingBar rb;
        private RelativeLayout lly_driver;
        private ImageView img_renzheng;
        private TextView txt_phone;

        public ViewCache(View view) {
            view.setTag(this);
            img_driverhead = getView(view, R.id.img_driverhead);
            txt_drivername = getView(view, R.id.txt_drivername);
            txt_cartype = getView(view, R.id.txt_cartype);
            txt_driverprice = getView(view, R.id.txt_driverprice);
            rb = getView(view, R.id.rb);
            lly_driver = getView(view, R.id.lly_driver);
            img_renzheng = getView(view, R.id.img_renzheng);
            txt_phone = getView(view, R.id.txt_phone);
        }
    }
}
