/*
 * Lets a user comment on a rental order with text, a driver star score and up to nine pictures,
 * then posts them to the server. At start the screen reads the order id from the bundle and sizes
 * nine picture frames from the screen width. It also fetches the order detail to show the seller's
 * picture and company. The list of picked file paths, datas, drives both the picture grid
 * (imgVisible, FrameGone and ImgSet redraw it from the list's size) and the upload in requestData.
 * A picker result replaces datas, a delete button removes one entry and redraws, and a successful
 * post returns RESULT_OK and closes the screen.
 */
package com.example.cdlinglu.rent.ui.order;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.bean.order.OrderdetailBean;
import com.example.cdlinglu.rent.bean.order.OrderdetailSellerBean;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.example.cdlinglu.rent.utils.PicUtil.MultiImageSelectorActivity;
import com.example.cdlinglu.rent.view.RatingBar;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyLog;
import com.hy.frame.util.MyToast;
import com.hy.http.AjaxParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yolanda.nohttp.FileBinary;

import java.io.File;
import java.util.ArrayList;

/**
 * 评论
 */
public class CommentActivity extends BaseActivity implements RatingBar.OnRatingChangeListener {

    /**
     * Comment text. Its length feeds the counter in txt_num, and it must be non-empty before
     * requestData sends anything.
     */
    private EditText edit_content;
    private TextView txt_num;
    private RatingBar rb_driver, rb_car;
    /**
     * Nine picture cells. FrameGone sets their visibility so that the filled cells plus, below
     * nine pictures, one empty cell are shown.
     */
    private FrameLayout frame1, frame2, frame3, frame4, frame5, frame6, frame7, frame8, frame9;
    /**
     * The image inside each cell shows either a picked picture or the add icon. ImgSet turns
     * clicks off on cells that hold a picture, so only the add cell opens the picker.
     */
    private ImageView imgadd1, imgadd2, imgadd3, imgadd4, imgadd5, imgadd6, imgadd7, imgadd8, imgadd9;
    /**
     * One delete button per cell. It is visible only on cells that hold a picture, and button k
     * removes datas entry k-1 in onViewClick.
     */
    private ImageView img_delete1, img_delete2, img_delete3, img_delete4, img_delete5, img_delete6,
            img_delete7, img_delete8, img_delete9,img_carpic;
    private TextView txt_cartype;
    /**
     * Request code given to startActivityForResult in imgintent and checked in onActivityResult to
     * recognise the picker's reply.
     */
    private static final int REQUEST_IMAGE = 2;
    /**
     * Local file paths of the picked pictures, in display order. Entry i is shown in cell i+1 and
     * uploaded as pic(i+1). onActivityResult replaces the whole list with the picker's result.
     */
    private ArrayList<String> datas = new ArrayList<>();
    /**
     * Order id taken from bundle key "C_FLAG"; it is sent as order_id with both the detail request
     * and the comment.
     */
    private String orderid;
    /**
     * Screen width in pixels, read once in initView to size the picture cells.
     */
    private int width;
    /**
     * Rating sent as "score". It starts at 5, so a comment sent without touching the bar carries
     * 5.0.
     */
    private float score = 5;
    /**
     * Order detail from the server. It is set only when an ORDERDETAIL reply arrives with a
     * non-null object, and updateSeller reads it.
     */
    private OrderdetailBean detailbean;

    @Override
    public int initLayoutId() {
        return R.layout.act_comment;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.tab_comment, 0);
        // A missing bundle or a missing "C_FLAG" key means there is no order to comment on, so
        // finish() is requested.
        if (getBundle() == null || getBundle().getString("C_FLAG") == null) {
            finish();
        }
        orderid = getBundle().getString("C_FLAG");
        edit_content = getView(R.id.edit_content);
        // The watcher updates the character counter on every edit.
        edit_content.addTextChangedListener(textWatcher);
        rb_driver = getView(R.id.rb_driver);
        // Changes to the driver rating go to onRatingChange, which stores them in score.
        rb_driver.setOnRatingChangeListener(this);
        txt_num = getView(R.id.txt_num);
        // The commit button is routed through onViewClick to requestData.
        setOnClickListener(R.id.btn_commit);
        // Read here because the frame sizes below are computed from it.
        width = context.getResources().getDisplayMetrics().widthPixels;
        // All nine add slots share one click path: onViewClick sends each of them to imgintent.
        imgadd1 = getViewAndClick(R.id.img_addpic1);
        imgadd2 = getViewAndClick(R.id.img_addpic2);
        imgadd3 = getViewAndClick(R.id.img_addpic3);
        imgadd4 = getViewAndClick(R.id.img_addpic4);
        imgadd5 = getViewAndClick(R.id.img_addpic5);
        imgadd6 = getViewAndClick(R.id.img_addpic6);
        imgadd7 = getViewAndClick(R.id.img_addpic7);
        imgadd8 = getViewAndClick(R.id.img_addpic8);
        imgadd9 = getViewAndClick(R.id.img_addpic9);
        frame1 = getView(R.id.frame1);
        frame2 = getView(R.id.frame2);
        frame3 = getView(R.id.frame3);
        frame4 = getView(R.id.frame4);
        frame5 = getView(R.id.frame5);
        frame6 = getView(R.id.frame6);
        frame7 = getView(R.id.frame7);
        frame8 = getView(R.id.frame8);
        frame9 = getView(R.id.frame9);
        // Each cell is made square, a third of the screen width minus 20 pixels, using integer
        // division. For example, a 1080 px screen gives 1080 / 3 = 360, minus 20 = 340 px per
        // side.
        frame1.getLayoutParams().width = width / 3 - 20;
        frame1.getLayoutParams().height = width / 3 - 20;
        frame2.getLayoutParams().width = width / 3 - 20;
        frame2.getLayoutParams().height = width / 3 - 20;
        frame3.getLayoutParams().width = width / 3 - 20;
        frame3.getLayoutParams().height = width / 3 - 20;
        frame4.getLayoutParams().width = width / 3 - 20;
        frame4.getLayoutParams().height = width / 3 - 20;
        frame5.getLayoutParams().width = width / 3 - 20;
        frame5.getLayoutParams().height = width / 3 - 20;
        frame6.getLayoutParams().width = width / 3 - 20;
        frame6.getLayoutParams().height = width / 3 - 20;
        frame7.getLayoutParams().width = width / 3 - 20;
        frame7.getLayoutParams().height = width / 3 - 20;
        frame8.getLayoutParams().width = width / 3 - 20;
        frame8.getLayoutParams().height = width / 3 - 20;
        frame9.getLayoutParams().width = width / 3 - 20;
        frame9.getLayoutParams().height = width / 3 - 20;
        // Delete buttons are registered for clicks so onViewClick can map each one to its datas
        // index.
        img_delete1 = getViewAndClick(R.id.img_delete1);
        img_delete2 = getViewAndClick(R.id.img_delete2);
        img_delete3 = getViewAndClick(R.id.img_delete3);
        img_delete4 = getViewAndClick(R.id.img_delete4);
        img_delete5 = getViewAndClick(R.id.img_delete5);
        img_delete6 = getViewAndClick(R.id.img_delete6);
        img_delete7 = getViewAndClick(R.id.img_delete7);
        img_delete8 = getViewAndClick(R.id.img_delete8);
        img_delete9 = getViewAndClick(R.id.img_delete9);
        img_carpic = getView(R.id.img_carpic);
        txt_cartype = getView(R.id.txt_cartype);
        rb_car = getView(R.id.rb_car);
        // The car rating is display-only. Only the driver rating (rb_driver) feeds score.
        rb_car.setClickable(false);
        // updateUI has an empty body, so this call changes nothing on screen.
        updateUI();
    }

    @Override
    public void initData() {
        // Draws the empty grid: cell 1 with the add icon and no delete buttons. It uses the views
        // found in initView, so it must run after them.
        imgVisible(0);
        // Starts the background load of the order detail for the seller header.
        OrderdetailRequest();
    }

    /**
     * Posts the token and order id to the ORDERDETAIL endpoint. The reply arrives in
     * onRequestSuccess under request code R.string.ORDERDETAIL, parsed as OrderdetailBean.
     */
    private void OrderdetailRequest() {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        params.put("order_id", orderid);
        // The shared client's dialog flag is turned off for this background load. requestData
        // turns it back on before posting the comment.
        getClient().setShowDialog(false);
        getClient().post(R.string.ORDERDETAIL, params, OrderdetailBean.class);
    }

    /**
     * Builds and sends the comment when the commit button is pressed. Token, order id and score
     * are added first; then the text is checked. If the text is empty, a toast appears and nothing
     * is posted.
     */
    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        params.put("order_id", orderid);
        // The float is joined to a string, so a rating of 4 is sent as "4.0".
        params.put("score", score + "");
        String content = edit_content.getText().toString();
        if (HyUtil.isEmpty(content)) {
            MyToast.show(context, "请输入评论内容");
        } else {
            params.put("content", content);
            // If either test passes, the request is marked as carrying pictures. With an empty
            // list, isimg is 0 and no picture fields are added.
            if (HyUtil.isNoEmpty(datas) || datas.size() != 0) {//图片不为空
                params.put("isimg", 1);
                // Fields are numbered from 1 by list position, so three paths produce pic1, pic2
                // and pic3. A null entry is skipped, but its number is not given to the next
                // entry.
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i) != null) {
                        File file = new File(datas.get(i));
                        // Each file is sent under its own file name with the content type fixed at
                        // image/jpeg.
                        params.put("pic" + (i + 1), new FileBinary(file, file.getName(), "image/jpeg"));
                    }
                }
            } else {
                params.put("isimg", 0);
            }
            // The loading dialog is shown during the upload. The reply comes back under
            // R.string.COMMENT with the body handled as a String.
            getClient().setShowDialog(true);
            getClient().post(R.string.COMMENT, params, String.class);
        }
    }

    /**
     * The base class handles the result first. The switch then dispatches on the request code,
     * which is the string resource id that was passed to post.
     */
    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        switch (result.getRequestCode()) {
            case R.string.COMMENT:
                MyToast.show(context, "评论成功");
                // RESULT_OK tells the screen that opened this one that a comment was posted, just
                // before this screen closes.
                setResult(RESULT_OK);
                finish();
                break;
            case R.string.ORDERDETAIL:
                // A null object leaves the header as the layout drew it.
                if (result.getObj() != null) {
                    detailbean = (OrderdetailBean) result.getObj();
                    updateSeller();
                }
                break;
        }
    }

    /**
     * Fills the header from the seller of the first car entry: the head image goes into img_carpic
     * and the company name into txt_cartype, or "--" when the name is empty. Nothing changes when
     * carinfo or that seller is null.
     */
    private void updateSeller() {
        if (detailbean.getCarinfo() != null && detailbean.getCarinfo().get(0).getSeller() != null) {
            OrderdetailSellerBean sellerbean = detailbean.getCarinfo().get(0).getSeller();
            ComUtil.displayImage(context, img_carpic, sellerbean.getHead());
            txt_cartype.setText(HyUtil.isNoEmpty(sellerbean.getCompany()) ? sellerbean.getCompany() : "--");
        }
    }

    /**
     * Errors are left entirely to the base class; this screen adds no handling of its own.
     */
    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
    }

    // 评论
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shows the current length over 100, so 12 characters display as "12/100". The watcher
            // only displays the count; it does not limit input.
            txt_num.setText(String.format("%1$s/100", s.length()));
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Left empty. The picture grid is redrawn by imgVisible and the delete handlers, and the
     * header by updateSeller.
     */
    @Override
    public void updateUI() {

    }

    /**
     * Routes clicks: commit goes to requestData, any add slot to imgintent, and delete button k
     * removes datas index k-1 and then redraws the grid for the new size.
     */
    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                requestData();
                break;
            case R.id.img_addpic1:
            case R.id.img_addpic2:
            case R.id.img_addpic3:
            case R.id.img_addpic4:
            case R.id.img_addpic5:
            case R.id.img_addpic6:
            case R.id.img_addpic7:
            case R.id.img_addpic8:
            case R.id.img_addpic9:
                imgintent();
                break;
            // Removing index 0 shifts the later paths left. The size chain then applies the same
            // FrameGone(size+1) and ImgSet(size) pairing as imgVisible. For example, with 4
            // pictures, delete1 leaves size 3, giving FrameGone(4) and ImgSet(3): cells 1 to 3
            // show the old pictures 2 to 4, and cell 4 shows the add icon.
            case R.id.img_delete1:
                datas.remove(0);
                // The chain starts at 8 because one entry has just been removed from a selection
                // the picker caps at nine.
                if (datas.size() == 8) {
                    FrameGone(9);
                    ImgSet(8);
                } else if (datas.size() == 7) {
                    FrameGone(8);
                    ImgSet(7);
                } else if (datas.size() == 6) {
                    FrameGone(7);
                    ImgSet(6);
                } else if (datas.size() == 5) {
                    FrameGone(6);
                    ImgSet(5);
                } else if (datas.size() == 4) {
                    FrameGone(5);
                    ImgSet(4);
                } else if (datas.size() == 3) {
                    FrameGone(4);
                    ImgSet(3);
                } else if (datas.size() == 2) {
                    FrameGone(3);
                    ImgSet(2);
                } else if (datas.size() == 1) {
                    FrameGone(2);
                    ImgSet(1);
                } else if (datas.size() == 0) {
                    FrameGone(1);
                    ImgSet(0);
                }
                break;
            // Removes index 1 and redraws. For example, with 2 pictures the size drops to 1, so
            // FrameGone(2) and ImgSet(1) leave one picture plus the add cell.
            case R.id.img_delete2:
                datas.remove(1);
                if (datas.size() == 8) {
                    FrameGone(9);
                    ImgSet(8);
                } else if (datas.size() == 7) {
                    FrameGone(8);
                    ImgSet(7);
                } else if (datas.size() == 6) {
                    FrameGone(7);
                    ImgSet(6);
                } else if (datas.size() == 5) {
                    FrameGone(6);
                    ImgSet(5);
                } else if (datas.size() == 4) {
                    FrameGone(5);
                    ImgSet(4);
                } else if (datas.size() == 3) {
                    FrameGone(4);
                    ImgSet(3);
                } else if (datas.size() == 2) {
                    FrameGone(3);
                    ImgSet(2);
                } else if (datas.size() == 1) {
                    FrameGone(2);
                    ImgSet(1);
                } else if (datas.size() == 0) {
                    FrameGone(1);
                    ImgSet(0);
                }
                break;
            // Removes index 2. ImgSet shows this button only when at least three pictures are
            // present, so the index exists.
            case R.id.img_delete3:
                datas.remove(2);
                if (datas.size() == 8) {
                    FrameGone(9);
                    ImgSet(8);
                } else if (datas.size() == 7) {
                    FrameGone(8);
                    ImgSet(7);
                } else if (datas.size() == 6) {
                    FrameGone(7);
                    ImgSet(6);
                } else if (datas.size() == 5) {
                    FrameGone(6);
                    ImgSet(5);
                } else if (datas.size() == 4) {
                    FrameGone(5);
                    ImgSet(4);
                } else if (datas.size() == 3) {
                    FrameGone(4);
                    ImgSet(3);
                } else if (datas.size() == 2) {
                    FrameGone(3);
                    ImgSet(2);
                } else if (datas.size() == 1) {
                    FrameGone(2);
                    ImgSet(1);
                } else if (datas.size() == 0) {
                    FrameGone(1);
                    ImgSet(0);
                }
                break;
            // Removes index 3. For example, with 9 pictures the size drops to 8, so FrameGone(9)
            // and ImgSet(8) turn cell 9 back into the add cell.
            case R.id.img_delete4:
                datas.remove(3);
                if (datas.size() == 8) {
                    FrameGone(9);
                    ImgSet(8);
                } else if (datas.size() == 7) {
                    FrameGone(8);
                    ImgSet(7);
                } else if (datas.size() == 6) {
                    FrameGone(7);
                    ImgSet(6);
                } else if (datas.size() == 5) {
                    FrameGone(6);
                    ImgSet(5);
                } else if (datas.size() == 4) {
                    FrameGone(5);
                    ImgSet(4);
                } else if (datas.size() == 3) {
                    FrameGone(4);
                    ImgSet(3);
                } else if (datas.size() == 2) {
                    FrameGone(3);
                    ImgSet(2);
                } else if (datas.size() == 1) {
                    FrameGone(2);
                    ImgSet(1);
                } else if (datas.size() == 0) {
                    FrameGone(1);
                    ImgSet(0);
                }
                break;
            // Removes index 4 and redraws with the same size-to-state pairing.
            case R.id.img_delete5:
                datas.remove(4);
                if (datas.size() == 8) {
                    FrameGone(9);
                    ImgSet(8);
                } else if (datas.size() == 7) {
                    FrameGone(8);
                    ImgSet(7);
                } else if (datas.size() == 6) {
                    FrameGone(7);
                    ImgSet(6);
                } else if (datas.size() == 5) {
                    FrameGone(6);
                    ImgSet(5);
                } else if (datas.size() == 4) {
                    FrameGone(5);
                    ImgSet(4);
                } else if (datas.size() == 3) {
                    FrameGone(4);
                    ImgSet(3);
                } else if (datas.size() == 2) {
                    FrameGone(3);
                    ImgSet(2);
                } else if (datas.size() == 1) {
                    FrameGone(2);
                    ImgSet(1);
                } else if (datas.size() == 0) {
                    FrameGone(1);
                    ImgSet(0);
                }
                break;
            // Removes index 5; the later paths shift left one cell.
            case R.id.img_delete6:
                datas.remove(5);
                if (datas.size() == 8) {
                    FrameGone(9);
                    ImgSet(8);
                } else if (datas.size() == 7) {
                    FrameGone(8);
                    ImgSet(7);
                } else if (datas.size() == 6) {
                    FrameGone(7);
                    ImgSet(6);
                } else if (datas.size() == 5) {
                    FrameGone(6);
                    ImgSet(5);
                } else if (datas.size() == 4) {
                    FrameGone(5);
                    ImgSet(4);
                } else if (datas.size() == 3) {
                    FrameGone(4);
                    ImgSet(3);
                } else if (datas.size() == 2) {
                    FrameGone(3);
                    ImgSet(2);
                } else if (datas.size() == 1) {
                    FrameGone(2);
                    ImgSet(1);
                } else if (datas.size() == 0) {
                    FrameGone(1);
                    ImgSet(0);
                }
                break;
            // Removes index 6. With 7 pictures the size becomes 6: cells 1 to 6 show pictures,
            // cell 7 is the add cell, and cells 8 and 9 are hidden.
            case R.id.img_delete7:
                datas.remove(6);
                if (datas.size() == 8) {
                    FrameGone(9);
                    ImgSet(8);
                } else if (datas.size() == 7) {
                    FrameGone(8);
                    ImgSet(7);
                } else if (datas.size() == 6) {
                    FrameGone(7);
                    ImgSet(6);
                } else if (datas.size() == 5) {
                    FrameGone(6);
                    ImgSet(5);
                } else if (datas.size() == 4) {
                    FrameGone(5);
                    ImgSet(4);
                } else if (datas.size() == 3) {
                    FrameGone(4);
                    ImgSet(3);
                } else if (datas.size() == 2) {
                    FrameGone(3);
                    ImgSet(2);
                } else if (datas.size() == 1) {
                    FrameGone(2);
                    ImgSet(1);
                } else if (datas.size() == 0) {
                    FrameGone(1);
                    ImgSet(0);
                }
                break;
            // Removes index 7 and redraws with the same size-to-state pairing.
            case R.id.img_delete8:
                datas.remove(7);
                if (datas.size() == 8) {
                    FrameGone(9);
                    ImgSet(8);
                } else if (datas.size() == 7) {
                    FrameGone(8);
                    ImgSet(7);
                } else if (datas.size() == 6) {
                    FrameGone(7);
                    ImgSet(6);
                } else if (datas.size() == 5) {
                    FrameGone(6);
                    ImgSet(5);
                } else if (datas.size() == 4) {
                    FrameGone(5);
                    ImgSet(4);
                } else if (datas.size() == 3) {
                    FrameGone(4);
                    ImgSet(3);
                } else if (datas.size() == 2) {
                    FrameGone(3);
                    ImgSet(2);
                } else if (datas.size() == 1) {
                    FrameGone(2);
                    ImgSet(1);
                } else if (datas.size() == 0) {
                    FrameGone(1);
                    ImgSet(0);
                }
                break;
            // Button 9 is shown only when ImgSet(9) ran, so this removal leaves 8 entries and the
            // first branch applies.
            case R.id.img_delete9:
                datas.remove(8);
                if (datas.size() == 8) {
                    FrameGone(9);
                    ImgSet(8);
                } else if (datas.size() == 7) {
                    FrameGone(8);
                    ImgSet(7);
                } else if (datas.size() == 6) {
                    FrameGone(7);
                    ImgSet(6);
                } else if (datas.size() == 5) {
                    FrameGone(6);
                    ImgSet(5);
                } else if (datas.size() == 4) {
                    FrameGone(5);
                    ImgSet(4);
                } else if (datas.size() == 3) {
                    FrameGone(4);
                    ImgSet(3);
                } else if (datas.size() == 2) {
                    FrameGone(3);
                    ImgSet(2);
                } else if (datas.size() == 1) {
                    FrameGone(2);
                    ImgSet(1);
                } else if (datas.size() == 0) {
                    FrameGone(1);
                    ImgSet(0);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker replies with RESULT_OK are handled. A cancelled picker leaves datas and the
        // grid unchanged.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // The returned list replaces datas rather than being added to it.
            datas = data.getStringArrayListExtra("select_result");
            for (int i = 0; i < datas.size(); i++) {
                // Logs each returned path with its index.
                MyLog.e("路径" + i + datas.get(i));
            }
            // Redraws the grid for the new count.
            imgVisible(datas.size());
        }
    }

    /**
     * Maps a picture count to a grid state. It shows size+1 cells, the extra one holding the add
     * icon, and fills the first size of them; at nine, every cell shows a picture and there is no
     * add cell. For example, size 3 gives FrameGone(4) and ImgSet(3). A size outside 0 to 9
     * matches no case and leaves the grid unchanged.
     */
    public void imgVisible(int size) {
        switch (size) {
            case 0:
                FrameGone(1);
                ImgSet(0);
                break;
            case 1:
                FrameGone(2);
                ImgSet(1);
                break;
            case 2:
                FrameGone(3);
                ImgSet(2);
                break;
            case 3:
                FrameGone(4);
                ImgSet(3);
                break;
            case 4:
                FrameGone(5);
                ImgSet(4);
                break;
            case 5:
                FrameGone(6);
                ImgSet(5);
                break;
            case 6:
                FrameGone(7);
                ImgSet(6);
                break;
            case 7:
                FrameGone(8);
                ImgSet(7);
                break;
            case 8:
                FrameGone(9);
                ImgSet(8);
                break;
            // Nine is the cap, so the frame count stays at 9 instead of size+1.
            case 9:
                FrameGone(9);
                ImgSet(9);
                break;
        }
    }

    public void imgintent() {
        // Opens the picker with the camera option, a limit of nine and select mode 1. The result
        // comes back to onActivityResult under REQUEST_IMAGE.
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", 9);
        intent.putExtra("select_count_mode", 1);
        // The current selection is passed only when it is non-empty, so the picker starts with
        // those pictures already chosen.
        if (datas != null && datas.size() > 0) {
            intent.putExtra("default_list", datas);
        }
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    // 显示前 num 个图片框
    public void FrameGone(int num) {
        // Frames past num are hidden in two ways. Unused frames in the same group of three as the
        // last shown frame become INVISIBLE, so they keep their space and the shown frames keep
        // their size and position. Whole later groups become GONE and take no space. For example,
        // num 4 leaves frames 1 to 4 visible, 5 and 6 invisible, and 7 to 9 gone. A num outside 1
        // to 9 changes nothing.
        switch (num) {
            case 1:
                frame1.setVisibility(View.VISIBLE);
                frame2.setVisibility(View.INVISIBLE);
                frame3.setVisibility(View.INVISIBLE);
                frame4.setVisibility(View.GONE);
                frame5.setVisibility(View.GONE);
                frame6.setVisibility(View.GONE);
                frame7.setVisibility(View.GONE);
                frame8.setVisibility(View.GONE);
                frame9.setVisibility(View.GONE);
                break;
            case 2:
                frame1.setVisibility(View.VISIBLE);
                frame2.setVisibility(View.VISIBLE);
                frame3.setVisibility(View.INVISIBLE);
                frame4.setVisibility(View.GONE);
                frame5.setVisibility(View.GONE);
                frame6.setVisibility(View.GONE);
                frame7.setVisibility(View.GONE);
                frame8.setVisibility(View.GONE);
                frame9.setVisibility(View.GONE);
                break;
            case 3:
                frame1.setVisibility(View.VISIBLE);
                frame2.setVisibility(View.VISIBLE);
                frame3.setVisibility(View.VISIBLE);
                frame4.setVisibility(View.GONE);
                frame5.setVisibility(View.GONE);
                frame6.setVisibility(View.GONE);
                frame7.setVisibility(View.GONE);
                frame8.setVisibility(View.GONE);
                frame9.setVisibility(View.GONE);
                break;
            case 4:
                frame1.setVisibility(View.VISIBLE);
                frame2.setVisibility(View.VISIBLE);
                frame3.setVisibility(View.VISIBLE);
                frame4.setVisibility(View.VISIBLE);
                frame5.setVisibility(View.INVISIBLE);
                frame6.setVisibility(View.INVISIBLE);
                frame7.setVisibility(View.GONE);
                frame8.setVisibility(View.GONE);
                frame9.setVisibility(View.GONE);
                break;
            case 5:
                frame1.setVisibility(View.VISIBLE);
                frame2.setVisibility(View.VISIBLE);
                frame3.setVisibility(View.VISIBLE);
                frame4.setVisibility(View.VISIBLE);
                frame5.setVisibility(View.VISIBLE);
                frame6.setVisibility(View.INVISIBLE);
                frame7.setVisibility(View.GONE);
                frame8.setVisibility(View.GONE);
                frame9.setVisibility(View.GONE);
                break;
            case 6:
                frame1.setVisibility(View.VISIBLE);
                frame2.setVisibility(View.VISIBLE);
                frame3.setVisibility(View.VISIBLE);
                frame4.setVisibility(View.VISIBLE);
                frame5.setVisibility(View.VISIBLE);
                frame6.setVisibility(View.VISIBLE);
                frame7.setVisibility(View.GONE);
                frame8.setVisibility(View.GONE);
                frame9.setVisibility(View.GONE);
                break;
            case 7:
                frame1.setVisibility(View.VISIBLE);
                frame2.setVisibility(View.VISIBLE);
                frame3.setVisibility(View.VISIBLE);
                frame4.setVisibility(View.VISIBLE);
                frame5.setVisibility(View.VISIBLE);
                frame6.setVisibility(View.VISIBLE);
                frame7.setVisibility(View.VISIBLE);
                frame8.setVisibility(View.INVISIBLE);
                frame9.setVisibility(View.INVISIBLE);
                break;
            case 8:
                frame1.setVisibility(View.VISIBLE);
                frame2.setVisibility(View.VISIBLE);
                frame3.setVisibility(View.VISIBLE);
                frame4.setVisibility(View.VISIBLE);
                frame5.setVisibility(View.VISIBLE);
                frame6.setVisibility(View.VISIBLE);
                frame7.setVisibility(View.VISIBLE);
                frame8.setVisibility(View.VISIBLE);
                frame9.setVisibility(View.INVISIBLE);
                break;
            case 9:
                frame1.setVisibility(View.VISIBLE);
                frame2.setVisibility(View.VISIBLE);
                frame3.setVisibility(View.VISIBLE);
                frame4.setVisibility(View.VISIBLE);
                frame5.setVisibility(View.VISIBLE);
                frame6.setVisibility(View.VISIBLE);
                frame7.setVisibility(View.VISIBLE);
                frame8.setVisibility(View.VISIBLE);
                frame9.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Loads the first datasize paths into cells 1 to datasize through the image loader, puts the
     * add icon in the next cell, turns clicks off on filled cells, and shows delete buttons
     * exactly on filled cells. datas must hold at least datasize entries, or the get calls throw.
     * Cells after the add cell keep their old image, but every caller pairs this method with
     * FrameGone, which hides those cells.
     */
    public void ImgSet(int datasize) {
        switch (datasize) {
            // With no pictures, cell 1 shows the add icon and every add slot is clickable.
            case 0:
                imgadd1.setImageResource(R.mipmap.add_pic);
                imgadd1.setClickable(true);
                imgadd2.setClickable(true);
                imgadd3.setClickable(true);
                imgadd4.setClickable(true);
                imgadd5.setClickable(true);
                imgadd6.setClickable(true);
                imgadd7.setClickable(true);
                imgadd8.setClickable(true);
                imgadd9.setClickable(true);
                img_delete1.setVisibility(View.GONE);
                img_delete2.setVisibility(View.GONE);
                img_delete3.setVisibility(View.GONE);
                img_delete4.setVisibility(View.GONE);
                img_delete5.setVisibility(View.GONE);
                img_delete6.setVisibility(View.GONE);
                img_delete7.setVisibility(View.GONE);
                img_delete8.setVisibility(View.GONE);
                img_delete9.setVisibility(View.GONE);
                break;
            case 1:
                ImageLoader.getInstance().displayImage("file://" + datas.get(0), imgadd1);
                imgadd2.setImageResource(R.mipmap.add_pic);
                imgadd1.setClickable(false);
                imgadd2.setClickable(true);
                imgadd3.setClickable(true);
                imgadd4.setClickable(true);
                imgadd5.setClickable(true);
                imgadd6.setClickable(true);
                imgadd7.setClickable(true);
                imgadd8.setClickable(true);
                imgadd9.setClickable(true);
                img_delete1.setVisibility(View.VISIBLE);
                img_delete2.setVisibility(View.GONE);
                img_delete3.setVisibility(View.GONE);
                img_delete4.setVisibility(View.GONE);
                img_delete5.setVisibility(View.GONE);
                img_delete6.setVisibility(View.GONE);
                img_delete7.setVisibility(View.GONE);
                img_delete8.setVisibility(View.GONE);
                img_delete9.setVisibility(View.GONE);
                break;
            case 2:
                ImageLoader.getInstance().displayImage("file://" + datas.get(0), imgadd1);
                ImageLoader.getInstance().displayImage("file://" + datas.get(1), imgadd2);
                imgadd3.setImageResource(R.mipmap.add_pic);
                imgadd1.setClickable(false);
                imgadd2.setClickable(false);
                imgadd3.setClickable(true);
                imgadd4.setClickable(true);
                imgadd5.setClickable(true);
                imgadd6.setClickable(true);
                imgadd7.setClickable(true);
                imgadd8.setClickable(true);
                imgadd9.setClickable(true);
                img_delete1.setVisibility(View.VISIBLE);
                img_delete2.setVisibility(View.VISIBLE);
                img_delete3.setVisibility(View.GONE);
                img_delete4.setVisibility(View.GONE);
                img_delete5.setVisibility(View.GONE);
                img_delete6.setVisibility(View.GONE);
                img_delete7.setVisibility(View.GONE);
                img_delete8.setVisibility(View.GONE);
                img_delete9.setVisibility(View.GONE);
                break;
            case 3:
                ImageLoader.getInstance().displayImage("file://" + datas.get(0), imgadd1);
                ImageLoader.getInstance().displayImage("file://" + datas.get(1), imgadd2);
                ImageLoader.getInstance().displayImage("file://" + datas.get(2), imgadd3);
                imgadd4.setImageResource(R.mipmap.add_pic);
                imgadd1.setClickable(false);
                imgadd2.setClickable(false);
                imgadd3.setClickable(false);
                imgadd4.setClickable(true);
                imgadd5.setClickable(true);
                imgadd6.setClickable(true);
                imgadd7.setClickable(true);
                imgadd8.setClickable(true);
                imgadd9.setClickable(true);
                img_delete1.setVisibility(View.VISIBLE);
                img_delete2.setVisibility(View.VISIBLE);
                img_delete3.setVisibility(View.VISIBLE);
                img_delete4.setVisibility(View.GONE);
                img_delete5.setVisibility(View.GONE);
                img_delete6.setVisibility(View.GONE);
                img_delete7.setVisibility(View.GONE);
                img_delete8.setVisibility(View.GONE);
                img_delete9.setVisibility(View.GONE);
                break;
            case 4:
                ImageLoader.getInstance().displayImage("file://" + datas.get(0), imgadd1);
                ImageLoader.getInstance().displayImage("file://" + datas.get(1), imgadd2);
                ImageLoader.getInstance().displayImage("file://" + datas.get(2), imgadd3);
                ImageLoader.getInstance().displayImage("file://" + datas.get(3), imgadd4);
                imgadd5.setImageResource(R.mipmap.add_pic);
                imgadd1.setClickable(false);
                imgadd2.setClickable(false);
                imgadd3.setClickable(false);
                imgadd4.setClickable(false);
                imgadd5.setClickable(true);
                imgadd6.setClickable(true);
                imgadd7.setClickable(true);
                imgadd8.setClickable(true);
                imgadd9.setClickable(true);
                img_delete1.setVisibility(View.VISIBLE);
                img_delete2.setVisibility(View.VISIBLE);
                img_delete3.setVisibility(View.VISIBLE);
                img_delete4.setVisibility(View.VISIBLE);
                img_delete5.setVisibility(View.GONE);
                img_delete6.setVisibility(View.GONE);
                img_delete7.setVisibility(View.GONE);
                img_delete8.setVisibility(View.GONE);
                img_delete9.setVisibility(View.GONE);
                break;
            case 5:
                ImageLoader.getInstance().displayImage("file://" + datas.get(0), imgadd1);
                ImageLoader.getInstance().displayImage("file://" + datas.get(1), imgadd2);
                ImageLoader.getInstance().displayImage("file://" + datas.get(2), imgadd3);
                ImageLoader.getInstance().displayImage("file://" + datas.get(3), imgadd4);
                ImageLoader.getInstance().displayImage("file://" + datas.get(4), imgadd5);
                imgadd6.setImageResource(R.mipmap.add_pic);
                imgadd1.setClickable(false);
                imgadd2.setClickable(false);
                imgadd3.setClickable(false);
                imgadd4.setClickable(false);
                imgadd5.setClickable(false);
                imgadd6.setClickable(true);
                imgadd7.setClickable(true);
                imgadd8.setClickable(true);
                imgadd9.setClickable(true);
                img_delete1.setVisibility(View.VISIBLE);
                img_delete2.setVisibility(View.VISIBLE);
                img_delete3.setVisibility(View.VISIBLE);
                img_delete4.setVisibility(View.VISIBLE);
                img_delete5.setVisibility(View.VISIBLE);
                img_delete6.setVisibility(View.GONE);
                img_delete7.setVisibility(View.GONE);
                img_delete8.setVisibility(View.GONE);
                img_delete9.setVisibility(View.GONE);
                break;
            case 6:
                ImageLoader.getInstance().displayImage("file://" + datas.get(0), imgadd1);
                ImageLoader.getInstance().displayImage("file://" + datas.get(1), imgadd2);
                ImageLoader.getInstance().displayImage("file://" + datas.get(2), imgadd3);
                ImageLoader.getInstance().displayImage("file://" + datas.get(3), imgadd4);
                ImageLoader.getInstance().displayImage("file://" + datas.get(4), imgadd5);
                ImageLoader.getInstance().displayImage("file://" + datas.get(5), imgadd6);
                imgadd7.setImageResource(R.mipmap.add_pic);
                imgadd1.setClickable(false);
                imgadd2.setClickable(false);
                imgadd3.setClickable(false);
                imgadd4.setClickable(false);
                imgadd5.setClickable(false);
                imgadd6.setClickable(false);
                imgadd7.setClickable(true);
                imgadd8.setClickable(true);
                imgadd9.setClickable(true);
                img_delete1.setVisibility(View.VISIBLE);
                img_delete2.setVisibility(View.VISIBLE);
                img_delete3.setVisibility(View.VISIBLE);
                img_delete4.setVisibility(View.VISIBLE);
                img_delete5.setVisibility(View.VISIBLE);
                img_delete6.setVisibility(View.VISIBLE);
                img_delete7.setVisibility(View.GONE);
                img_delete8.setVisibility(View.GONE);
                img_delete9.setVisibility(View.GONE);
                break;
            case 7:
                ImageLoader.getInstance().displayImage("file://" + datas.get(0), imgadd1);
                ImageLoader.getInstance().displayImage("file://" + datas.get(1), imgadd2);
                ImageLoader.getInstance().displayImage("file://" + datas.get(2), imgadd3);
                ImageLoader.getInstance().displayImage("file://" + datas.get(3), imgadd4);
                ImageLoader.getInstance().displayImage("file://" + datas.get(4), imgadd5);
                ImageLoader.getInstance().displayImage("file://" + datas.get(5), imgadd6);
                ImageLoader.getInstance().displayImage("file://" + datas.get(6), imgadd7);
                imgadd8.setImageResource(R.mipmap.add_pic);
                imgadd1.setClickable(false);
                imgadd2.setClickable(false);
                imgadd3.setClickable(false);
                imgadd4.setClickable(false);
                imgadd5.setClickable(false);
                imgadd6.setClickable(false);
                imgadd7.setClickable(false);
                imgadd8.setClickable(true);
                imgadd9.setClickable(true);
                img_delete1.setVisibility(View.VISIBLE);
                img_delete2.setVisibility(View.VISIBLE);
                img_delete3.setVisibility(View.VISIBLE);
                img_delete4.setVisibility(View.VISIBLE);
                img_delete5.setVisibility(View.VISIBLE);
                img_delete6.setVisibility(View.VISIBLE);
                img_delete7.setVisibility(View.VISIBLE);
                img_delete8.setVisibility(View.GONE);
                img_delete9.setVisibility(View.GONE);
                break;
            case 8:
                ImageLoader.getInstance().displayImage("file://" + datas.get(0), imgadd1);
                ImageLoader.getInstance().displayImage("file://" + datas.get(1), imgadd2);
                ImageLoader.getInstance().displayImage("file://" + datas.get(2), imgadd3);
                ImageLoader.getInstance().displayImage("file://" + datas.get(3), imgadd4);
                ImageLoader.getInstance().displayImage("file://" + datas.get(4), imgadd5);
                ImageLoader.getInstance().displayImage("file://" + datas.get(5), imgadd6);
                ImageLoader.getInstance().displayImage("file://" + datas.get(6), imgadd7);
                ImageLoader.getInstance().displayImage("file://" + datas.get(7), imgadd8);
                imgadd9.setImageResource(R.mipmap.add_pic);
                imgadd1.setClickable(false);
                imgadd2.setClickable(false);
                imgadd3.setClickable(false);
                imgadd4.setClickable(false);
                imgadd5.setClickable(false);
                imgadd6.setClickable(false);
                imgadd7.setClickable(false);
                imgadd8.setClickable(false);
                imgadd9.setClickable(true);
                img_delete1.setVisibility(View.VISIBLE);
                img_delete2.setVisibility(View.VISIBLE);
                img_delete3.setVisibility(View.VISIBLE);
                img_delete4.setVisibility(View.VISIBLE);
                img_delete5.setVisibility(View.VISIBLE);
                img_delete6.setVisibility(View.VISIBLE);
                img_delete7.setVisibility(View.VISIBLE);
                img_delete8.setVisibility(View.VISIBLE);
                img_delete9.setVisibility(View.GONE);
                break;
            // At nine, no add icon is placed and no cell is clickable, so the add slots can open
            // the picker again only after a delete.
            case 9:
                ImageLoader.getInstance().displayImage("file://" + datas.get(0), imgadd1);
                ImageLoader.getInstance().displayImage("file://" + datas.get(1), imgadd2);
                ImageLoader.getInstance().displayImage("file://" + datas.get(2), imgadd3);
                ImageLoader.getInstance().displayImage("file://" + datas.get(3), imgadd4);
                ImageLoader.getInstance().displayImage("file://" + datas.get(4), imgadd5);
                ImageLoader.getInstance().displayImage("file://" + datas.get(5), imgadd6);
                ImageLoader.getInstance().displayImage("file://" + datas.get(6), imgadd7);
                ImageLoader.getInstance().displayImage("file://" + datas.get(7), imgadd8);
                ImageLoader.getInstance().displayImage("file://" + datas.get(8), imgadd9);
                imgadd1.setClickable(false);
                imgadd2.setClickable(false);
                imgadd3.setClickable(false);
                imgadd4.setClickable(false);
                imgadd5.setClickable(false);
                imgadd6.setClickable(false);
                imgadd7.setClickable(false);
                imgadd8.setClickable(false);
                imgadd9.setClickable(false);
                img_delete1.setVisibility(View.VISIBLE);
                img_delete2.setVisibility(View.VISIBLE);
                img_delete3.setVisibility(View.VISIBLE);
                img_delete4.setVisibility(View.VISIBLE);
                img_delete5.setVisibility(View.VISIBLE);
                img_delete6.setVisibility(View.VISIBLE);
                img_delete7.setVisibility(View.VISIBLE);
                img_delete8.setVisibility(View.VISIBLE);
                img_delete9.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onRatingChange(float ratingCount) {
        // Stores the latest rating. requestData reads it only when it builds the score field, so a
        // change made after a submission affects only a later one.
        score = ratingCount;
    }
}
