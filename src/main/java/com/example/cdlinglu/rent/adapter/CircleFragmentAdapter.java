/*
 * Binds each CircleListBean to a RecyclerView row: the author's head, name and time, the post text
 * with an optional highlighted label, the address and distance, the liked state, a nested grid of
 * post images, the comment count and up to eight avatars of users who liked it. Clicks reach
 * callers on two paths. A tap on a grid image goes to the GridItemClickListener with the grid
 * index and the row position. A tap on the row or on its like, chat and lly_clicks areas goes
 * through ItemHolder.onClick to the base adapter's listener, identified by view id.
 */
package com.example.cdlinglu.rent.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cdlinglu.rent.Interface.GridItemClickListener;
import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.bean.circle.CircleImageBean;
import com.example.cdlinglu.rent.bean.circle.CircleListBean;
import com.example.cdlinglu.rent.bean.circle.CirclePriaseBean;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.ArrayList;
import java.util.List;

public class CircleFragmentAdapter extends BaseRecyclerAdapter<CircleListBean> {
    /**
     * Receives taps on grid images. It is called without a null check, so it must be set before
     * any image in a row's grid can be tapped.
     */
    GridItemClickListener clickListener;


    public GridItemClickListener getClickListener() {
        return clickListener;
    }

    /**
     * Replaces the single listener shared by the grids of all rows.
     */
    public void setClickListener(GridItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public CircleFragmentAdapter(Context context, List<CircleListBean> datas) {
        super(context, datas);
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent) {
        // Every row uses the same layout, and ItemHolder looks up all of its views once here
        // rather than on each bind.
        return new ItemHolder(inflate(parent, R.layout.item_circlewant));
    }

    /**
     * setBackground, used below for the like icon, was added in API level 16.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because createView only builds ItemHolder instances.
        ItemHolder h = (ItemHolder) holder;
        CircleListBean item = getItem(position);
        ComUtil.displayHead(getContext(), h.imghead, item.getHead());
        h.txt_name.setText(HyUtil.isNoEmpty(item.getNickname()) ? item.getNickname() : "");
        h.txt_date.setText(HyUtil.isNoEmpty(item.getAdd_time()) ? item.getAdd_time() : "");
        // With a label, the text becomes "#label#content"; for example, label "rent" and content
        // "hi" give "#rent#hi", and setCommentText then colors the label part. Without a label
        // only the content is shown, and setting plain text also drops any span left on a recycled
        // row.
        if (HyUtil.isNoEmpty(item.getLabel())) {
            h.txt_comment.setText(String.format("#%1$s#%2$s", HyUtil.isNoEmpty(item.getLabel()) ? item.getLabel() : "",
                    HyUtil.isNoEmpty(item.getContent()) ? item.getContent() : ""));
            setCommentText(h.txt_comment, position);
        } else {
            h.txt_comment.setText(String.format("%1$s", HyUtil.isNoEmpty(item.getContent()) ? item.getContent() : ""));
        }
        // An empty address shows the fixed fallback text instead of a blank.
        h.txt_area.setText(HyUtil.isNoEmpty(item.getAddress()) ? item.getAddress() : "未共享地址");
        // The distance value is formatted as it is after the fixed prefix, with no unit or
        // rounding added here.
        h.txt_distance.setText(String.format("距离%1$s", item.getDistance()));
        // "0" means not liked, and any other non-null value shows the liked state. A null value
        // shows the not-liked state too.
        if (item.getIs_praise() != null) {
            // Each branch sets the icon, text color and text together, because a recycled holder
            // may still show the other state.
            if (item.getIs_praise().equals("0")) {
                h.img_save.setBackground(getContext().getResources().getDrawable(R.mipmap.circle_save));
                h.txt_save.setTextColor(getContext().getResources().getColor(R.color.black));
                h.txt_save.setText("赞");
            } else {
                h.img_save.setBackground(getContext().getResources().getDrawable(R.mipmap.circle_savepress));
                h.txt_save.setTextColor(getContext().getResources().getColor(R.color.red));
                h.txt_save.setText("已赞");
            }
        } else {
            h.img_save.setBackground(getContext().getResources().getDrawable(R.mipmap.circle_save));
            h.txt_save.setTextColor(getContext().getResources().getColor(R.color.black));
            h.txt_save.setText("赞");
        }
        // A fresh list and a fresh CircleImageAdapter are built on every bind, with one
        // CircleImageBean per image string and the array index as its id. For example, ["a.jpg",
        // "b.jpg"] yields ids "0" and "1".
        List<CircleImageBean> datas = new ArrayList<>();
        if (item.getImages() != null) {
            h.img_grid.setVisibility(View.VISIBLE);
            String[] images = item.getImages();
            for (int i = 0; i < images.length; i++) {
                CircleImageBean bean = new CircleImageBean();
                bean.setId("" + i);
                bean.setImage(images[i]);
                datas.add(bean);

            }
            CircleImageAdapter adapter = new CircleImageAdapter(getContext(), datas);
            h.img_grid.setAdapter(adapter);
        } else {
            // A null image array hides the grid, while an empty array keeps it visible with an
            // adapter that has no items.
            h.img_grid.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind and captures this bind's final position, so a tap
        // reports both the grid cell index and the row it belongs to. It is attached even when the
        // grid is hidden.
        h.img_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int gridposition, long id) {
                getClickListener().itemclick(gridposition, position);
            }
        });
        // An empty comment count leaves the chat label blank.
        h.txt_chat.setText(HyUtil.isNoEmpty(item.getComment_num()) ? item.getComment_num() : "");

        // The empty list is only a placeholder; it is replaced by the item's own praise list when
        // that list is not null.
        List<CirclePriaseBean> praisedatas = new ArrayList<>();
        if (item.getPraise() != null) {
            // A non-null praise list always shows the praise area, even when the list is empty and
            // every avatar inside it is hidden.
            h.lly_praise.setVisibility(View.VISIBLE);
            praisedatas = item.getPraise();
            // The number of praises decides how many of the eight avatar slots img1 to img8 are
            // visible, and slot n gets the head of the nth praise. Every case sets all nine views,
            // so a recycled row shows no leftover avatars or count. For example, 3 praises show
            // img1 to img3 and hide img4 to img8 and txt_num.
            switch (praisedatas.size()) {
                // An empty but non-null list hides every avatar and the count, the same as the
                // null case below.
                case 0:
                    h.img1.setVisibility(View.GONE);
                    h.img2.setVisibility(View.GONE);
                    h.img3.setVisibility(View.GONE);
                    h.img4.setVisibility(View.GONE);
                    h.img5.setVisibility(View.GONE);
                    h.img6.setVisibility(View.GONE);
                    h.img7.setVisibility(View.GONE);
                    h.img8.setVisibility(View.GONE);
                    h.txt_num.setVisibility(View.GONE);
                    break;
                case 1:
                    h.img1.setVisibility(View.VISIBLE);
                    h.img2.setVisibility(View.GONE);
                    h.img3.setVisibility(View.GONE);
                    h.img4.setVisibility(View.GONE);
                    h.img5.setVisibility(View.GONE);
                    h.img6.setVisibility(View.GONE);
                    h.img7.setVisibility(View.GONE);
                    h.img8.setVisibility(View.GONE);
                    h.txt_num.setVisibility(View.GONE);
                    ComUtil.displayImage(getContext(), h.img1, praisedatas.get(0).getHead());
                    break;
                case 2:
                    h.img1.setVisibility(View.VISIBLE);
                    h.img2.setVisibility(View.VISIBLE);
                    h.img3.setVisibility(View.GONE);
                    h.img4.setVisibility(View.GONE);
                    h.img5.setVisibility(View.GONE);
                    h.img6.setVisibility(View.GONE);
                    h.img7.setVisibility(View.GONE);
                    h.img8.setVisibility(View.GONE);
                    h.txt_num.setVisibility(View.GONE);
                    ComUtil.displayImage(getContext(), h.img1, praisedatas.get(0).getHead());
                    ComUtil.displayImage(getContext(), h.img2, praisedatas.get(1).getHead());
                    break;
                case 3:
                    h.img1.setVisibility(View.VISIBLE);
                    h.img2.setVisibility(View.VISIBLE);
                    h.img3.setVisibility(View.VISIBLE);
                    h.img4.setVisibility(View.GONE);
                    h.img5.setVisibility(View.GONE);
                    h.img6.setVisibility(View.GONE);
                    h.img7.setVisibility(View.GONE);
                    h.img8.setVisibility(View.GONE);
                    h.txt_num.setVisibility(View.GONE);
                    ComUtil.displayImage(getContext(), h.img1, praisedatas.get(0).getHead());
                    ComUtil.displayImage(getContext(), h.img2, praisedatas.get(1).getHead());
                    ComUtil.displayImage(getContext(), h.img3, praisedatas.get(2).getHead());
                    break;
                case 4:
                    h.img1.setVisibility(View.VISIBLE);
                    h.img2.setVisibility(View.VISIBLE);
                    h.img3.setVisibility(View.VISIBLE);
                    h.img4.setVisibility(View.VISIBLE);
                    h.img5.setVisibility(View.GONE);
                    h.img6.setVisibility(View.GONE);
                    h.img7.setVisibility(View.GONE);
                    h.img8.setVisibility(View.GONE);
                    h.txt_num.setVisibility(View.GONE);
                    ComUtil.displayImage(getContext(), h.img1, praisedatas.get(0).getHead());
                    ComUtil.displayImage(getContext(), h.img2, praisedatas.get(1).getHead());
                    ComUtil.displayImage(getContext(), h.img3, praisedatas.get(2).getHead());
                    ComUtil.displayImage(getContext(), h.img4, praisedatas.get(3).getHead());
                    break;
                case 5:
                    h.img1.setVisibility(View.VISIBLE);
                    h.img2.setVisibility(View.VISIBLE);
                    h.img3.setVisibility(View.VISIBLE);
                    h.img4.setVisibility(View.VISIBLE);
                    h.img5.setVisibility(View.VISIBLE);
                    h.img6.setVisibility(View.GONE);
                    h.img7.setVisibility(View.GONE);
                    h.img8.setVisibility(View.GONE);
                    h.txt_num.setVisibility(View.GONE);
                    ComUtil.displayImage(getContext(), h.img1, praisedatas.get(0).getHead());
                    ComUtil.displayImage(getContext(), h.img2, praisedatas.get(1).getHead());
                    ComUtil.displayImage(getContext(), h.img3, praisedatas.get(2).getHead());
                    ComUtil.displayImage(getContext(), h.img4, praisedatas.get(3).getHead());
                    ComUtil.displayImage(getContext(), h.img5, praisedatas.get(4).getHead());
                    break;
                case 6:
                    h.img1.setVisibility(View.VISIBLE);
                    h.img2.setVisibility(View.VISIBLE);
                    h.img3.setVisibility(View.VISIBLE);
                    h.img4.setVisibility(View.VISIBLE);
                    h.img5.setVisibility(View.VISIBLE);
                    h.img6.setVisibility(View.VISIBLE);
                    h.img7.setVisibility(View.GONE);
                    h.img8.setVisibility(View.GONE);
                    h.txt_num.setVisibility(View.GONE);
                    ComUtil.displayImage(getContext(), h.img1, praisedatas.get(0).getHead());
                    ComUtil.displayImage(getContext(), h.img2, praisedatas.get(1).getHead());
                    ComUtil.displayImage(getContext(), h.img3, praisedatas.get(2).getHead());
                    ComUtil.displayImage(getContext(), h.img4, praisedatas.get(3).getHead());
                    ComUtil.displayImage(getContext(), h.img5, praisedatas.get(4).getHead());
                    ComUtil.displayImage(getContext(), h.img6, praisedatas.get(5).getHead());
                    break;
                case 7:
                    h.img1.setVisibility(View.VISIBLE);
                    h.img2.setVisibility(View.VISIBLE);
                    h.img3.setVisibility(View.VISIBLE);
                    h.img4.setVisibility(View.VISIBLE);
                    h.img5.setVisibility(View.VISIBLE);
                    h.img6.setVisibility(View.VISIBLE);
                    h.img7.setVisibility(View.VISIBLE);
                    h.img8.setVisibility(View.GONE);
                    h.txt_num.setVisibility(View.GONE);
                    ComUtil.displayImage(getContext(), h.img1, praisedatas.get(0).getHead());
                    ComUtil.displayImage(getContext(), h.img2, praisedatas.get(1).getHead());
                    ComUtil.displayImage(getContext(), h.img3, praisedatas.get(2).getHead());
                    ComUtil.displayImage(getContext(), h.img4, praisedatas.get(3).getHead());
                    ComUtil.displayImage(getContext(), h.img5, praisedatas.get(4).getHead());
                    ComUtil.displayImage(getContext(), h.img6, praisedatas.get(5).getHead());
                    ComUtil.displayImage(getContext(), h.img7, praisedatas.get(6).getHead());
                    break;
                // Exactly eight praises fill every slot but still hide the count text, which
                // appears only above eight.
                case 8:
                    h.img1.setVisibility(View.VISIBLE);
                    h.img2.setVisibility(View.VISIBLE);
                    h.img3.setVisibility(View.VISIBLE);
                    h.img4.setVisibility(View.VISIBLE);
                    h.img5.setVisibility(View.VISIBLE);
                    h.img6.setVisibility(View.VISIBLE);
                    h.img7.setVisibility(View.VISIBLE);
                    h.img8.setVisibility(View.VISIBLE);
                    h.txt_num.setVisibility(View.GONE);
                    ComUtil.displayImage(getContext(), h.img1, praisedatas.get(0).getHead());
                    ComUtil.displayImage(getContext(), h.img2, praisedatas.get(1).getHead());
                    ComUtil.displayImage(getContext(), h.img3, praisedatas.get(2).getHead());
                    ComUtil.displayImage(getContext(), h.img4, praisedatas.get(3).getHead());
                    ComUtil.displayImage(getContext(), h.img5, praisedatas.get(4).getHead());
                    ComUtil.displayImage(getContext(), h.img6, praisedatas.get(5).getHead());
                    ComUtil.displayImage(getContext(), h.img7, praisedatas.get(6).getHead());
                    ComUtil.displayImage(getContext(), h.img8, praisedatas.get(7).getHead());
                    break;
                // Above eight, the first eight heads fill the slots and txt_num shows the full
                // size, so 12 praises display eight avatars and the count 12.
                default:
                    h.img1.setVisibility(View.VISIBLE);
                    h.img2.setVisibility(View.VISIBLE);
                    h.img3.setVisibility(View.VISIBLE);
                    h.img4.setVisibility(View.VISIBLE);
                    h.img5.setVisibility(View.VISIBLE);
                    h.img6.setVisibility(View.VISIBLE);
                    h.img7.setVisibility(View.VISIBLE);
                    h.img8.setVisibility(View.VISIBLE);
                    h.txt_num.setVisibility(View.VISIBLE);
                    ComUtil.displayImage(getContext(), h.img1, praisedatas.get(0).getHead());
                    ComUtil.displayImage(getContext(), h.img2, praisedatas.get(1).getHead());
                    ComUtil.displayImage(getContext(), h.img3, praisedatas.get(2).getHead());
                    ComUtil.displayImage(getContext(), h.img4, praisedatas.get(3).getHead());
                    ComUtil.displayImage(getContext(), h.img5, praisedatas.get(4).getHead());
                    ComUtil.displayImage(getContext(), h.img6, praisedatas.get(5).getHead());
                    ComUtil.displayImage(getContext(), h.img7, praisedatas.get(6).getHead());
                    ComUtil.displayImage(getContext(), h.img8, praisedatas.get(7).getHead());
                    h.txt_num.setText(String.format("等%1$s人已赞", praisedatas.size()));
                    break;

            }
        } else {
            // A null praise list hides the eight avatars and the count text.
            h.img1.setVisibility(View.GONE);
            h.img2.setVisibility(View.GONE);
            h.img3.setVisibility(View.GONE);
            h.img4.setVisibility(View.GONE);
            h.img5.setVisibility(View.GONE);
            h.img6.setVisibility(View.GONE);
            h.img7.setVisibility(View.GONE);
            h.img8.setVisibility(View.GONE);
            h.txt_num.setVisibility(View.GONE);
        }
    }


    /**
     * Colors the text with the theme color from the first '#' to the last '#' in the whole string,
     * both included. For "#rent#hi", start is 0 and end is 5, so the span covers "#rent#". It
     * reads back the text already set on the view, so it must run after that setText. It is only
     * called when a label exists, which guarantees at least the two '#' from the format.
     */
    public void setCommentText(TextView commenttext, int position) {
        String comment = commenttext.getText().toString();
        int start = comment.indexOf("#");
        int end = comment.lastIndexOf("#");
        SpannableStringBuilder spannable = new SpannableStringBuilder(comment);
        // end + 1 is needed because the span's end index is exclusive, and the closing '#' must be
        // colored too.
        spannable.setSpan(new ForegroundColorSpan(getContext().getResources()
                .getColor(R.color.theme)), start, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        commenttext.setText(spannable);
    }


    /**
     * Holds every view of a row, found once at creation, and acts as the click handler for the
     * whole row and for its chat, like and lly_clicks areas.
     */
    class ItemHolder extends BaseHolder implements View.OnClickListener {
        private ImageView imghead;
        private ImageView img_save;
        private TextView txt_name;
        private TextView txt_date;
        private TextView txt_comment;
        private TextView txt_area;
        private TextView txt_distance;
        private TextView txt_save;
        private TextView txt_chat;
        private GridView img_grid;
        private LinearLayout lly_click;
        private LinearLayout lly_save;
        private LinearLayout lly_chat;
        /**
         * The eight avatar slots are filled in order from the praise list, so only the first eight
         * entries are ever shown.
         */
        private ImageView img1;
        private ImageView img2;
        private ImageView img3;
        private ImageView img4;
        private ImageView img5;
        private ImageView img6;
        private ImageView img7;
        private ImageView img8;
        private LinearLayout lly_praise;
        /**
         * Shows the total praise count, only when more than eight users liked the post.
         */
        private TextView txt_num;

        public ItemHolder(View view) {
            super(view);
            // The row itself and three inner areas share this holder as their listener, so onClick
            // tells them apart only by view id.
            view.setOnClickListener(this);
            imghead = getView(view, R.id.img_head);
            img_save = getView(view, R.id.img_save);
            txt_name = getView(view, R.id.txt_name);
            txt_date = getView(view, R.id.txt_date);
            txt_comment = getView(view, R.id.txt_comment);
            txt_area = getView(view, R.id.txt_area);
            txt_distance = getView(view, R.id.txt_distance);
            txt_save = getView(view, R.id.txt_save);
            txt_chat = getView(view, R.id.txt_chat);
            img_grid = getView(view, R.id.img_grid);
            lly_click = getView(view, R.id.lly_clicks);
            lly_save = getView(view, R.id.lly_save);
            lly_chat = getView(view, R.id.lly_chat);
            lly_chat.setOnClickListener(this);
            lly_save.setOnClickListener(this);
            lly_click.setOnClickListener(this);
            img1 = getView(view, R.id.img1);
            img2 = getView(view, R.id.img2);
            img3 = getView(view, R.id.img3);
            img4 = getView(view, R.id.img4);
            img5 = getView(view, R.id.img5);
            img6 = getView(view, R.id.img6);
            img7 = getView(view, R.id.img7);
            img8 = getView(view, R.id.img8);
            lly_praise = getView(view, R.id.lly_praise);
            txt_num = getView(view, R.id.txt_num);
        }

        /**
         * Passes the clicked view's id, the item at the holder's adapter position at click time
         * and that position to the base adapter's listener. Nothing happens when no listener is
         * set.
         */
        @Override
        public void onClick(View view) {
            if (getListener() != null) {
                getListener().onViewClick(view.getId(), getItem(getAdapterPosition()), getAdapterPosition());
            }
        }
    }
}
