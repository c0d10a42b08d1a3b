/*
 * Shows one post in full: the author, the text with an optional colored #label#, the address and
 * distance, an image grid, the like state with up to eight liker heads, and the comment list.
 * initView takes the post id from the bundle's C_FLAG and the stored coordinates from MyShare.
 * initData then posts POSTDETAIL, and each success fills the views through updateUI and
 * updateComment. Liking, replying to the post, replying to a comment and deleting a comment each
 * post their own request. Their success branches reload POSTDETAIL instead of editing the screen
 * in place, and row callbacks pass positions that index datas.
 */
package com.example.cdlinglu.rent.ui.circle;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.adapter.CircleDetailCommentAdapter;
import com.example.cdlinglu.rent.adapter.CircleImageAdapter;
import com.example.cdlinglu.rent.bean.circle.CircleDetailBean;
import com.example.cdlinglu.rent.bean.circle.CircleDetailComment;
import com.example.cdlinglu.rent.bean.circle.CircleImageBean;
import com.example.cdlinglu.rent.bean.circle.CirclePriaseBean;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.example.cdlinglu.rent.dialog.EditEnterDialog;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyShare;
import com.hy.http.AjaxParams;

import java.util.ArrayList;
import java.util.List;

public class CircleDtailActivity extends BaseActivity implements IAdapterListener {
    private ImageView img_head;
    private ImageView img_save;
    private TextView txt_name,txt_date;
    private TextView txt_comment;
    private TextView txt_area;
    private TextView txt_distance;
    private TextView txt_save,txt_chat;
    /**
     * Holds the last POSTDETAIL result. Both updateUI and updateComment read it, so neither may
     * run before the first successful load.
     */
    private CircleDetailBean listBean;
    private GridView img_grid;
    /**
     * Replaced by the list from each POSTDETAIL load. Adapter callbacks pass positions into this
     * list, so the reply and delete actions read their comment from here.
     */
    private List<CircleDetailComment>datas;
    private CircleDetailCommentAdapter commentAdapter;
    private TextView txt_nodata;
    private String pid;
    private ListView my_list;
    private LinearLayout lly_praise;
    /**
     * Eight fixed slots for liker heads, filled in order by the size switch in updateUI.
     */
    private ImageView img1,img2,img3,img4,img5,img6,img7,img8;
    /**
     * Starts empty and is replaced by listBean.getPraise() on each load that carries a praise
     * list.
     */
    private List<CirclePriaseBean>praisedatas=new ArrayList<CirclePriaseBean>();
    private TextView txt_num;
    private MyShare myshare;
    /**
     * Both coordinates stay 0.0 when MyShare holds no stored value, and both are sent as text with
     * each POSTDETAIL request.
     */
    private double latitude;
    private double longitude;
    // Set after a comment change so the reload runs without a progress dialog
    private boolean floor=false;


    @Override
    public int initLayoutId() {
        return R.layout.act_circledtail;
    }

    /**
     * Binds the views first, then reads pid and the coordinates, which the first request in
     * initData needs.
     */
    @Override
    public void initView() {
        img_head=getView(R.id.img_head);
        img_save=getView(R.id.img_save);
        txt_name=getView(R.id.txt_name);
        txt_date=getView(R.id.txt_date);
        // Clicks on lly_save and pop_edit reach onViewClick(View), which starts a like or a reply
        // to the post.
        setOnClickListener(R.id.lly_save);
        txt_comment=getView(R.id.txt_comment);
        txt_area=getView(R.id.txt_area);
        txt_save=getView(R.id.txt_save);
        txt_chat=getView(R.id.txt_chat);
        txt_distance=getView(R.id.txt_distance);
        img_grid=getView(R.id.img_grid);
        txt_nodata=getView(R.id.txt_nodata);
        my_list=getView(R.id.my_list);

        lly_praise=getView(R.id.lly_praise);
        txt_num=getView(R.id.txt_num);
        img1=getView(R.id.img1);
        img2=getView(R.id.img2);
        img3=getView(R.id.img3);
        img4=getView(R.id.img4);
        img5=getView(R.id.img5);
        img6=getView(R.id.img6);
        img7=getView(R.id.img7);
        img8=getView(R.id.img8);
        setOnClickListener(R.id.pop_edit);

        initHeaderBack(R.string.tab_tiezidetail,R.mipmap.add);
        // Without a C_FLAG string, pid stays null for every request this screen makes.
        if (getBundle()!=null&&getBundle().getString("C_FLAG")!=null){
            pid=getBundle().getString("C_FLAG");
        }
        myshare=MyShare.get(context);
        // The coordinates are stored as strings, and each one is parsed only when it is present.
        if (myshare.getString("LATITUDE")!=null){
            latitude=Double.parseDouble(myshare.getString("LATITUDE"));
        }
        if (myshare.getString("LONGITUDE")!=null){
            longitude=Double.parseDouble(myshare.getString("LONGITUDE"));
        }
    }

    @Override
    public void initData() {
        // Gives datas a non-null value until the first load replaces it.
        datas = new ArrayList<CircleDetailComment>();
        requestData();

    }

    /**
     * Called for the first load and for every reload after a change. Each call rebuilds the params
     * from the current pid and coordinates.
     */
    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        params.put("pid",pid);
        params.put("form", 1);
        params.put("lng",""+longitude);
        params.put("lat",""+latitude);
        // The dialog choice is set on the shared client just before this post, so it applies to
        // this POSTDETAIL request. floor is never reset, so after the first comment change every
        // later reload runs without the dialog, including reloads after a like.
        if (floor){
            getClient().setShowDialog(false);
        }else {
            getClient().setShowDialog(true);
        }

        // The result comes back in onRequestSuccess under the POSTDETAIL code, parsed as
        // CircleDetailBean.
        getClient().post(R.string.POSTDETAIL, params, CircleDetailBean.class);
    }



    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        // Only POSTDETAIL carries data. The other four codes post with String.class, and their
        // success is used only as a signal to reload.
        switch (result.getRequestCode()){
            case R.string.POSTDETAIL:
                if (result.getObj()!=null){
                    listBean=(CircleDetailBean)result.getObj();
                    updateUI();
                    updateComment();
                }
                break;
            // A like or unlike shows only after this reload, which keeps whatever floor value is
            // already set.
            case R.string.PRAISE:
                requestData();
                break;
            // A reply to the post, a reply to a comment and a comment delete are handled the same
            // way: a reload without the dialog that brings the fresh comment list.
            case R.string.ADDFLOOR:
                floor=true;
                requestData();
                break;
            case R.string.DELFLOOR:
                floor=true;
                requestData();
                break;
            case R.string.ADDFLOOR1:
                floor=true;
                requestData();
                break;
        }
    }

    /**
     * Shows txt_nodata in place of the list when the post has no comments, then feeds the list to
     * the adapter. The adapter is created once, with this activity as its listener.
     */
    private void updateComment() {
        datas=listBean.getComment();
        // HyUtil.isEmpty only picks which view is visible. The adapter is still created or
        // refreshed in either case.
        if (HyUtil.isEmpty(datas)){
            my_list.setVisibility(View.GONE);
            txt_nodata.setVisibility(View.VISIBLE);
        }else {
            my_list.setVisibility(View.VISIBLE);
            txt_nodata.setVisibility(View.GONE);
        }
        // The listener is set only when the adapter is first made. Through it, row clicks on
        // lly_click and txt_delete reach onViewClick(int, Object, int).
        if (commentAdapter==null){
            commentAdapter=new CircleDetailCommentAdapter(context,datas);
            commentAdapter.setListener(this);
            my_list.setAdapter(commentAdapter);
        }else {
            commentAdapter.refresh(datas);
        }

    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void updateUI() {
        // The name and date fall back to empty strings when missing.
        ComUtil.displayHead(context,img_head,listBean.getHead());
        txt_name.setText(HyUtil.isNoEmpty(listBean.getNickname())?listBean.getNickname():"");
        txt_date.setText(HyUtil.isNoEmpty(listBean.getAdd_time())?listBean.getAdd_time():"");
        // With a label the text becomes "#label#content", so label tag and content hi give
        // "#tag#hi", and setCommentText then colors the label. Without a label only the content is
        // shown.
        if (HyUtil.isNoEmpty(listBean.getLabel())){
            txt_comment.setText(String.format("#%1$s#%2$s",HyUtil.isNoEmpty(listBean.getLabel())?listBean.getLabel():"",
                    HyUtil.isNoEmpty(listBean.getContent())?listBean.getContent():""));
            setCommentText(txt_comment);
        }else {
            txt_comment.setText(String.format("%1$s",
                    HyUtil.isNoEmpty(listBean.getContent())?listBean.getContent():""));
        }

        // An empty address shows the fixed 未共享地址 text instead.
        txt_area.setText(HyUtil.isNoEmpty(listBean.getAddress())?listBean.getAddress():"未共享地址");
        // The distance is inserted as returned, after the fixed 距离 prefix.
        txt_distance.setText(String.format("距离%1$s",listBean.getDistance()));
        // This local list shadows the comment field datas and holds image beans for the grid only.
        List<CircleImageBean>datas=new ArrayList<CircleImageBean>();
        // A null image array hides the grid. An empty array shows the grid with no cells.
        if (listBean.getImages()!=null){
            img_grid.setVisibility(View.VISIBLE);
            String[] images=listBean.getImages();
            // Each image gets its index as its id, so three images get ids "0", "1" and "2". A new
            // grid adapter is built on every load.
            for (int i=0;i<images.length;i++){
                CircleImageBean bean=new CircleImageBean();
                bean.setId(""+i);
                bean.setImage(images[i]);
                datas.add(bean);
            }
            CircleImageAdapter adapter=new CircleImageAdapter(context,datas);
            img_grid.setAdapter(adapter);
        }else {
            img_grid.setVisibility(View.GONE);
        }
        // Shows the comment count as text on the chat label.
        txt_chat.setText(HyUtil.isNoEmpty((listBean.getComment_num()+""))?(listBean.getComment_num()+""):"");
        // An is_praise value of "0" shows the plain icon with black 赞. Any other value shows the
        // pressed icon with red 已赞.
        if (listBean.getIs_praise().equals("0")){
            img_save.setBackground(getResources().getDrawable(R.mipmap.circle_save));
            txt_save.setTextColor(context.getResources().getColor(R.color.black));
            txt_save.setText("赞");
        }else {
            img_save.setBackground(getResources().getDrawable(R.mipmap.circle_savepress));
            txt_save.setTextColor(context.getResources().getColor(R.color.red));
            txt_save.setText("已赞");
        }
        // When getPraise() is null, the praise row keeps the visibility and heads it already had.
        if (listBean.getPraise()!=null) {
            lly_praise.setVisibility(View.VISIBLE);
            praisedatas=listBean.getPraise();
            // The list size picks how many of the eight slots show. A size n from 1 to 8 shows
            // img1 through imgn and hides the rest along with txt_num. A size of 0 hides all eight
            // slots and the count text, while the row itself stays visible.
            switch (praisedatas.size()){
                case 0:
                    img1.setVisibility(View.GONE);
                    img2.setVisibility(View.GONE);
                    img3.setVisibility(View.GONE);
                    img4.setVisibility(View.GONE);
                    img5.setVisibility(View.GONE);
                    img6.setVisibility(View.GONE);
                    img7.setVisibility(View.GONE);
                    img8.setVisibility(View.GONE);
                    txt_num.setVisibility(View.GONE);
                    break;
                case 1:
                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.GONE);
                    img3.setVisibility(View.GONE);
                    img4.setVisibility(View.GONE);
                    img5.setVisibility(View.GONE);
                    img6.setVisibility(View.GONE);
                    img7.setVisibility(View.GONE);
                    img8.setVisibility(View.GONE);
                    txt_num.setVisibility(View.GONE);

                    ComUtil.displayImage(context,img1,praisedatas.get(0).getHead());
                    break;
                case 2:
                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.VISIBLE);
                    img3.setVisibility(View.GONE);
                    img4.setVisibility(View.GONE);
                    img5.setVisibility(View.GONE);
                    img6.setVisibility(View.GONE);
                    img7.setVisibility(View.GONE);
                    img8.setVisibility(View.GONE);
                    txt_num.setVisibility(View.GONE);
                    ComUtil.displayImage(context,img1,praisedatas.get(0).getHead());
                    ComUtil.displayImage(context,img2,praisedatas.get(1).getHead());
                    break;
                case 3:
                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.VISIBLE);
                    img3.setVisibility(View.VISIBLE);
                    img4.setVisibility(View.GONE);
                    img5.setVisibility(View.GONE);
                    img6.setVisibility(View.GONE);
                    img7.setVisibility(View.GONE);
                    img8.setVisibility(View.GONE);
                    txt_num.setVisibility(View.GONE);
                    ComUtil.displayImage(context,img1,praisedatas.get(0).getHead());
                    ComUtil.displayImage(context,img2,praisedatas.get(1).getHead());
                    ComUtil.displayImage(context,img3,praisedatas.get(2).getHead());
                    break;
                case 4:
                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.VISIBLE);
                    img3.setVisibility(View.VISIBLE);
                    img4.setVisibility(View.VISIBLE);
                    img5.setVisibility(View.GONE);
                    img6.setVisibility(View.GONE);
                    img7.setVisibility(View.GONE);
                    img8.setVisibility(View.GONE);
                    txt_num.setVisibility(View.GONE);
                    ComUtil.displayImage(context,img1,praisedatas.get(0).getHead());
                    ComUtil.displayImage(context,img2,praisedatas.get(1).getHead());
                    ComUtil.displayImage(context,img3,praisedatas.get(2).getHead());
                    ComUtil.displayImage(context,img4,praisedatas.get(3).getHead());
                    break;
                case 5:
                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.VISIBLE);
                    img3.setVisibility(View.VISIBLE);
                    img4.setVisibility(View.VISIBLE);
                    img5.setVisibility(View.VISIBLE);
                    img6.setVisibility(View.GONE);
                    img7.setVisibility(View.GONE);
                    img8.setVisibility(View.GONE);
                    txt_num.setVisibility(View.GONE);
                    ComUtil.displayImage(context,img1,praisedatas.get(0).getHead());
                    ComUtil.displayImage(context,img2,praisedatas.get(1).getHead());
                    ComUtil.displayImage(context,img3,praisedatas.get(2).getHead());
                    ComUtil.displayImage(context,img4,praisedatas.get(3).getHead());
                    ComUtil.displayImage(context,img5,praisedatas.get(4).getHead());
                    break;
                case 6:
                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.VISIBLE);
                    img3.setVisibility(View.VISIBLE);
                    img4.setVisibility(View.VISIBLE);
                    img5.setVisibility(View.VISIBLE);
                    img6.setVisibility(View.VISIBLE);
                    img7.setVisibility(View.GONE);
                    img8.setVisibility(View.GONE);
                    txt_num.setVisibility(View.GONE);
                    ComUtil.displayImage(context,img1,praisedatas.get(0).getHead());
                    ComUtil.displayImage(context,img2,praisedatas.get(1).getHead());
                    ComUtil.displayImage(context,img3,praisedatas.get(2).getHead());
                    ComUtil.displayImage(context,img4,praisedatas.get(3).getHead());
                    ComUtil.displayImage(context,img5,praisedatas.get(4).getHead());
                    ComUtil.displayImage(context,img6,praisedatas.get(5).getHead());
                    break;
                case 7:
                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.VISIBLE);
                    img3.setVisibility(View.VISIBLE);
                    img4.setVisibility(View.VISIBLE);
                    img5.setVisibility(View.VISIBLE);
                    img6.setVisibility(View.VISIBLE);
                    img7.setVisibility(View.VISIBLE);
                    img8.setVisibility(View.GONE);
                    txt_num.setVisibility(View.GONE);
                    ComUtil.displayImage(context,img1,praisedatas.get(0).getHead());
                    ComUtil.displayImage(context,img2,praisedatas.get(1).getHead());
                    ComUtil.displayImage(context,img3,praisedatas.get(2).getHead());
                    ComUtil.displayImage(context,img4,praisedatas.get(3).getHead());
                    ComUtil.displayImage(context,img5,praisedatas.get(4).getHead());
                    ComUtil.displayImage(context,img6,praisedatas.get(5).getHead());
                    ComUtil.displayImage(context,img7,praisedatas.get(6).getHead());
                    break;
                case 8:
                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.VISIBLE);
                    img3.setVisibility(View.VISIBLE);
                    img4.setVisibility(View.VISIBLE);
                    img5.setVisibility(View.VISIBLE);
                    img6.setVisibility(View.VISIBLE);
                    img7.setVisibility(View.VISIBLE);
                    img8.setVisibility(View.VISIBLE);
                    txt_num.setVisibility(View.GONE);
                    ComUtil.displayImage(context,img1,praisedatas.get(0).getHead());
                    ComUtil.displayImage(context,img2,praisedatas.get(1).getHead());
                    ComUtil.displayImage(context,img3,praisedatas.get(2).getHead());
                    ComUtil.displayImage(context,img4,praisedatas.get(3).getHead());
                    ComUtil.displayImage(context,img5,praisedatas.get(4).getHead());
                    ComUtil.displayImage(context,img6,praisedatas.get(5).getHead());
                    ComUtil.displayImage(context,img7,praisedatas.get(6).getHead());
                    ComUtil.displayImage(context,img8,praisedatas.get(7).getHead());
                    break;
                    // With more than eight likers, the first eight heads show and txt_num gives
                    // the full count, so ten likers read 等10人已赞.
                    default:
                        img1.setVisibility(View.VISIBLE);
                        img2.setVisibility(View.VISIBLE);
                        img3.setVisibility(View.VISIBLE);
                        img4.setVisibility(View.VISIBLE);
                        img5.setVisibility(View.VISIBLE);
                        img6.setVisibility(View.VISIBLE);
                        img7.setVisibility(View.VISIBLE);
                        img8.setVisibility(View.VISIBLE);
                        txt_num.setVisibility(View.VISIBLE);
                        ComUtil.displayImage(context,img1,praisedatas.get(0).getHead());
                        ComUtil.displayImage(context,img2,praisedatas.get(1).getHead());
                        ComUtil.displayImage(context,img3,praisedatas.get(2).getHead());
                        ComUtil.displayImage(context,img4,praisedatas.get(3).getHead());
                        ComUtil.displayImage(context,img5,praisedatas.get(4).getHead());
                        ComUtil.displayImage(context,img6,praisedatas.get(5).getHead());
                        ComUtil.displayImage(context,img7,praisedatas.get(6).getHead());
                        ComUtil.displayImage(context,img8,praisedatas.get(7).getHead());
                        txt_num.setText(String.format("等%1$s人已赞",praisedatas.size()));
                        break;
            }

        }

    }
    // Colors the #label# part of the comment with the theme color
    public void setCommentText(TextView commenttext){
        // The colored span runs from the first '#' through the last one, both included. For
        // "#tag#hi", labelStart is 0 and labelEnd is 4, so the span covers 0 to 5, which is
        // "#tag#".
        String comment=commenttext.getText().toString();
        int labelStart=comment.indexOf("#");
        // Because the end is the last '#', a '#' inside the content stretches the colored range up
        // to it. The method relies on updateUI having set text that starts with '#'.
        int labelEnd=comment.lastIndexOf("#");
        SpannableStringBuilder spannable = new SpannableStringBuilder(comment);
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.theme)),labelStart,labelEnd+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        commenttext.setText(spannable);

    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()){
            case R.id.lly_save:
                praiseRequest();
                break;
            case R.id.pop_edit:
                // Replies to the post itself, named by the screen's pid, so it also works before
                // the POSTDETAIL load has finished; the refreshed list comes from the reload after
                // ADDFLOOR succeeds.
                EditEnterDialog dialog=new EditEnterDialog(context, new EditEnterDialog.SetoneditSendClicklistener() {
                    @Override
                    public void oneditSendClicklistener(String content) {
                        AjaxParams params=new AjaxParams();
                        params.put("token",ComUtil.getUserToken(context));
                        params.put("pid",pid);
                        params.put("content",content);
                        params.put("form", 1);
                        getClient().setShowDialog(false);
                        getClient().post(R.string.ADDFLOOR,params,String.class);
                    }
                });
                dialog.show();
                break;
        }

    }

    /**
     * pid is the screen's post id, so this works before the POSTDETAIL load has finished. The new
     * like state is not set here; it shows after the PRAISE success triggers a reload.
     */
    private void praiseRequest() {
        AjaxParams params=new AjaxParams();
        params.put("token",ComUtil.getUserToken(context));
        params.put("form",1);
        params.put("pid",pid);
        getClient().setShowDialog(false);
        getClient().post(R.string.PRAISE,params,String.class);

    }

    /**
     * Callbacks from comment rows: lly_click opens the reply dialog for that comment, and
     * txt_delete deletes it. position is an index into datas.
     */
    @Override
    public void onViewClick(int id, Object obj, final int position) {
        switch (id){
            case R.id.lly_click:
                EditEnterDialog dialog=new EditEnterDialog(context, new EditEnterDialog.SetoneditSendClicklistener() {
                    @Override
                    public void oneditSendClicklistener(String content) {
                        // The comment is read when Send is pressed, not when the dialog opens,
                        // from whatever list datas holds at that moment.
                        CircleDetailComment comment=datas.get(position);
                        AjaxParams params=new AjaxParams();
                        params.put("token",ComUtil.getUserToken(context));
                        // The reply goes to the comment's own pid, with its form as oform and its
                        // uid as obj. Unlike a reply to the post, this request shows the progress
                        // dialog.
                        params.put("pid",comment.getPid());
                        params.put("content",content);
                        params.put("form", 1);
                        params.put("oform",comment.getForm());
                        params.put("obj",comment.getUid());
                        getClient().setShowDialog(true);
                        getClient().post(R.string.ADDFLOOR1,params,String.class);
                    }
                });
                dialog.show();
                break;
            case R.id.txt_delete:
                deleteRequest(position);
                break;
        }

    }

    /**
     * Deletes by the id of the comment at that position in datas. Nothing is removed locally; the
     * list changes only after the DELFLOOR success triggers the reload.
     */
    private void deleteRequest(int position) {
        AjaxParams params=new AjaxParams();
        params.put("token",ComUtil.getUserToken(context));
        params.put("id",datas.get(position).getId());
        params.put("form", 1);
        getClient().setShowDialog(false);
        getClient().post(R.string.DELFLOOR,params,String.class);

    }
}
