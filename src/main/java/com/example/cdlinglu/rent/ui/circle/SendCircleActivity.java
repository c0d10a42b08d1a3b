/*
 * Composes and submits a post made of up to 200 characters of text, up to nine local images, an
 * optional label, the group picked in a tab bar and an optional location. On start the group list
 * is requested. Its success fills the tabs and requests the labels for the current tab, whose
 * result fills the label grid, and tapping a tab repeats that label request. Image paths live in
 * datas, which the picker result replaces and the delete buttons shrink, and each change is
 * redrawn through FrameGone and ImgSet so that slot visibility follows the list size. The label
 * index, tab index, coordinates and shown address are shared fields read by CommitRequest, which
 * sends one multipart post and closes the screen once the server accepts it. Location comes from
 * cached shared values, or from a single location fix when the cache lacks an address or a
 * coordinate.
 */
package com.example.cdlinglu.rent.ui.circle;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.adapter.CircleLableAdapter;
import com.example.cdlinglu.rent.bean.circle.CircleBarBean;
import com.example.cdlinglu.rent.bean.circle.CircleLableBean;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.example.cdlinglu.rent.utils.PicUtil.MultiImageSelectorActivity;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyShare;
import com.hy.frame.util.MyToast;
import com.hy.frame.util.PermissionUtils;
import com.hy.http.AjaxParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yolanda.nohttp.FileBinary;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述:发布帖子
 */

public class SendCircleActivity extends BaseActivity implements IAdapterListener{

    /**
     * Post text. CommitRequest reads it at submit time, and textWatcher mirrors its length into
     * txt_num on every edit.
     */
    private EditText edit_content;  //编辑
    /**
     * Live character counter. onTextChanged rewrites it with the current length and switches its
     * size and color at 200.
     */
    private TextView txt_num;       //字符数量
    /**
     * Nine picture slots in grid order. Slot n shows the path at datas index n-1, or the add icon
     * when it is the first free slot. ImgSet makes filled slots non-clickable so that only the add
     * slot opens the picker.
     */
    private ImageView imgadd1,imgadd2,imgadd3,imgadd4,imgadd5,imgadd6,imgadd7,imgadd8,imgadd9;  //点击添加图片
    /**
     * Delete buttons, one per slot. Delete n removes datas index n-1, and ImgSet shows a button
     * only over a filled slot.
     */
    private ImageView img_delete1,img_delete2,img_delete3,img_delete4,img_delete5,img_delete6,img_delete7,img_delete8,img_delete9;  //删除图片
    /**
     * Containers that pair each slot with its delete button. initView makes them square, and
     * FrameGone alone decides which of them take space.
     */
    private FrameLayout frame1,frame2,frame3,frame4,frame5,frame6,frame7,frame8,frame9;
    private GridView gridView;      //标签
    /**
     * Created on the first updatelable call and refreshed in place afterwards, so the grid keeps
     * one adapter for the life of the screen.
     */
    private CircleLableAdapter lableAdapter;
    /**
     * Labels for the current tab, replaced wholesale by each label response. The field position
     * indexes into this list, so position is reset whenever the list is reloaded for another tab.
     */
    private List<CircleLableBean> labledatas;
    /**
     * Screen width in pixels, read once in initView and used only to size the nine frames.
     */
    private int width;      //屏幕宽度
    /**
     * Shown in place of the label grid whenever the label list is empty, including after a failed
     * label request.
     */
    private TextView txt_nodata;
    /**
     * Created in initLocation. It is started only when the cached location is incomplete, and
     * stopped by the listener after its first callback and again in onDestroy.
     */
    private LocationClient locationClient;
    /**
     * Filled from the cache or from a fix. It only takes part in the completeness check in
     * initView; CommitRequest sends the text shown in txt_location instead.
     */
    private String address;
    /**
     * Coordinates of the shown address. The value 0.0 is treated as "unknown" by initView, and
     * both are sent as decimal strings when a location is attached.
     */
    private double latitude,longitude;     //经纬度
    /**
     * Its text decides whether a location goes with the post: empty sends is_point 0, anything
     * else sends the coordinates and this text as the address.
     */
    private TextView txt_location;          //定位
    /**
     * Shared values store that supplies the cached address and coordinates read once in initView.
     */
    private MyShare myshare;

    /**
     * Group list behind the tabs. It starts empty, so a label request or a commit made before the
     * group response arrives carries no gid. After updateTablayout its indexes match the tab
     * indexes.
     */
    private List<CircleBarBean> bardatas = new ArrayList<>();
    private TabLayout tabLayout;

    //回执请求码
    private static final int REQUEST_IMAGE = 2;
    //返回的照片数据
    private ArrayList<String> datas;

    //position是标签position
    private int position = -1;
    //tabPosition是tabposition
    private int tabPosition = 0;

    /**
     * Created as a field initializer, so it already exists when initView calls initLocation and
     * registers it with the client.
     */
    private BDLocationListener locationListener = new MyLocationListener();

    /**
     * Supplies the layout that provides every view id looked up in initView.
     */
    public int initLayoutId() {
        return R.layout.act_sendcircle;
    }

    /**
     * Looks up the views, sizes the frames and loads the cached location. It must run before
     * initData, because imgVisible there uses the frames and slots found here, and initLocation
     * must run before the client is started below.
     */
    public void initView() {
        hideHeader();
        initLocation();
        tabLayout= getView(R.id.main_tablayout);
        setOnClickListener(R.id.lly_back);
        setOnClickListener(R.id.txt_commit);
        edit_content= getView(R.id.edit_content);
        edit_content.addTextChangedListener(textWatcher);
        txt_num = getView(R.id.txt_num);
        gridView= getView(R.id.my_grid);
        txt_location= getView(R.id.txt_location);
        myshare=MyShare.get(context);
        initPermission();
        // Each cached key is read once to test and again to use. A missing key leaves the default:
        // a null address or a 0.0 coordinate. Double.parseDouble throws NumberFormatException if a
        // stored coordinate string is not a number.
        if (myshare.getString("LOCATIONAREA")!=null){
            address=myshare.getString("LOCATIONAREA");
        }
        if (myshare.getString("LATITUDE")!=null){
            latitude=Double.parseDouble(myshare.getString("LATITUDE"));
        }
        if (myshare.getString("LONGITUDE")!=null){
            longitude=Double.parseDouble(myshare.getString("LONGITUDE"));
        }

        txt_nodata= getView(R.id.txt_nodata);
         // For example, a width of 1080 gives 1080/3 - 20 = 340, so each frame becomes a 340 by
         // 340 pixel square, and three fit in a row with spare space for margins.
         width = context.getResources().getDisplayMetrics().widthPixels;
        //点击添加
        imgadd1= getViewAndClick(R.id.img_addpic1);
        imgadd2= getViewAndClick(R.id.img_addpic2);
        imgadd3= getViewAndClick(R.id.img_addpic3);
        imgadd4= getViewAndClick(R.id.img_addpic4);
        imgadd5= getViewAndClick(R.id.img_addpic5);
        imgadd6= getViewAndClick(R.id.img_addpic6);
        imgadd7= getViewAndClick(R.id.img_addpic7);
        imgadd8= getViewAndClick(R.id.img_addpic8);
        imgadd9= getViewAndClick(R.id.img_addpic9);
         frame1= getView(R.id.frame1);
         frame2= getView(R.id.frame2);
         frame3= getView(R.id.frame3);
         frame4= getView(R.id.frame4);
         frame5= getView(R.id.frame5);
         frame6= getView(R.id.frame6);
         frame7= getView(R.id.frame7);
         frame8= getView(R.id.frame8);
         frame9= getView(R.id.frame9);
        //初始化大小
        frame1.getLayoutParams().width = width/3-20;
        frame1.getLayoutParams().height = width/3-20;
        frame2.getLayoutParams().width = width/3-20;
        frame2.getLayoutParams().height = width/3-20;
        frame3.getLayoutParams().width = width/3-20;
        frame3.getLayoutParams().height = width/3-20;
        frame4.getLayoutParams().width = width/3-20;
        frame4.getLayoutParams().height = width/3-20;
        frame5.getLayoutParams().width = width/3-20;
        frame5.getLayoutParams().height = width/3-20;
        frame6.getLayoutParams().width = width/3-20;
        frame6.getLayoutParams().height = width/3-20;
        frame7.getLayoutParams().width = width/3-20;
        frame7.getLayoutParams().height = width/3-20;
        frame8.getLayoutParams().width = width/3-20;
        frame8.getLayoutParams().height = width/3-20;
        frame9.getLayoutParams().width = width/3-20;
        frame9.getLayoutParams().height = width/3-20;
        //删除点击
        img_delete1= getViewAndClick(R.id.img_delete1);
        img_delete2= getViewAndClick(R.id.img_delete2);
        img_delete3= getViewAndClick(R.id.img_delete3);
        img_delete4= getViewAndClick(R.id.img_delete4);
        img_delete5= getViewAndClick(R.id.img_delete5);
        img_delete6= getViewAndClick(R.id.img_delete6);
        img_delete7= getViewAndClick(R.id.img_delete7);
        img_delete8= getViewAndClick(R.id.img_delete8);
        img_delete9= getViewAndClick(R.id.img_delete9);
        // A coordinate of exactly 0.0 counts as missing, as does an empty address. Until the fix
        // arrives txt_location stays empty, so a post sent in the meantime goes out with is_point
        // 0.
        if(HyUtil.isEmpty(address)||latitude==0.0||longitude==0.0){
            MyToast.show(context,"定位失败，正在重新定位");
            locationClient.start();
        }else{
            // A complete cache is shown at once and no fix is requested, so latitude and longitude
            // keep the cached values.
            txt_location.setText(address);
        }
    }

    /**
     * Attaches a click listener to each tab's own view, reached through the private field mView of
     * TabLayout.Tab by reflection. The tab's index is stored as the view tag. A null tab or view
     * ends the loop for all remaining tabs, while an exception only skips the current tab.
     */
    private void tabclick(){
        for (int i=0;i<tabLayout.getTabCount();i++){
            TabLayout.Tab tab=tabLayout.getTabAt(i);
            if (tab==null){
                return;
            }
            Class c=tab.getClass();
            try {
                // getDeclaredField searches only fields declared by the Tab class itself. If that
                // field is absent, the exception lands in the catch block below and the tab gets
                // no listener.
                Field field=c.getDeclaredField("mView");
                field.setAccessible(true);
                final View view= (View) field.get(tab);
                if(view==null){
                    return;
                }
                // The tag is the boxed loop index. Because updateTablayout drops the entries that
                // get no tab, this index is also the matching index in bardatas.
                view.setTag(i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override

                    public void onClick(View view) {
                       // Selecting a tab reloads its labels and clears the chosen label.
                       tabPosition= (int) view.getTag();
                       SendCircleActivity.this.position=-1;
                        requestLable();
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts with empty image and label lists, draws the grid for zero images (only slot 1,
     * holding the add icon), and then starts the request chain of groups, then labels.
     */
    public void initData() {
        datas=new ArrayList<>();
        labledatas=new ArrayList<>();
        imgVisible(0);
        requestData();
    }

    /**
     * Switches between the grid and the no-data text according to the list, then binds the list.
     * Passing position last keeps the highlight in step with the selection; after a tab change it
     * is -1, so no label is highlighted.
     */
    private void updatelable(){
        if (HyUtil.isEmpty(labledatas)){
            gridView.setVisibility(View.GONE);
            txt_nodata.setVisibility(View.VISIBLE);
        }else{
            txt_nodata.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        }
        if (lableAdapter==null){
            lableAdapter=new CircleLableAdapter(context,labledatas);
            lableAdapter.setListener(this);
            gridView.setAdapter(lableAdapter);
        }else{
            lableAdapter.refresh(labledatas);
        }
        lableAdapter.setPosition(position);
    }

    /**
     * Requests the group list with no parameters and a progress dialog. The parsed CircleBarBean
     * list arrives in onRequestSuccess under the POSTBAR code.
     */
    public void requestData() {
        AjaxParams params=new AjaxParams();
        getClient().setShowDialog(true);
        getClient().get(R.string.POSTBAR, params, CircleBarBean.class, true);
    }

    /**
     * Collects everything the screen holds into one request and posts it under ADDPOST. Images,
     * label, group, location and text are each optional, but text longer than 200 characters stops
     * the send. For example, three images, label index 1 and a shown address give is_up 1, pic1 to
     * pic3, the label id, gid, is_point 1 with the coordinates, and the content.
     */
    private void CommitRequest(){
        AjaxParams params=new AjaxParams();
        // Fixed value and the user token go with every post, whatever else is attached.
        params.put("form",1);
        params.put("token", ComUtil.getUserToken(context));
        //默认不带图
        if (HyUtil.isEmpty(datas)){
            params.put("is_up","0");
        }else {
            params.put("is_up","1");
            // Each check adds one more file while the list is long enough. With 3 paths, pic1 to
            // pic3 are added and the checks for 4 to 9 fail. Every file is declared as image/jpeg
            // and named after its own file name.
            if (datas.size()>=1){
                File file = new File(datas.get(0));
                params.put("pic1",new FileBinary(file, file.getName(), "image/jpeg"));
            }
            if (datas.size()>=2){
                File file = new File(datas.get(1));
                params.put("pic2",new FileBinary(file, file.getName(), "image/jpeg"));
            }
            if (datas.size()>=3){
                File file = new File(datas.get(2));
                params.put("pic3",new FileBinary(file, file.getName(), "image/jpeg"));
            }
            if (datas.size()>=4){
                File file = new File(datas.get(3));
                params.put("pic4",new FileBinary(file, file.getName(), "image/jpeg"));
            }
            if (datas.size()>=5){
                File file = new File(datas.get(4));
                params.put("pic5",new FileBinary(file, file.getName(), "image/jpeg"));
            }
            if (datas.size()>=6){
                File file = new File(datas.get(5));
                params.put("pic6",new FileBinary(file, file.getName(), "image/jpeg"));
            }
            if (datas.size()>=7){
                File file = new File(datas.get(6));
                params.put("pic7",new FileBinary(file, file.getName(), "image/jpeg"));
            }
            if (datas.size()>=8){
                File file = new File(datas.get(7));
                params.put("pic8",new FileBinary(file, file.getName(), "image/jpeg"));
            }
            if (datas.size()>=9){
                File file = new File(datas.get(8));
                params.put("pic9",new FileBinary(file, file.getName(), "image/jpeg"));
            }
        }

       // Only a label chosen in the grid is sent. -1, the starting value and the value after each
       // tab change, means none.
       if (position!=-1){
           params.put("label",labledatas.get(position).getId());
       }

        // The group id comes from the bar list entry at the selected tab index, as in requestLable.
        // With no bar list (its request failed or was empty) no gid is sent and the server refuses.
        if (HyUtil.isNoEmpty(bardatas)){
            params.put("gid",bardatas.get(tabPosition).getId());
        }
         //定位可以选择，没有定位话，就是is_point，0，
          String area=txt_location.getText().toString();
        //非空说明开了定位，开了定位就上传latitude，和longitude
        if(HyUtil.isEmpty(area)) {
            params.put("is_point", "0");
        }else{
            params.put("is_point", "1");
            // Concatenation with an empty string turns the double into its decimal text; for
            // example 30.66 becomes "30.66".
            params.put("point_lat",latitude+"");
            params.put("point_lng",longitude+"");
            params.put("address",area);
        }
        String content=edit_content.getText().toString();
        // A length of exactly 200 is accepted, even though the counter already turns red at 200.
        // Over 200 only a toast is shown, nothing is sent, and the screen stays open.
        if (content.length()>200){
            MyToast.show(context,"您输入的字符长度过长哦，最多只能输入200字");
        }else{
            // Empty text is simply left out, so a post may consist of images or a label alone.
            if(HyUtil.isNoEmpty(content)){
                params.put("content",content);
            }
            getClient().setShowDialog(true);
            // The response is parsed as a plain String; onRequestSuccess only checks its request
            // code.
            getClient().post(R.string.ADDPOST, params, String.class);
        }

    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        // Routes each successful response by its request code. The group response chains into the
        // label request, so labels always load after tabs exist.
        super.onRequestSuccess(result);
        switch (result.getRequestCode()){
            case R.string.ADDPOST:
                // RESULT_OK lets the caller tell that a post was created.
                setResult(RESULT_OK);
                finish();
                break;
            case R.string.POSTBAR:
                // A null result leaves bardatas as it was and adds no tabs, but the label request
                // still runs, in that case without a gid.
                if (result.getObj()!=null){
                    // Unchecked cast; the list type follows the CircleBarBean class passed in
                    // requestData.
                    bardatas= (List<CircleBarBean>) result.getObj();
                    updateTablayout();
                }
                requestLable();
                break;

            case R.string.POSTLABLE:

                if (result.getObj()!=null){
                    // A null result leaves the grid showing whatever it showed before, and
                    // position keeps its value.
                    labledatas= (List<CircleLableBean>) result.getObj();
                    updatelable();
                }
                break;
                default:
                    break;
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        // Only a failed label request is handled here, by showing an empty grid with the no-data
        // text. A failed group request adds no tabs and never requests labels; other failures are
        // left to the superclass.
        super.onRequestError(result);
        switch (result.getRequestCode()){
            case R.string.POSTLABLE:
                labledatas=new ArrayList<CircleLableBean>();
               updatelable();
                break;
                default:
                    break;
        }
    }

    //请求标签
    private void requestLable(){
        // Asks for the labels of the group at tabPosition. Without a group list no gid is sent.
        AjaxParams params=new AjaxParams();
        if (HyUtil.isNoEmpty(bardatas)){
            params.put("gid",bardatas.get(tabPosition).getId());
        }
        // No dialog for this request, so switching tabs does not block the screen.
        getClient().setShowDialog(false);
        getClient().post(R.string.POSTLABLE,params, CircleLableBean.class, true);

    }
    private void updateTablayout(){
        // Tabs are appended to the layout each time this runs. Entries named "推广" get no tab and
        // leave bardatas, so a tab index is the index of its entry.
        if (HyUtil.isNoEmpty(bardatas)){
            // The loop walks a copy, because removing entries from bardatas while iterating over
            // it directly would throw ConcurrentModificationException.
            for (CircleBarBean bean:new ArrayList<>(bardatas)){
                //这里屏蔽掉推广的Tab
                if (!bean.getName().equals("推广"))
                    tabLayout.addTab(tabLayout.newTab().setText(bean.getName()));
                else bardatas.remove(bean);


            }

        }
        // Runs after the tabs are added, because it attaches listeners to the views of the tabs
        // that exist at this moment.
        tabclick();

    }

    /**
     * Empty; the screen is redrawn by the request callbacks and the image helpers instead.
     */
    public void updateUI() {

    }

    /**
     * Handles the back button, the commit button and the add and delete buttons of all nine slots
     * by view id.
     */
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.img_addpic1:
            case R.id.img_addpic2:
            case R.id.img_addpic3:
            case R.id.img_addpic4:
            case R.id.img_addpic5:
            case R.id.img_addpic6:
            case R.id.img_addpic7:
            case R.id.img_addpic8:
            case R.id.img_addpic9:
                // All nine add slots open the same picker. A filled slot never reaches here
                // because ImgSet makes it non-clickable.
                imgintent();
                break;
            case R.id.img_delete1:
                // Removing index 0 shifts the remaining paths down by one. Each branch then
                // redraws for the new size exactly as imgVisible would, with one frame for each
                // image plus the add slot.
                datas.remove(0);
                // For example, nine images with the first one deleted leave 8, giving FrameGone(9)
                // and ImgSet(8): all nine frames shown, the first eight holding the shifted images
                // and slot 9 holding the add icon.
                if (datas.size()==8){
                    FrameGone(9);
                    ImgSet(8);
                }else if (datas.size()==7){
                    FrameGone(8);
                    ImgSet(7);
                }else if (datas.size()==6){
                    FrameGone(7);
                    ImgSet(6);
                }else if (datas.size()==5){
                    FrameGone(6);
                    ImgSet(5);
                }else if (datas.size()==4){
                    FrameGone(5);
                    ImgSet(4);
                }else if (datas.size()==3){
                    FrameGone(4);
                    ImgSet(3);
                }else if (datas.size()==2){
                    FrameGone(3);
                    ImgSet(2);
                }else if (datas.size()==1){
                    FrameGone(2);
                    ImgSet(1);
                }
                else if (datas.size()==0){
                    FrameGone(1);
                    ImgSet(0);
                }
                break;
            case R.id.img_delete2:
                // Same redraw as above after removing the second path. The delete button of slot 2
                // is visible only when datas holds at least two paths.
                datas.remove(1);
                if (datas.size()==8){
                    FrameGone(9);
                    ImgSet(8);
                }else if (datas.size()==7){
                    FrameGone(8);
                    ImgSet(7);
                }else if (datas.size()==6){
                    FrameGone(7);
                    ImgSet(6);
                }else if (datas.size()==5){
                    FrameGone(6);
                    ImgSet(5);
                }else if (datas.size()==4){
                    FrameGone(5);
                    ImgSet(4);
                }else if (datas.size()==3){
                    FrameGone(4);
                    ImgSet(3);
                }else if (datas.size()==2){
                    FrameGone(3);
                    ImgSet(2);
                }else if (datas.size()==1){
                    FrameGone(2);
                    ImgSet(1);
                }
                else if (datas.size()==0){
                    FrameGone(1);
                    ImgSet(0);
                }
                break;
            case R.id.img_delete3:
                // Removes the third path. With five images this leaves 4: frames 1 to 5 shown,
                // frame 6 blank, slots 1 to 4 holding images and slot 5 holding the add icon.
                datas.remove(2);
                if (datas.size()==8){
                    FrameGone(9);
                    ImgSet(8);
                }else if (datas.size()==7){
                    FrameGone(8);
                    ImgSet(7);
                }else if (datas.size()==6){
                    FrameGone(7);
                    ImgSet(6);
                }else if (datas.size()==5){
                    FrameGone(6);
                    ImgSet(5);
                }else if (datas.size()==4){
                    FrameGone(5);
                    ImgSet(4);
                }else if (datas.size()==3){
                    FrameGone(4);
                    ImgSet(3);
                }else if (datas.size()==2){
                    FrameGone(3);
                    ImgSet(2);
                }else if (datas.size()==1){
                    FrameGone(2);
                    ImgSet(1);
                }
                else if (datas.size()==0){
                    FrameGone(1);
                    ImgSet(0);
                }
                break;
            case R.id.lly_back:
                // Closes the screen without setting a result and without sending anything.
                finish();
                break;
            case R.id.img_delete4:
                // Removes the fourth path, then redraws for the smaller size in the same way.
                datas.remove(3);
                if (datas.size()==8){
                    FrameGone(9);
                    ImgSet(8);
                }else if (datas.size()==7){
                    FrameGone(8);
                    ImgSet(7);
                }else if (datas.size()==6){
                    FrameGone(7);
                    ImgSet(6);
                }else if (datas.size()==5){
                    FrameGone(6);
                    ImgSet(5);
                }else if (datas.size()==4){
                    FrameGone(5);
                    ImgSet(4);
                }else if (datas.size()==3){
                    FrameGone(4);
                    ImgSet(3);
                }else if (datas.size()==2){
                    FrameGone(3);
                    ImgSet(2);
                }else if (datas.size()==1){
                    FrameGone(2);
                    ImgSet(1);
                }
                else if (datas.size()==0){
                    FrameGone(1);
                    ImgSet(0);
                }
                break;
            case R.id.img_delete5:
                // Removes the fifth path, then redraws for the smaller size in the same way.
                datas.remove(4);
                if (datas.size()==8){
                    FrameGone(9);
                    ImgSet(8);
                }else if (datas.size()==7){
                    FrameGone(8);
                    ImgSet(7);
                }else if (datas.size()==6){
                    FrameGone(7);
                    ImgSet(6);
                }else if (datas.size()==5){
                    FrameGone(6);
                    ImgSet(5);
                }else if (datas.size()==4){
                    FrameGone(5);
                    ImgSet(4);
                }else if (datas.size()==3){
                    FrameGone(4);
                    ImgSet(3);
                }else if (datas.size()==2){
                    FrameGone(3);
                    ImgSet(2);
                }else if (datas.size()==1){
                    FrameGone(2);
                    ImgSet(1);
                }
                else if (datas.size()==0){
                    FrameGone(1);
                    ImgSet(0);
                }
                break;
            case R.id.img_delete6:
                // Removes the sixth path, then redraws for the smaller size in the same way.
                datas.remove(5);
                if (datas.size()==8){
                    FrameGone(9);
                    ImgSet(8);
                }else if (datas.size()==7){
                    FrameGone(8);
                    ImgSet(7);
                }else if (datas.size()==6){
                    FrameGone(7);
                    ImgSet(6);
                }else if (datas.size()==5){
                    FrameGone(6);
                    ImgSet(5);
                }else if (datas.size()==4){
                    FrameGone(5);
                    ImgSet(4);
                }else if (datas.size()==3){
                    FrameGone(4);
                    ImgSet(3);
                }else if (datas.size()==2){
                    FrameGone(3);
                    ImgSet(2);
                }else if (datas.size()==1){
                    FrameGone(2);
                    ImgSet(1);
                }
                else if (datas.size()==0){
                    FrameGone(1);
                    ImgSet(0);
                }
                break;
            case R.id.img_delete7:
                // Removes the seventh path, then redraws for the smaller size in the same way.
                datas.remove(6);
                if (datas.size()==8){
                    FrameGone(9);
                    ImgSet(8);
                }else if (datas.size()==7){
                    FrameGone(8);
                    ImgSet(7);
                }else if (datas.size()==6){
                    FrameGone(7);
                    ImgSet(6);
                }else if (datas.size()==5){
                    FrameGone(6);
                    ImgSet(5);
                }else if (datas.size()==4){
                    FrameGone(5);
                    ImgSet(4);
                }else if (datas.size()==3){
                    FrameGone(4);
                    ImgSet(3);
                }else if (datas.size()==2){
                    FrameGone(3);
                    ImgSet(2);
                }else if (datas.size()==1){
                    FrameGone(2);
                    ImgSet(1);
                }
                else if (datas.size()==0){
                    FrameGone(1);
                    ImgSet(0);
                }
                break;
            case R.id.img_delete8:
                // Removes the eighth path, then redraws for the smaller size in the same way.
                datas.remove(7);
                if (datas.size()==8){
                    FrameGone(9);
                    ImgSet(8);
                }else if (datas.size()==7){
                    FrameGone(8);
                    ImgSet(7);
                }else if (datas.size()==6){
                    FrameGone(7);
                    ImgSet(6);
                }else if (datas.size()==5){
                    FrameGone(6);
                    ImgSet(5);
                }else if (datas.size()==4){
                    FrameGone(5);
                    ImgSet(4);
                }else if (datas.size()==3){
                    FrameGone(4);
                    ImgSet(3);
                }else if (datas.size()==2){
                    FrameGone(3);
                    ImgSet(2);
                }else if (datas.size()==1){
                    FrameGone(2);
                    ImgSet(1);
                }
                else if (datas.size()==0){
                    FrameGone(1);
                    ImgSet(0);
                }
                break;
            case R.id.img_delete9:
                // Removes the last path of a full list. Size 8 follows, so slot 9 goes back to
                // being the add slot.
                datas.remove(8);
                if (datas.size()==8){
                    FrameGone(9);
                    ImgSet(8);
                }else if (datas.size()==7){
                    FrameGone(8);
                    ImgSet(7);
                }else if (datas.size()==6){
                    FrameGone(7);
                    ImgSet(6);
                }else if (datas.size()==5){
                    FrameGone(6);
                    ImgSet(5);
                }else if (datas.size()==4){
                    FrameGone(5);
                    ImgSet(4);
                }else if (datas.size()==3){
                    FrameGone(4);
                    ImgSet(3);
                }else if (datas.size()==2){
                    FrameGone(3);
                    ImgSet(2);
                }else if (datas.size()==1){
                    FrameGone(2);
                    ImgSet(1);
                }
                else if (datas.size()==0){
                    FrameGone(1);
                    ImgSet(0);
                }
                break;
            case R.id.txt_commit:
                // Validation and sending both happen in CommitRequest; this click does nothing
                // else.
                CommitRequest();
                break;
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker result replaces datas entirely rather than adding to it. A cancelled pick
        // fails the RESULT_OK check and leaves the images as they were.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE){
            if (resultCode == RESULT_OK){
                // imgintent passed the current paths as default_list, so the list returned here is
                // the whole new selection read from select_result.
                datas = data.getStringArrayListExtra("select_result");
                imgVisible(datas.size());
            }
        }
    }

    /**
     * Redraws the slot grid for size chosen images. Values outside 0 to 9 leave the grid as it
     * was.
     */
    public void imgVisible(int size){
        // Size n shows n + 1 frames, so the add slot follows the last image. At 9 there is no
        // spare slot, so frame count and image count are both 9.
        switch (size){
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
            case 9:
                FrameGone(9);
                ImgSet(9);
                break;
        }
    }

    /**
     * Opens the multi-image picker for up to nine pictures with the camera option. The result
     * returns through onActivityResult under REQUEST_IMAGE.
     */
    public void imgintent() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", true);
        // 最大图片选择数量
        intent.putExtra("max_select_count", 9);
        // 选择模式
        intent.putExtra("select_count_mode", 1);
        // 默认选择图片,回填选项(支持String ArrayList)
        if(datas!= null && datas.size() > 0){
            // Only a non-empty list is passed back in, so the picker starts with the current
            // images already selected.
            intent.putExtra("default_list", datas);
        }
        startActivityForResult(intent, REQUEST_IMAGE);

    }
    /**
     * Shows num frames as a grid of three per row. The rest of the last used row is INVISIBLE,
     * so the shown frames keep their column width. Later rows are GONE, so they take no space. For
     * example, num 4 shows frames 1 to 4, keeps 5 and 6 as blank space, and removes 7 to 9.
     * Callers pass the image count plus one, so the extra frame holds the add button. Values
     * outside 1 to 9 change nothing.
     */
    public void  FrameGone(int num){
        switch (num){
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
                // Three frames fill the first row exactly, so nothing in that row needs to be
                // INVISIBLE.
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
                // Seven frames open the third row, so 8 and 9 stay INVISIBLE to keep frame 7 in
                // its first column.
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
     * Draws datasize images into slots 1 to datasize from the first entries of datas, puts the add
     * icon into the next slot and shows delete buttons only over filled slots. datas must hold at
     * least datasize paths. Values outside 0 to 9 change nothing. Slots past the add slot stay
     * clickable but sit in frames that FrameGone hides.
     */
    public void ImgSet(int datasize) {
        switch (datasize) {
            case 0:
                // Slots 2 to 9 keep whatever image they had before, but FrameGone(1) hides their
                // frames, so only slot 1 is seen.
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
                ImageLoader.getInstance().displayImage("file://"+datas.get(0), imgadd1);
                imgadd2.setImageResource(R.mipmap.add_pic);
                // A filled slot stops reacting to taps, so tapping an image never reopens the
                // picker; only the slot with the add icon does.
                imgadd1.setClickable(false);
                imgadd2.setClickable(true);
                imgadd3.setClickable(true);
                imgadd4.setClickable(true);
                imgadd5.setClickable(true);
                imgadd6.setClickable(true);
                imgadd7.setClickable(true);
                imgadd8.setClickable(true);
                imgadd9.setClickable(true);
                // Only the delete button of the filled slot shows. The hidden ones are INVISIBLE
                // rather than GONE, so the frames keep their layout.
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
                ImageLoader.getInstance().displayImage("file://"+datas.get(0), imgadd1);
                ImageLoader.getInstance().displayImage("file://"+datas.get(1), imgadd2);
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
                ImageLoader.getInstance().displayImage("file://"+datas.get(0), imgadd1);
                ImageLoader.getInstance().displayImage("file://"+datas.get(1), imgadd2);
                ImageLoader.getInstance().displayImage("file://"+datas.get(2), imgadd3);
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
                ImageLoader.getInstance().displayImage("file://"+datas.get(0), imgadd1);
                ImageLoader.getInstance().displayImage("file://"+datas.get(1), imgadd2);
                ImageLoader.getInstance().displayImage("file://"+datas.get(2), imgadd3);
                ImageLoader.getInstance().displayImage("file://"+datas.get(3), imgadd4);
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
                ImageLoader.getInstance().displayImage("file://"+datas.get(0), imgadd1);
                ImageLoader.getInstance().displayImage("file://"+datas.get(1), imgadd2);
                ImageLoader.getInstance().displayImage("file://"+datas.get(2), imgadd3);
                ImageLoader.getInstance().displayImage("file://"+datas.get(3), imgadd4);
                ImageLoader.getInstance().displayImage("file://"+datas.get(4), imgadd5);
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
                ImageLoader.getInstance().displayImage("file://"+datas.get(0), imgadd1);
                ImageLoader.getInstance().displayImage("file://"+datas.get(1), imgadd2);
                ImageLoader.getInstance().displayImage("file://"+datas.get(2), imgadd3);
                ImageLoader.getInstance().displayImage("file://"+datas.get(3), imgadd4);
                ImageLoader.getInstance().displayImage("file://"+datas.get(4), imgadd5);
                ImageLoader.getInstance().displayImage("file://"+datas.get(5), imgadd6);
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
                ImageLoader.getInstance().displayImage("file://"+datas.get(0), imgadd1);
                ImageLoader.getInstance().displayImage("file://"+datas.get(1), imgadd2);
                ImageLoader.getInstance().displayImage("file://"+datas.get(2), imgadd3);
                ImageLoader.getInstance().displayImage("file://"+datas.get(3), imgadd4);
                ImageLoader.getInstance().displayImage("file://"+datas.get(4), imgadd5);
                ImageLoader.getInstance().displayImage("file://"+datas.get(5), imgadd6);
                ImageLoader.getInstance().displayImage("file://"+datas.get(6), imgadd7);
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
                ImageLoader.getInstance().displayImage("file://"+datas.get(0), imgadd1);
                ImageLoader.getInstance().displayImage("file://"+datas.get(1), imgadd2);
                ImageLoader.getInstance().displayImage("file://"+datas.get(2), imgadd3);
                ImageLoader.getInstance().displayImage("file://"+datas.get(3), imgadd4);
                ImageLoader.getInstance().displayImage("file://"+datas.get(4), imgadd5);
                ImageLoader.getInstance().displayImage("file://"+datas.get(5), imgadd6);
                ImageLoader.getInstance().displayImage("file://"+datas.get(6), imgadd7);
                ImageLoader.getInstance().displayImage("file://"+datas.get(7), imgadd8);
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
            case 9:
                // With nine images there is no add slot left, so every slot is locked and the
                // picker can only be reached again after a delete.
                ImageLoader.getInstance().displayImage("file://"+datas.get(0), imgadd1);
                ImageLoader.getInstance().displayImage("file://"+datas.get(1), imgadd2);
                ImageLoader.getInstance().displayImage("file://"+datas.get(2), imgadd3);
                ImageLoader.getInstance().displayImage("file://"+datas.get(3), imgadd4);
                ImageLoader.getInstance().displayImage("file://"+datas.get(4), imgadd5);
                ImageLoader.getInstance().displayImage("file://"+datas.get(5), imgadd6);
                ImageLoader.getInstance().displayImage("file://"+datas.get(6), imgadd7);
                ImageLoader.getInstance().displayImage("file://"+datas.get(7), imgadd8);
                ImageLoader.getInstance().displayImage("file://"+datas.get(8), imgadd9);
                // All nine slots stop reacting to taps, since the picker's limit of nine is
                // reached.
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

    /**
     * Called by the label adapter with the index of the tapped label. Storing it in the field lets
     * CommitRequest send that label's id, and the notify call redraws the highlight.
     */
    public void onViewClick(int id,Object obj,int position){
        switch (id){
            case R.id.txt_lable:
                // The parameter shadows the field, so this.position is needed to write the label
                // index.
                this.position=position;
                lableAdapter.setPosition(position);
                lableAdapter.notifyDataSetChanged();

                break;
        }
    }
    /**
     * Updates the counter on each edit. It never blocks typing; the 200-character limit is
     * enforced only in CommitRequest.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shows the raw length; for example, 150 characters display as "150".
            txt_num.setText(s.length()+"");
            // From 200 on, the counter becomes larger (setTextSize without a unit uses sp) and
            // red, and it drops back to 14 sp gray below 200.
            if(s.length()>=200){
                txt_num.setTextSize(18);
                txt_num.setTextColor(getResources().getColor(R.color.red));
            }else{
                txt_num.setTextSize(14);
                txt_num.setTextColor(getResources().getColor(R.color.txt_gray));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Builds the location client and its options but does not start it. initView starts it only
     * when the cached location is incomplete.
     */
    private void initLocation() {
        locationClient = new LocationClient(context);
        //注册监听函数
        locationClient.registerLocationListener(locationListener);
        //通过LocationClientOption设置LocationClient相关参数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
        // Coordinates come back in Baidu's bd09ll latitude and longitude system, and that is what
        // gets sent as point_lat and point_lng.
        option.setCoorType("bd09ll"); // 设置坐标类型
        // An address must be requested, because the listener treats a result without an address
        // string as a failure.
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(false);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        //设置locationClientOption
        locationClient.setLocOption(option);
    }
    /**
     * An inner class, so the callback writes the activity's fields and views directly; those
     * writes feed CommitRequest through the shown text and the coordinates.
     */
    public class MyLocationListener implements BDLocationListener{

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A fix counts as usable only when it carries an address. In that case the text,
            // coordinates and address are updated together. The client is stopped either way.
            if(location.getAddrStr()!=null){
                txt_location.setText(location.getAddrStr());
                latitude=location.getLatitude();
                longitude=location.getLongitude();
                address=location.getAddrStr();
                locationClient.stop();
            }else {
                MyToast.show(context, "定位失败，请重新定位");
                locationClient.stop();
            }
        }
    }
    @Override
    protected void onDestroy() {
        // Stops the client before the activity is torn down, whether or not initView ever started
        // it.
        locationClient.stop();
        super.onDestroy();
    }

    /**
     * Asks for storage write permission under request code 1, at the moment initView runs.
     */
    private void initPermission(){
        PermissionUtils.requestPermission(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the result to PermissionUtils under the same fixed code 1 used in
        // initPermission.
        PermissionUtils.onRequestPermissionsResult(this, 1, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
