/*
 * Lets the user pick up to nine pictures and shows them in a three-by-three grid of square slots,
 * each slot with its own delete icon. The chosen file paths come back from
 * MultiImageSelectorActivity in onActivityResult and are kept in datas, whose order is the slot
 * order. Each place that changes datas then calls FrameGone to show the first n+1 frames and
 * ImgSet to load the first n pictures and put the add icon in slot n+1, with imgVisible pairing
 * the two calls. initData already drives the grid, so it needs the views that initView binds.
 */
package com.example.cdlinglu.rent.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.example.cdlinglu.rent.utils.PicUtil.MultiImageSelectorActivity;
import com.hy.frame.util.MyLog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The slots are handled through nine separate fields per kind, so adding or removing a slot means
 * touching initView, the switch in onViewClick, and every case of imgVisible, FrameGone and ImgSet
 * together.
 */
public class SendPicActivity extends BaseActivity {
    /**
     * Paths of the chosen pictures; index i is shown in slot i+1, so removing an entry shifts
     * every later picture one slot to the left on the next ImgSet call.
     */
    private ArrayList<String> datas;
    /**
     * Request code passed to startActivityForResult in imgintent and checked in onActivityResult,
     * so that results from other launched activities are ignored.
     */
    private static final int REQUEST_IMAGE = 2;
    /**
     * Screen width in pixels, read once in initView and used only to size the frames.
     */
    private int width;
    /**
     * Containers of the nine slots; FrameGone only toggles them between VISIBLE and INVISIBLE, so
     * hidden slots keep their place in the grid.
     */
    private FrameLayout frame1,frame2,frame3,frame4,frame5,frame6,frame7,frame8,frame9;
    /**
     * Per-slot image views that show either a loaded picture or the add icon; clicks on them open
     * the picker while they are clickable.
     */
    private ImageView imgadd1, imgadd2,imgadd3, imgadd4,imgadd5, imgadd6,imgadd7, imgadd8,imgadd9;
    /**
     * Per-slot delete icons; ImgSet shows one only when its slot holds a picture.
     */
    private ImageView img_delete1,img_delete2,img_delete3,img_delete4,img_delete5,img_delete6,img_delete7,img_delete8,img_delete9;

    /**
     * Supplies the layout whose ids (img_addpicN, frameN, img_deleteN) are looked up in initView.
     */
    @Override
    public int initLayoutId() {
        return R.layout.act_sendpic;
    }

    /**
     * Binds all slot views and sizes the frames; it must run before any imgVisible, FrameGone or
     * ImgSet call, because those dereference the fields set here.
     */
    @Override
    public void initView() {
        // Back button on the left and a text button on the right; the right tap arrives in
        // onRightClick.
        initHeaderBackTxt(R.string.send, R.string.commit);
        // Full display width in pixels, not the width of the parent layout, so the frame size
        // below does not account for any padding the layout adds.
        width = context.getResources().getDisplayMetrics().widthPixels;
        // Add views are fetched with getViewAndClick, and their ids are the ones onViewClick
        // switches on to open the picker.
        imgadd1 = getViewAndClick(R.id.img_addpic1);
        imgadd2 = getViewAndClick(R.id.img_addpic2);
        imgadd3 = getViewAndClick(R.id.img_addpic3);
        imgadd4 = getViewAndClick(R.id.img_addpic4);
        imgadd5 = getViewAndClick(R.id.img_addpic5);
        imgadd6 = getViewAndClick(R.id.img_addpic6);
        imgadd7 = getViewAndClick(R.id.img_addpic7);
        imgadd8 = getViewAndClick(R.id.img_addpic8);
        imgadd9 = getViewAndClick(R.id.img_addpic9);

        // Frames are fetched with getView because they only act as containers; taps go to the add
        // and delete views inside them.
        frame1 = getView(R.id.frame1);
        frame2 = getView(R.id.frame2);
        frame3 = getView(R.id.frame3);
        frame4 = getView(R.id.frame4);
        frame5 = getView(R.id.frame5);
        frame6 = getView(R.id.frame6);
        frame7 = getView(R.id.frame7);
        frame8 = getView(R.id.frame8);
        frame9 = getView(R.id.frame9);

        // Each frame becomes a square one third of the screen wide less 20 pixels; on a 1080-pixel
        // screen 1080/3 = 360 and 360 - 20 = 340, so three slots take 1020 pixels and leave 60 for
        // spacing. The integer division rounds down, so 1081 still gives 340.
        frame1.getLayoutParams().width = width/3 - 20;
        frame1.getLayoutParams().height = (width/3) - 20;
        frame2.getLayoutParams().width = width/3 - 20;
        frame2.getLayoutParams().height = (width/3) - 20;
        frame3.getLayoutParams().width = width/3 - 20;
        frame3.getLayoutParams().height = (width/3) - 20;
        frame4.getLayoutParams().width = width/3 - 20;
        frame4.getLayoutParams().height = (width/3) - 20;
        frame5.getLayoutParams().width = width/3 - 20;
        frame5.getLayoutParams().height = (width/3) - 20;
        frame6.getLayoutParams().width = width/3 - 20;
        frame6.getLayoutParams().height = (width/3) - 20;
        frame7.getLayoutParams().width = width/3 - 20;
        frame7.getLayoutParams().height = (width/3) - 20;
        frame8.getLayoutParams().width = width/3 - 20;
        frame8.getLayoutParams().height = (width/3) - 20;
        frame9.getLayoutParams().width = width/3 - 20;
        frame9.getLayoutParams().height = (width/3) - 20;

        // Delete icons also get click handling, and onViewClick maps each one to the index it
        // removes from datas.
        img_delete1 = getViewAndClick(R.id.img_delete1);
        img_delete2 = getViewAndClick(R.id.img_delete2);
        img_delete3= getViewAndClick(R.id.img_delete3);
        img_delete4 = getViewAndClick(R.id.img_delete4);
        img_delete5 = getViewAndClick(R.id.img_delete5);
        img_delete6= getViewAndClick(R.id.img_delete6);
        img_delete7= getViewAndClick(R.id.img_delete7);
        img_delete8 = getViewAndClick(R.id.img_delete8);
        img_delete9= getViewAndClick(R.id.img_delete9);
    }

    /**
     * Starts with an empty list so that the size checks and remove calls in onViewClick never meet
     * a null list before the first picker result.
     */
    @Override
    public void initData() {
        datas = new ArrayList<>();
        // Zero pictures: only the first frame is visible and it shows the add icon, with every
        // delete icon hidden.
        imgVisible(0);
    }

    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {

    }

    /**
     * Dispatches on the view id: any add slot opens the picker, and delete icon N removes entry
     * N-1 from datas and redraws the grid for the new size.
     */
    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            // All nine add ids share one action. An add view sits inside a frame that FrameGone
            // may have made INVISIBLE, and Android delivers no touches to an invisible view or its
            // children, so in practice only the first empty slot can be tapped.
            case R.id.img_addpic1:
            case R.id.img_addpic2:
            case R.id.img_addpic3:
            case R.id.img_addpic4:
            case R.id.img_addpic5:
            case R.id.img_addpic6:
            case R.id.img_addpic7:
            case R.id.img_addpic8:
            case R.id.img_addpic9:
                // The picker receives the current selection and returns the full new list, so no
                // slot index is needed here.
                imgintent();
                break;
            // Delete icon 1 removes index 0; the icon is visible only when slot 1 holds a picture,
            // so datas is non-empty at this point.
            case R.id.img_delete1:
                datas.remove(0);
                // After one removal the size is between 0 and 8, and each branch is the same pair
                // imgVisible(size) would call: with 5 pictures and delete 3, index 2 goes, size is
                // 4, FrameGone(5) shows frames 1 to 5 and ImgSet(4) reloads paths 0 to 3 into
                // slots 1 to 4 and puts the add icon in slot 5.
                if(datas.size() == 8){
                    FrameGone(9);
                    ImgSet(8);
                }
                else if(datas.size() == 7){
                    FrameGone(8);
                    ImgSet(7);
                }
                else if(datas.size() == 6){
                    FrameGone(7);
                    ImgSet(6);
                }
                else if(datas.size() == 5){
                    FrameGone(6);
                    ImgSet(5);
                }
                else if(datas.size() == 4){
                    FrameGone(5);
                    ImgSet(4);
                }
                else if(datas.size() == 3){
                    FrameGone(4);
                    ImgSet(3);
                }
                else if(datas.size() == 2){
                    FrameGone(3);
                    ImgSet(2);
                }
                else if(datas.size() == 1){
                    FrameGone(2);
                    ImgSet(1);
                }else if(datas.size() == 0){
                    FrameGone(1);
                    ImgSet(0);
                }
                break;
            // Delete icon 2 removes index 1, and the later paths move down one slot when ImgSet
            // reloads them; the size checks below match those under delete icon 1.
            case R.id.img_delete2:
                datas.remove(1);
                if(datas.size() == 8){
                    FrameGone(9);
                    ImgSet(8);
                }
                else if(datas.size() == 7){
                    FrameGone(8);
                    ImgSet(7);
                }
                else if(datas.size() == 6){
                    FrameGone(7);
                    ImgSet(6);
                }
                else if(datas.size() == 5){
                    FrameGone(6);
                    ImgSet(5);
                }
                else if(datas.size() == 4){
                    FrameGone(5);
                    ImgSet(4);
                }
                else if(datas.size() == 3){
                    FrameGone(4);
                    ImgSet(3);
                }
                else if(datas.size() == 2){
                    FrameGone(3);
                    ImgSet(2);
                }
                else if(datas.size() == 1){
                    FrameGone(2);
                    ImgSet(1);
                }else if(datas.size() == 0){
                    FrameGone(1);
                    ImgSet(0);
                }
                break;
            // Index 2 for slot 3; the redraw is the same size-driven chain as for the other delete
            // icons.
            case R.id.img_delete3:
                datas.remove(2);
                if(datas.size() == 8){
                    FrameGone(9);
                    ImgSet(8);
                }
                else if(datas.size() == 7){
                    FrameGone(8);
                    ImgSet(7);
                }
                else if(datas.size() == 6){
                    FrameGone(7);
                    ImgSet(6);
                }
                else if(datas.size() == 5){
                    FrameGone(6);
                    ImgSet(5);
                }
                else if(datas.size() == 4){
                    FrameGone(5);
                    ImgSet(4);
                }
                else if(datas.size() == 3){
                    FrameGone(4);
                    ImgSet(3);
                }
                else if(datas.size() == 2){
                    FrameGone(3);
                    ImgSet(2);
                }
                else if(datas.size() == 1){
                    FrameGone(2);
                    ImgSet(1);
                }else if(datas.size() == 0){
                    FrameGone(1);
                    ImgSet(0);
                }
                break;
            // Index 3 for slot 4; the icon is visible only when at least four pictures are held.
            case R.id.img_delete4:
                datas.remove(3);
                if(datas.size() == 8){
                    FrameGone(9);
                    ImgSet(8);
                }
                else if(datas.size() == 7){
                    FrameGone(8);
                    ImgSet(7);
                }
                else if(datas.size() == 6){
                    FrameGone(7);
                    ImgSet(6);
                }
                else if(datas.size() == 5){
                    FrameGone(6);
                    ImgSet(5);
                }
                else if(datas.size() == 4){
                    FrameGone(5);
                    ImgSet(4);
                }
                else if(datas.size() == 3){
                    FrameGone(4);
                    ImgSet(3);
                }
                else if(datas.size() == 2){
                    FrameGone(3);
                    ImgSet(2);
                }
                else if(datas.size() == 1){
                    FrameGone(2);
                    ImgSet(1);
                }else if(datas.size() == 0){
                    FrameGone(1);
                    ImgSet(0);
                }
                break;
            // Index 4 for slot 5.
            case R.id.img_delete5:
                datas.remove(4);
                if(datas.size() == 8){
                    FrameGone(9);
                    ImgSet(8);
                }
                else if(datas.size() == 7){
                    FrameGone(8);
                    ImgSet(7);
                }
                else if(datas.size() == 6){
                    FrameGone(7);
                    ImgSet(6);
                }
                else if(datas.size() == 5){
                    FrameGone(6);
                    ImgSet(5);
                }
                else if(datas.size() == 4){
                    FrameGone(5);
                    ImgSet(4);
                }
                else if(datas.size() == 3){
                    FrameGone(4);
                    ImgSet(3);
                }
                else if(datas.size() == 2){
                    FrameGone(3);
                    ImgSet(2);
                }
                else if(datas.size() == 1){
                    FrameGone(2);
                    ImgSet(1);
                }else if(datas.size() == 0){
                    FrameGone(1);
                    ImgSet(0);
                }
                break;
            // Index 5 for slot 6.
            case R.id.img_delete6:
                datas.remove(5);
                if(datas.size() == 8){
                    FrameGone(9);
                    ImgSet(8);
                }
                else if(datas.size() == 7){
                    FrameGone(8);
                    ImgSet(7);
                }
                else if(datas.size() == 6){
                    FrameGone(7);
                    ImgSet(6);
                }
                else if(datas.size() == 5){
                    FrameGone(6);
                    ImgSet(5);
                }
                else if(datas.size() == 4){
                    FrameGone(5);
                    ImgSet(4);
                }
                else if(datas.size() == 3){
                    FrameGone(4);
                    ImgSet(3);
                }
                else if(datas.size() == 2){
                    FrameGone(3);
                    ImgSet(2);
                }
                else if(datas.size() == 1){
                    FrameGone(2);
                    ImgSet(1);
                }else if(datas.size() == 0){
                    FrameGone(1);
                    ImgSet(0);
                }
                break;
            // Index 6 for slot 7.
            case R.id.img_delete7:
                datas.remove(6);
                if(datas.size() == 8){
                    FrameGone(9);
                    ImgSet(8);
                }
                else if(datas.size() == 7){
                    FrameGone(8);
                    ImgSet(7);
                }
                else if(datas.size() == 6){
                    FrameGone(7);
                    ImgSet(6);
                }
                else if(datas.size() == 5){
                    FrameGone(6);
                    ImgSet(5);
                }
                else if(datas.size() == 4){
                    FrameGone(5);
                    ImgSet(4);
                }
                else if(datas.size() == 3){
                    FrameGone(4);
                    ImgSet(3);
                }
                else if(datas.size() == 2){
                    FrameGone(3);
                    ImgSet(2);
                }
                else if(datas.size() == 1){
                    FrameGone(2);
                    ImgSet(1);
                }else if(datas.size() == 0){
                    FrameGone(1);
                    ImgSet(0);
                }
                break;
            // Index 7 for slot 8.
            case R.id.img_delete8:
                datas.remove(7);
                if(datas.size() == 8){
                    FrameGone(9);
                    ImgSet(8);
                }
                else if(datas.size() == 7){
                    FrameGone(8);
                    ImgSet(7);
                }
                else if(datas.size() == 6){
                    FrameGone(7);
                    ImgSet(6);
                }
                else if(datas.size() == 5){
                    FrameGone(6);
                    ImgSet(5);
                }
                else if(datas.size() == 4){
                    FrameGone(5);
                    ImgSet(4);
                }
                else if(datas.size() == 3){
                    FrameGone(4);
                    ImgSet(3);
                }
                else if(datas.size() == 2){
                    FrameGone(3);
                    ImgSet(2);
                }
                else if(datas.size() == 1){
                    FrameGone(2);
                    ImgSet(1);
                }else if(datas.size() == 0){
                    FrameGone(1);
                    ImgSet(0);
                }
                break;
            // Index 8 for slot 9, reachable only with nine pictures, so the size after removal is
            // always 8 and the first branch runs.
            case R.id.img_delete9:
                datas.remove(8);
                if(datas.size() == 8){
                    FrameGone(9);
                    ImgSet(8);
                }
                else if(datas.size() == 7){
                    FrameGone(8);
                    ImgSet(7);
                }
                else if(datas.size() == 6){
                    FrameGone(7);
                    ImgSet(6);
                }
                else if(datas.size() == 5){
                    FrameGone(6);
                    ImgSet(5);
                }
                else if(datas.size() == 4){
                    FrameGone(5);
                    ImgSet(4);
                }
                else if(datas.size() == 3){
                    FrameGone(4);
                    ImgSet(3);
                }
                else if(datas.size() == 2){
                    FrameGone(3);
                    ImgSet(2);
                }
                else if(datas.size() == 1){
                    FrameGone(2);
                    ImgSet(1);
                }else if(datas.size() == 0){
                    FrameGone(1);
                    ImgSet(0);
                }
                break;
        }
    }


    @Override
    public void onRightClick() {
        super.onRightClick();
    }

    /**
     * Handles the picker result; the returned list replaces datas instead of being added to it,
     * which works because imgintent passed the current list as the default selection.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for REQUEST_IMAGE are handled here, and only when the picker reports
        // RESULT_OK; a cancelled pick leaves datas and the grid as they were.
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                // The list comes from the "select_result" extra, so this key must match what the
                // picker puts into its result intent.
                datas = data.getStringArrayListExtra("select_result");
                // Logs each path with its index, written directly before the path with no
                // separator.
                for(int i = 0;i < datas.size();i++) {
                    MyLog.e("路径" + i + datas.get(i));

                }
                // Redraws the grid for the new count, from 0 to the picker's limit of 9.
                imgVisible(datas.size());
            }
        }
    }

    /**
     * Shows num+1 frames and fills num of them, so the slot after the last picture holds the add
     * icon; num 9 shows all nine frames filled and no add slot. A num outside 0 to 9 matches no
     * case and leaves the views unchanged.
     */
    public void imgVisible(int num){
        switch (num){
            // No pictures: frame 1 alone is visible and shows the add icon.
            case 0:
                FrameGone(1);
                ImgSet(0);
                break;
            // One picture in slot 1, add icon in slot 2, frames 3 to 9 hidden.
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
            // Nine pictures is the maximum, so FrameGone(9) shows every frame and ImgSet(9) fills
            // all of them without an add slot, unlike case 8, which leaves slot 9 as the add slot.
            case 9:
                FrameGone(9);
                ImgSet(9);
                break;
        }
    }

    /**
     * Opens the multi-image picker with options passed as intent extras; the result comes back in
     * onActivityResult under REQUEST_IMAGE.
     */
    public void imgintent(){
        // Explicit intent aimed at the picker activity inside this app.
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", true);
        // 最大图片选择数量
        intent.putExtra("max_select_count",9);
        // 设置选择模式
        intent.putExtra("select_count_mode",1);
        // 默认选择
        if (datas != null && datas.size() > 0) {
            // Passes the current paths so the picker starts with them selected; it is skipped for
            // an empty or null list, so the first pick starts with nothing selected.
            intent.putExtra("default_list", datas);
        }
        // The result only reaches onActivityResult if this request code matches REQUEST_IMAGE
        // there.
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * Makes frames 1 to num VISIBLE and the rest INVISIBLE; INVISIBLE keeps their space, so the
     * visible slots stay in fixed grid positions. Each case sets all nine frames, so the result
     * does not depend on earlier calls. num must be 1 to 9; any other value changes nothing.
     */
    public void FrameGone(int num){
        switch(num){
            // One visible frame, used both for the empty state and for one held picture plus
            // nothing else; the caller pairs it with ImgSet(0).
            case 1:
                frame1.setVisibility(View.VISIBLE);
                frame2.setVisibility(View.INVISIBLE);
                frame3.setVisibility(View.INVISIBLE);
                frame4.setVisibility(View.INVISIBLE);
                frame5.setVisibility(View.INVISIBLE);
                frame6.setVisibility(View.INVISIBLE);
                frame7.setVisibility(View.INVISIBLE);
                frame8.setVisibility(View.INVISIBLE);
                frame9.setVisibility(View.INVISIBLE);
                break;
            case 2:
                frame1.setVisibility(View.VISIBLE);
                frame2.setVisibility(View.VISIBLE);
                frame3.setVisibility(View.INVISIBLE);
                frame4.setVisibility(View.INVISIBLE);
                frame5.setVisibility(View.INVISIBLE);
                frame6.setVisibility(View.INVISIBLE);
                frame7.setVisibility(View.INVISIBLE);
                frame8.setVisibility(View.INVISIBLE);
                frame9.setVisibility(View.INVISIBLE);
                break;
            case 3:
                frame1.setVisibility(View.VISIBLE);
                frame2.setVisibility(View.VISIBLE);
                frame3.setVisibility(View.VISIBLE);
                frame4.setVisibility(View.INVISIBLE);
                frame5.setVisibility(View.INVISIBLE);
                frame6.setVisibility(View.INVISIBLE);
                frame7.setVisibility(View.INVISIBLE);
                frame8.setVisibility(View.INVISIBLE);
                frame9.setVisibility(View.INVISIBLE);
                break;
            case 4:
                frame1.setVisibility(View.VISIBLE);
                frame2.setVisibility(View.VISIBLE);
                frame3.setVisibility(View.VISIBLE);
                frame4.setVisibility(View.VISIBLE);
                frame5.setVisibility(View.INVISIBLE);
                frame6.setVisibility(View.INVISIBLE);
                frame7.setVisibility(View.INVISIBLE);
                frame8.setVisibility(View.INVISIBLE);
                frame9.setVisibility(View.INVISIBLE);
                break;
            case 5:
                frame1.setVisibility(View.VISIBLE);
                frame2.setVisibility(View.VISIBLE);
                frame3.setVisibility(View.VISIBLE);
                frame4.setVisibility(View.VISIBLE);
                frame5.setVisibility(View.VISIBLE);
                frame6.setVisibility(View.INVISIBLE);
                frame7.setVisibility(View.INVISIBLE);
                frame8.setVisibility(View.INVISIBLE);
                frame9.setVisibility(View.INVISIBLE);
                break;
            case 6:
                frame1.setVisibility(View.VISIBLE);
                frame2.setVisibility(View.VISIBLE);
                frame3.setVisibility(View.VISIBLE);
                frame4.setVisibility(View.VISIBLE);
                frame5.setVisibility(View.VISIBLE);
                frame6.setVisibility(View.VISIBLE);
                frame7.setVisibility(View.INVISIBLE);
                frame8.setVisibility(View.INVISIBLE);
                frame9.setVisibility(View.INVISIBLE);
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
            // All nine frames visible, used both for eight pictures plus the add slot and for nine
            // pictures.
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
     * Fills slots 1 to num with the pictures at datas indexes 0 to num-1 and puts the add icon in
     * slot num+1. Filled slots become unclickable so tapping a picture does not reopen the picker,
     * and only their delete icons are shown. datas must hold at least num entries, since every
     * path up to num-1 is read.
     */
    public void ImgSet(int num){
        switch(num){
            // Only slot 1 gets the add icon; slots 2 to 9 keep whatever image they had, which
            // stays out of sight because FrameGone(1) hides those frames.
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
                // No pictures, so every delete icon is hidden and every add slot is clickable.
                img_delete1.setVisibility(View.INVISIBLE);
                img_delete2.setVisibility(View.INVISIBLE);
                img_delete3.setVisibility(View.INVISIBLE);
                img_delete4.setVisibility(View.INVISIBLE);
                img_delete5.setVisibility(View.INVISIBLE);
                img_delete6.setVisibility(View.INVISIBLE);
                img_delete7.setVisibility(View.INVISIBLE);
                img_delete8.setVisibility(View.INVISIBLE);
                img_delete9.setVisibility(View.INVISIBLE);
                break;
            case 1:
                ImageLoader.getInstance().displayImage("file://"+  datas.get(0),imgadd1);
                // Slot 2 is reset to the add icon because after a delete it may still show a
                // picture that has moved to slot 1.
                imgadd2.setImageResource(R.mipmap.add_pic);
                // A filled slot is not clickable, so a tap on the picture neither opens the picker
                // nor reaches onViewClick.
                imgadd1.setClickable(false);
                imgadd2.setClickable(true);
                imgadd3.setClickable(true);
                imgadd4.setClickable(true);
                imgadd5.setClickable(true);
                imgadd6.setClickable(true);
                imgadd7.setClickable(true);
                imgadd8.setClickable(true);
                imgadd9.setClickable(true);
                // Only delete icon 1 is shown, matching the single entry in datas.
                img_delete1.setVisibility(View.VISIBLE);
                img_delete2.setVisibility(View.INVISIBLE);
                img_delete3.setVisibility(View.INVISIBLE);
                img_delete4.setVisibility(View.INVISIBLE);
                img_delete5.setVisibility(View.INVISIBLE);
                img_delete6.setVisibility(View.INVISIBLE);
                img_delete7.setVisibility(View.INVISIBLE);
                img_delete8.setVisibility(View.INVISIBLE);
                img_delete9.setVisibility(View.INVISIBLE);
                break;
            case 2:
                ImageLoader.getInstance().displayImage("file://"+  datas.get(0),imgadd1);
                ImageLoader.getInstance().displayImage("file://"+  datas.get(1),imgadd2);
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
                img_delete3.setVisibility(View.INVISIBLE);
                img_delete4.setVisibility(View.INVISIBLE);
                img_delete5.setVisibility(View.INVISIBLE);
                img_delete6.setVisibility(View.INVISIBLE);
                img_delete7.setVisibility(View.INVISIBLE);
                img_delete8.setVisibility(View.INVISIBLE);
                img_delete9.setVisibility(View.INVISIBLE);
                break;
            case 3:
                ImageLoader.getInstance().displayImage("file://"+  datas.get(0),imgadd1);
                ImageLoader.getInstance().displayImage("file://"+  datas.get(1),imgadd2);
                ImageLoader.getInstance().displayImage("file://"+  datas.get(2),imgadd3);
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
                img_delete4.setVisibility(View.INVISIBLE);
                img_delete5.setVisibility(View.INVISIBLE);
                img_delete6.setVisibility(View.INVISIBLE);
                img_delete7.setVisibility(View.INVISIBLE);
                img_delete8.setVisibility(View.INVISIBLE);
                img_delete9.setVisibility(View.INVISIBLE);
                break;
            case 4:
                ImageLoader.getInstance().displayImage("file://"+  datas.get(0),imgadd1);
                ImageLoader.getInstance().displayImage("file://"+  datas.get(1),imgadd2);
                ImageLoader.getInstance().displayImage("file://"+  datas.get(2),imgadd3);
                ImageLoader.getInstance().displayImage("file://"+  datas.get(3),imgadd4);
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
                img_delete5.setVisibility(View.INVISIBLE);
                img_delete6.setVisibility(View.INVISIBLE);
                img_delete7.setVisibility(View.INVISIBLE);
                img_delete8.setVisibility(View.INVISIBLE);
                img_delete9.setVisibility(View.INVISIBLE);
                break;
            case 5:
                ImageLoader.getInstance().displayImage("file://"+  datas.get(0),imgadd1);
                ImageLoader.getInstance().displayImage("file://"+  datas.get(1),imgadd2);
                ImageLoader.getInstance().displayImage("file://"+  datas.get(2),imgadd3);
                ImageLoader.getInstance().displayImage("file://"+  datas.get(3),imgadd4);
                ImageLoader.getInstance().displayImage("file://"+  datas.get(4),imgadd5);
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
                img_delete6.setVisibility(View.INVISIBLE);
                img_delete7.setVisibility(View.INVISIBLE);
                img_delete8.setVisibility(View.INVISIBLE);
                img_delete9.setVisibility(View.INVISIBLE);
                break;
            case 6:
                ImageLoader.getInstance().displayImage("file://"+  datas.get(0),imgadd1);
                ImageLoader.getInstance().displayImage("file://"+  datas.get(1),imgadd2);
                ImageLoader.getInstance().displayImage("file://"+  datas.get(2),imgadd3);
                ImageLoader.getInstance().displayImage("file://"+  datas.get(3),imgadd4);
                ImageLoader.getInstance().displayImage("file://"+  datas.get(4),imgadd5);
                ImageLoader.getInstance().displayImage("file://"+  datas.get(5),imgadd6);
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
                img_delete7.setVisibility(View.INVISIBLE);
                img_delete8.setVisibility(View.INVISIBLE);
                img_delete9.setVisibility(View.INVISIBLE);
                break;
            case 7:
                ImageLoader.getInstance().displayImage("file://"+  datas.get(0),imgadd1);
                ImageLoader.getInstance().displayImage("file://"+  datas.get(1),imgadd2);
                ImageLoader.getInstance().displayImage("file://"+  datas.get(2),imgadd3);
                ImageLoader.getInstance().displayImage("file://"+  datas.get(3),imgadd4);
                ImageLoader.getInstance().displayImage("file://"+  datas.get(4),imgadd5);
                ImageLoader.getInstance().displayImage("file://"+  datas.get(5),imgadd6);
                ImageLoader.getInstance().displayImage("file://"+  datas.get(6),imgadd7);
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
                img_delete8.setVisibility(View.INVISIBLE);
                img_delete9.setVisibility(View.INVISIBLE);
                break;
            case 8:
                ImageLoader.getInstance().displayImage("file://"+  datas.get(0),imgadd1);
                ImageLoader.getInstance().displayImage("file://"+  datas.get(1),imgadd2);
                ImageLoader.getInstance().displayImage("file://"+  datas.get(2),imgadd3);
                ImageLoader.getInstance().displayImage("file://"+  datas.get(3),imgadd4);
                ImageLoader.getInstance().displayImage("file://"+  datas.get(4),imgadd5);
                ImageLoader.getInstance().displayImage("file://"+  datas.get(5),imgadd6);
                ImageLoader.getInstance().displayImage("file://"+  datas.get(6),imgadd7);
                ImageLoader.getInstance().displayImage("file://"+  datas.get(7),imgadd8);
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
                img_delete9.setVisibility(View.INVISIBLE);
                break;
            // Full grid: every slot shows a picture, none shows the add icon and none is
            // clickable, so the picker can be reached again only after a delete.
            case 9:
                ImageLoader.getInstance().displayImage("file://"+  datas.get(0),imgadd1);
                ImageLoader.getInstance().displayImage("file://"+  datas.get(1),imgadd2);
                ImageLoader.getInstance().displayImage("file://"+  datas.get(2),imgadd3);
                ImageLoader.getInstance().displayImage("file://"+  datas.get(3),imgadd4);
                ImageLoader.getInstance().displayImage("file://"+  datas.get(4),imgadd5);
                ImageLoader.getInstance().displayImage("file://"+  datas.get(5),imgadd6);
                ImageLoader.getInstance().displayImage("file://"+  datas.get(6),imgadd7);
                ImageLoader.getInstance().displayImage("file://"+  datas.get(7),imgadd8);
                ImageLoader.getInstance().displayImage("file://"+  datas.get(8),imgadd9);
                // With all nine add views unclickable, the delete icons are the only slot controls
                // left active.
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
}
