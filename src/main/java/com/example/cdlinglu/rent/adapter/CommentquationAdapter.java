/*
 * Builds ListView rows for comment entries: the comment text, the commenter's head picture, a
 * formatted time, the car's bid and xid text, the seller's picture, nickname and company, and a
 * grid of attached images. getView inflates a row only when no recycled view is passed in, and the
 * ViewCache made then stores itself as that view's tag, so later calls get the cached child views
 * through getTag. Every field is written on each call, because a reused row still holds the
 * previous item's values.
 */
package com.example.cdlinglu.rent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.bean.circle.CircleImageBean;
import com.example.cdlinglu.rent.bean.main.MainCommentCarinfoBean;
import com.example.cdlinglu.rent.bean.main.MainquationCommentBean;
import com.example.cdlinglu.rent.bean.order.OrderdetailSellerBean;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.HyUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentquationAdapter extends MyBaseAdapter<MainquationCommentBean> {
    public CommentquationAdapter(Context context, List<MainquationCommentBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View v, ViewGroup group) {
        if (v == null) {
            v=inflate(R.layout.item_orderqyationcomment);
            // The constructor attaches itself with setTag, so the new object does not need to be
            // kept here.
            new ViewCache(v);
        }
        ViewCache h= (ViewCache) v.getTag();
        MainquationCommentBean bean=getItem(position);
        // Empty content hides the text view so no blank line takes space; otherwise it is made
        // visible again in case a reused row had hidden it.
        if (HyUtil.isEmpty(bean.getContent())) {
            h.txt_content.setVisibility(View.GONE);
        } else {
            h.txt_content.setVisibility(View.VISIBLE);
            h.txt_content.setText(bean.getContent());
        }

        ComUtil.displayHead(getContext(),h.img_head,bean.getHead());
        // comment_time is read as a number of type long and formatted by ComUtil.getDateStr; an
        // empty value shows "--". A value that is not a whole number makes Long.valueOf throw
        // NumberFormatException.
        h.txt_time.setText(HyUtil.isNoEmpty(bean.getComment_time()) ? ComUtil.getDateStr(Long.valueOf(bean.getComment_time())) : "--");
        if (bean.getCarinfo() != null) {
            MainCommentCarinfoBean carinfoBean = bean.getCarinfo();
            // bid and xid are joined with no separator; "A" and "B" give "AB". With no carinfo,
            // the text is cleared.
            h.txt_type.setText(String.format("%1$s%2$s", HyUtil.isNoEmpty(carinfoBean.getBid()) ? carinfoBean.getBid() : "", HyUtil.isNoEmpty(carinfoBean.getXid()) ? carinfoBean.getXid() : ""));
        } else {
            h.txt_type.setText("");
        }


        // Without a seller, the picture falls back to what ComUtil shows for null, the nickname is
        // cleared and the company shows "--", the same as the empty-company case.
        if (bean.getSeller() != null) {
            OrderdetailSellerBean sellerBean = bean.getSeller();
            ComUtil.displayImage(getContext(), h.img_driverback, sellerBean.getHead());
            h.txt_drivername.setText(HyUtil.isNoEmpty(sellerBean.getNickname())?sellerBean.getNickname():"");
            h.txt_name.setText(HyUtil.isNoEmpty(sellerBean.getCompany())?sellerBean.getCompany():"--");

        } else {
            ComUtil.displayImage(getContext(), h.img_driverback, null);
            h.txt_drivername.setText("");
            h.txt_name.setText("--");
        }
        // Each image URL becomes a CircleImageBean whose id is its index as text, so three URLs
        // give ids "0", "1" and "2".
        List<CircleImageBean> datas = new ArrayList<>();
        if (bean.getImages() != null) {
            h.my_grid.setVisibility(View.VISIBLE);
            String[] images = bean.getImages();
            for (int i = 0; i < images.length; i++) {
                CircleImageBean imageBean = new CircleImageBean();
                imageBean.setId("" + i);
                imageBean.setImage(images[i]);
                datas.add(imageBean);
            }
            // A new CircleMainImageAdapter is built on every call and replaces the grid's old one,
            // so a recycled row never shows another comment's images.
            CircleMainImageAdapter adapter = new CircleMainImageAdapter(getContext(), datas);
            h.my_grid.setAdapter(adapter);
        } else {
            // Only a null image array hides the grid; an empty array leaves it visible with an
            // adapter of no items.
            h.my_grid.setVisibility(View.GONE);
        }


        return v;
    }
    /**
     * Holds one row's child views; one is created per inflated row and reached later through the
     * row's tag.
     */
    class ViewCache{
        private ImageView img_head;//头像
        private ImageView img_driverback;
        private TextView txt_name;//公司名称
        private TextView txt_time;
        private TextView txt_drivername;
        private TextView txt_type;
        private TextView txt_content;
        private GridView my_grid;

        public ViewCache(View v) {
            v.setTag(this);
            img_head= getView(v,R.id.img_head);
            img_driverback= getView(v,R.id.img_driverback);
            txt_name= getView(v,R.id.txt_name);
            txt_time= getView(v,R.id.txt_time);
            txt_drivername= getView(v,R.id.txt_drivername);
            txt_type= getView(v,R.id.txt_type);
            txt_content= getView(v,R.id.txt_content);
            my_grid= getView(v,R.id.my_grid);

        }
    }
}
