/*
 * Shows a seller's profile fetched by seller id: header image, name, score, order count, address
 * and opening hours, plus lists of comments and cars. It also lets the user save or unsave the
 * seller, and open the address on a map web page. initView reads the id from the bundle and sizes
 * the header views. initData then calls requestData, whose SELLER response is stored in
 * persondetailBean and drawn by updateUI. A SAVE or DELSAVE success simply runs requestData again,
 * so the saved label is redrawn from the server's care_status rather than toggled locally.
 */
package com.example.cdlinglu.rent.ui.user;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.adapter.CarCommentAdapter;
import com.example.cdlinglu.rent.adapter.CarListAdapter;
import com.example.cdlinglu.rent.bean.PersondetailBean;
import com.example.cdlinglu.rent.bean.PersondetailcaList;
import com.example.cdlinglu.rent.bean.PersondetailcommentBean;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyLog;
import com.hy.http.AjaxParams;

import java.util.ArrayList;
import java.util.List;

public class CardetailActivity extends BaseActivity implements IAdapterListener {
    private LinearLayout lly_back, lly_backs;
    private ImageView img_back;
    private TextView txt_bigname, txt_score, txt_totalnum, text_save, txt_name, txt_area, txt_time;
    /**
     * Screen width in pixels, cached in initView and used only to size the header views.
     */
    private int width;
    /**
     * Seller id from the C_FLAG extra, sent as "sid" when loading the profile; the save calls use
     * the profile's own id instead.
     */
    private String sid;
    private ListView listcomment, listowner;
    private CarCommentAdapter adapter;
    private CarListAdapter carAdapter;
    /**
     * Both lists start empty and are replaced by the lists from each SELLER response before being
     * handed to the adapters.
     */
    private List<PersondetailcommentBean> commentdatas = new ArrayList<>();
    private List<PersondetailcaList> carlist = new ArrayList<>();
    private TextView no_car, no_Comment;
    /**
     * Latest SELLER response; it is null until the first one arrives, and the click handlers check
     * for that.
     */
    private PersondetailBean persondetailBean;

    @Override
    public int initLayoutId() {
        return R.layout.act_cardetail;
    }

    @Override
    public void initView() {
        hideHeader();
        // Without a seller id nothing can be loaded, so the screen closes at once; the return
        // skips the view lookups, and initData then finds sid still null.
        if (getBundle() == null || getBundle().getString("C_FLAG") == null) {
            finish();
            return;
        }
        width = getResources().getDisplayMetrics().widthPixels;
        sid = getBundle().getString("C_FLAG");
        img_back = getView(R.id.img_back);
        img_back.getLayoutParams().width = width;
        // The header is two thirds of the screen width, with the integer division done first:
        // width 1080 gives 1080/3 = 360, then 720; width 1081 also gives 720.
        img_back.getLayoutParams().height = width / 3 * 2;
        lly_back = getViewAndClick(R.id.lly_back);
        lly_backs = getView(R.id.lly_backs);
        lly_backs.getLayoutParams().width = width;
        lly_backs.getLayoutParams().height = width / 3 * 2;
        txt_bigname = getView(R.id.txt_bigname);
        txt_score = getView(R.id.txt_score);
        txt_totalnum = getView(R.id.txt_totalnum);
        // This label is the save/unsave toggle, so it is registered for clicks as well as looked
        // up.
        text_save = getViewAndClick(R.id.text_save);
        txt_name = getView(R.id.txt_name);
        txt_area = getView(R.id.txt_area);
        txt_time = getView(R.id.txt_time);
        // The map button needs only a click handler, so no field keeps it.
        setOnClickListener(R.id.btn_location);
        listcomment = getView(R.id.list_myscore);
        listowner = getView(R.id.list_mycar);
        no_car = getView(R.id.no_car);
        no_Comment = getView(R.id.no_Comment);
    }

    @Override
    public void initData() {
        if (sid != null)
            requestData();
    }

    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        params.put("sid", sid);
        // The loading dialog is shown for the full profile load, while both save calls turn it
        // off; the body is parsed as PersondetailBean and comes back under the SELLER code.
        getClient().setShowDialog(true);
        getClient().post(R.string.SELLER, params, PersondetailBean.class);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        switch (result.getRequestCode()) {
            case R.string.SELLER:
                // A null body keeps the previous profile and leaves the screen as it was.
                if (result.getObj() != null) {
                    persondetailBean = (PersondetailBean) result.getObj();
                    updateUI();
                }
                break;
            // After saving or unsaving, the whole profile is reloaded so the label follows the
            // server's care_status.
            case R.string.DELSAVE:
            case R.string.SAVE:
                requestData();
                break;
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
    }

    @Override
    public void updateUI() {
        ComUtil.displayImage(context, img_back, persondetailBean.getHead());
        // A missing or empty nickname shows "--", and score and order count fall back to "0.0".
        txt_bigname.setText(HyUtil.isNoEmpty(persondetailBean.getNickname()) ? persondetailBean.getNickname() : "--");
        txt_score.setText(HyUtil.isNoEmpty(persondetailBean.getScore()) ? persondetailBean.getScore() : "0.0");
        txt_totalnum.setText(HyUtil.isNoEmpty(persondetailBean.getTotalorder()) ? persondetailBean.getTotalorder() : "0.0");
        // care_status 1 means saved and shows the red label; any other value shows the unsaved
        // label in the theme colour. The click handler uses the same test to choose unsave or
        // save.
        if (persondetailBean.getCare_status() == 1) {
            text_save.setText("已收藏");
            text_save.setTextColor(getResources().getColor(R.color.red));
        } else {
            text_save.setText("收藏");
            text_save.setTextColor(getResources().getColor(R.color.theme));
        }
        // Here only null falls back to getName; an empty nickname is shown as it is, unlike the
        // header line above, which uses isNoEmpty.
        txt_name.setText(persondetailBean.getNickname() != null ? persondetailBean.getNickname() : persondetailBean.getName());
        txt_area.setText(persondetailBean.getAddress() !=null? "地址:" + persondetailBean.getAddress() : "地址:--");
        // The opening hours are fixed text and do not come from the response.
        String time = "8:00-24:00";
        txt_time.setText("营业时间：" + time);

        // Only null hides the list: an empty list still shows the list view and hides the
        // no-comment label. The car list below follows the same rule.
        if (persondetailBean.getComment() != null) {
            no_Comment.setVisibility(View.GONE);
            commentdatas = persondetailBean.getComment();
            listcomment.setVisibility(View.VISIBLE);
            updateCommentlist();
        } else {
            no_Comment.setVisibility(View.VISIBLE);
            listcomment.setVisibility(View.GONE);
        }
        if (persondetailBean.getCar() != null) {
            no_car.setVisibility(View.GONE);
            listowner.setVisibility(View.VISIBLE);
            carlist = persondetailBean.getCar();
            updateCarlist();
        } else {
            no_car.setVisibility(View.VISIBLE);
            listowner.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter is built on the first load and reused on later reloads, for example after a
     * save, so the ListView keeps one adapter.
     */
    private void updateCarlist() {
        if (carAdapter == null) {
            carAdapter = new CarListAdapter(context, carlist);
            listowner.setAdapter(carAdapter);
        } else {
            carAdapter.refresh(carlist);
        }
    }

    /**
     * Same create-once, refresh-later pattern as updateCarlist, for the comment list.
     */
    private void updateCommentlist() {
        if (adapter == null) {
            adapter = new CarCommentAdapter(context, commentdatas);
            listcomment.setAdapter(adapter);
        } else {
            adapter.refresh(commentdatas);
        }
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.text_save:
                // Save and location wait for the profile.
                if (persondetailBean == null)
                    break;
                if (persondetailBean.getCare_status() == 1) {
                    CancleRequest();
                } else {
                    SaveRequest();
                }
                break;
            case R.id.lly_back:
                finish();
                break;
            case R.id.btn_location:
                // The map page needs the address from the profile, so this waits for the first
                // response just as saving does.
                if (persondetailBean == null)
                    break;
                // The address is URL-encoded so that spaces and non-ASCII text stay intact inside
                // the query string.
                String address = "address="+Uri.encode(persondetailBean.getAddress());
                String uristr = "http://api.map.baidu.com/geocoder?" + address + "&output=html&src=YOUR_APP_SOURCE";
                MyLog.e(uristr);
                Uri uri = Uri.parse(uristr);
                // The page is opened through an ACTION_VIEW intent, so whichever installed app
                // handles http links shows it.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onViewClick(int id, Object obj, int position) {

    }

    /**
     * Posts under SAVE with the dialog off, so the toggle stays quiet; success reloads the profile
     * through onRequestSuccess.
     */
    private void SaveRequest() {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        params.put("sid", persondetailBean.getId());
        getClient().setShowDialog(false);
        getClient().post(R.string.SAVE, params, String.class);
    }

    /**
     * Same as SaveRequest for removing the seller, posted under DELSAVE.
     */
    private void CancleRequest() {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        params.put("sid", persondetailBean.getId());
        getClient().setShowDialog(false);
        getClient().post(R.string.DELSAVE, params, String.class);
    }
}
