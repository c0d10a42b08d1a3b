/*
 * Builds ListView rows for main comment entries: the comment text, the commenter's head picture,
 * nickname and time, the car's bid and xid text, the seller's picture and nickname, and a grid of
 * attached images. A row is inflated only when no recycled view is passed in; its ViewCache stores
 * itself as the view's tag and is read back through getTag on each call. All fields are rewritten
 * on every call, because a reused row keeps the previous item's values.
 */
package com.example.cdlinglu.rent.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.bean.circle.CircleImageBean;
import com.example.cdlinglu.rent.bean.main.MainCommentBean;
import com.example.cdlinglu.rent.bean.main.MainCommentCarinfoBean;
import com.example.cdlinglu.rent.bean.order.OrderdetailSellerBean;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.HyUtil;

import java.util.ArrayList;
import java.util.List;

public class MainCommentAdapter extends MyBaseAdapter<MainCommentBean> {
    public MainCommentAdapter(Context context, List<MainCommentBean> datas) {
        super(context, datas);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflate(R.layout.item_maincomment);
            new ViewCache(view);
        }
        ViewCache h = (ViewCache) view.getTag();
        MainCommentBean item = getItem(position);
        // Empty content hides the text view; the other branch makes it visible again in case a
        // reused row had hidden it.
        if (HyUtil.isEmpty(item.getContent())) {
            h.txt_content.setVisibility(View.GONE);
        } else {
            h.txt_content.setVisibility(View.VISIBLE);
            h.txt_content.setText(item.getContent());

        }
        ComUtil.displayHead(getContext(), h.img_head, item.getHead());
        // A missing nickname or time shows "--"; the time is shown exactly as stored, with no date
        // formatting.
        h.txt_name.setText(HyUtil.isNoEmpty(item.getNickname()) ? item.getNickname() : "--");
        h.txt_time.setText(HyUtil.isNoEmpty(item.getComment_time()) ? item.getComment_time() : "--");
        if (item.getCarinfo() != null) {
            MainCommentCarinfoBean carinfoBean = item.getCarinfo();
            // With no car info the type text is cleared so a reused row does not keep another
            // comment's car.
            h.txt_type.setText(String.format("%1$s%2$s", HyUtil.isNoEmpty(carinfoBean.getBid()) ? carinfoBean.getBid() : "", HyUtil.isNoEmpty(carinfoBean.getXid()) ? carinfoBean.getXid() : ""));
        } else {
            h.txt_type.setText("");
        }


        // With no seller, the driver image shows the default picture and the name is cleared.
        if (item.getSeller() != null) {
            OrderdetailSellerBean sellerBean = item.getSeller();
            ComUtil.displayImage(getContext(), h.img_driverback, sellerBean.getHead());
            h.txt_drivername.setText(HyUtil.isNoEmpty(sellerBean.getNickname())?sellerBean.getNickname():"");

        } else {
            ComUtil.displayImage(getContext(), h.img_driverback, null);
            h.txt_drivername.setText("");
        }
        // Each image URL becomes a CircleImageBean with its index as the id, so two URLs give ids
        // "0" and "1".
        List<CircleImageBean> datas = new ArrayList<>();
        if (item.getImages() != null) {
            h.my_grid.setVisibility(View.VISIBLE);
            String[] images = item.getImages();
            for (int i = 0; i < images.length; i++) {
                CircleImageBean bean = new CircleImageBean();
                bean.setId("" + i);
                bean.setImage(images[i]);
                datas.add(bean);
            }
            // A fresh CircleMainImageAdapter replaces the grid's old one on each call, so a
            // recycled row never shows another comment's images.
            CircleMainImageAdapter adapter = new CircleMainImageAdapter(getContext(), datas);
            h.my_grid.setAdapter(adapter);
        } else {
            // Only a null image array hides the grid; an empty array leaves it visible with no
            // cells.
            h.my_grid.setVisibility(View.GONE);
        }


        return view;
    }
    /**
     * Holds one row's child views; one is created per inflated row and reached later through the
     * tag.
     */
    class ViewCache {
        private ImageView img_head;//头像
        private ImageView img_driverback;
        private TextView txt_name;
        private TextView txt_time;
        private TextView txt_drivername;
        private TextView txt_type;
        private TextView txt_content;
        private GridView my_grid;

        public ViewCache(View v) {
            v.setTag(this);
            img_head = getView(v, R.id.img_head);
            img_driverback = getView(v, R.id.img_driverback);
            txt_name = getView(v, R.id.txt_name);
            txt_time = getView(v, R.id.txt_time);
            txt_drivername = getView(v,R.id.txt_drivername);
            txt_type = getView(v, R.id.txt_type);
            txt_content = getView(v, R.id.txt_content);
            my_grid = getView(v, R.id.my_grid);

        }
    }
}
