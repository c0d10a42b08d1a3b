/*
 * Shows one rental order's details, fetched by id from the server, and lets the user act on the
 * drivers or cars listed under it. initView reads the order id and id kind from the launch bundle
 * and closes the screen if either is missing; initData then posts the detail request.
 * onRequestSuccess dispatches each response by its request code: the order detail fills every
 * field through updateUI, and a row's detail opens an OrderdetailCarDialog whose button callbacks
 * come back to this activity. The activity also plays a voice remark through a MediaPlayer and
 * opens thumbnails in an image pager.
 */
package com.example.cdlinglu.rent.ui.order;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cdlinglu.rent.Interface.OrderdetailClick;
import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.adapter.OrderMainCardetailAdapter;
import com.example.cdlinglu.rent.adapter.OrderMaindetailAdapter;
import com.example.cdlinglu.rent.bean.order.OrderDetailCarinfoBean;
import com.example.cdlinglu.rent.bean.order.OrderdetailBean;
import com.example.cdlinglu.rent.bean.order.OrderdetailDialogBean;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.example.cdlinglu.rent.dialog.ContentDialog;
import com.example.cdlinglu.rent.dialog.OrderdetailCarDialog;
import com.example.cdlinglu.rent.dialog.WarnDialog;
import com.example.cdlinglu.rent.ui.user.TousuActivity;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.example.cdlinglu.rent.utils.PicUtil.ImagePagerActivity;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.KeyValueView;
import com.hy.http.AjaxParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * IAdapterListener receives row taps from whichever list adapter updateUI installs, and
 * OrderdetailClick receives the button callbacks of the dialog that onRequestSuccess opens with
 * setClick(this).
 */
public class OrderMainDetailActivity extends BaseActivity implements IAdapterListener, OrderdetailClick {
    private ListView list_driver;//司机列表
    private TextView txt_surplus, txt_status;//剩余字段，订单状态
    private KeyValueView kv_go, kv_down, kv_strtime, kv_days, kv_ordertype, kv_contact, kv_tel, kv_remark,
            kv_seatnum, kv_carnum, kv_chekuang, kv_payway, kv_fapiao, kv_sleep, kv_ordernum,
            kv_maketime, kv_paytime;//旅途内容，其中remark为备注（语音或文字）
    private ImageView img_addpic1, img_addpic2, img_addpic3;//订单图片
    private LinearLayout lly_add;

    /**
     * Comes from the bundle key "C_FLAG2" and only decides which parameter name requestData sends
     * the id under.
     */
    private String type = "";
    /**
     * The order id from the bundle key "C_FLAG", sent with every detail request.
     */
    private String id;
    /**
     * Records the list position of the last row tapped in onViewClick(int, Object, int).
     */
    private int SellerClickPosition = 0;//点击司机位置
    /**
     * Screen width in pixels, read once and used only to size the three thumbnails.
     */
    private int width;
    private OrderMaindetailAdapter adapter;
    private OrderMainCardetailAdapter cardetailAdapter;
    private List<OrderDetailCarinfoBean> infodatas;//司机数据
    /**
     * Holds the URLs of the thumbnails currently shown, in slot order, and is passed whole to the
     * image pager.
     */
    private ArrayList<String> imgdatas = new ArrayList<String>();
    private MediaPlayer mediaPlayer;//声音播放器
    /**
     * Null until the first successful detail response, and replaced on each later one.
     */
    private OrderdetailBean bean;//数据
    /**
     * The latest row detail response, which every dialog callback reads for its order id, sid or
     * seller location.
     */
    private OrderdetailDialogBean dialogbean;//司机dialog数据
    /**
     * Rebuilt for each row detail response, so the SAVE and DELSAVE replies update whichever
     * dialog was opened last.
     */
    private OrderdetailCarDialog carDialogs;//dialog

    @Override
    public int initLayoutId() {
        return R.layout.act_orderdetail;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.order_detaiil, 0);
        // Both keys must be present. Without them the screen finishes before any view is bound,
        // and initData sees isFinishing and sends no request.
        if (getBundle() != null) {
            if (getBundle().getString("C_FLAG") == null || getBundle().getString("C_FLAG2") == null) {
                finish();
                return;
            }
        } else {
            finish();
            return;
        }

        width = context.getResources().getDisplayMetrics().widthPixels;
        type = getBundle().getString("C_FLAG2");
        id = getBundle().getString("C_FLAG");
        list_driver = getView(R.id.list_driver);
        txt_surplus = getView(R.id.txt_surplus);
        txt_status = getView(R.id.txt_status);
        kv_go = getView(R.id.kv_go);
        kv_down = getView(R.id.kv_down);
        kv_strtime = getView(R.id.kv_strtime);
        kv_days = getView(R.id.kv_days);
        kv_ordertype = getView(R.id.kv_ordertype);
        kv_contact = getView(R.id.kv_contact);
        kv_tel = getView(R.id.kv_tel);
        kv_remark = getViewAndClick(R.id.kv_remark);
        kv_seatnum = getView(R.id.kv_seatnum);
        kv_carnum = getView(R.id.kv_carnum);
        kv_chekuang = getView(R.id.kv_chekuang);
        kv_payway = getView(R.id.kv_payway);
        kv_fapiao = getView(R.id.kv_fapiao);
        kv_sleep = getView(R.id.kv_sleep);
        kv_ordernum = getView(R.id.kv_ordernum);
        kv_maketime = getView(R.id.kv_maketime);
        kv_paytime = getView(R.id.kv_paytime);
        img_addpic1 = getViewAndClick(R.id.img_addpic1);
        img_addpic2 = getViewAndClick(R.id.img_addpic2);
        img_addpic3 = getViewAndClick(R.id.img_addpic3);
        lly_add = getView(R.id.lly_add);
        // Each thumbnail is a square of a quarter of the screen width less 10 pixels, so three fit
        // in one row; on a 1080-pixel screen that is 1080 / 4 - 10 = 260 pixels.
        img_addpic1.getLayoutParams().width = width / 4 - 10;
        img_addpic1.getLayoutParams().height = width / 4 - 10;
        img_addpic2.getLayoutParams().width = width / 4 - 10;
        img_addpic2.getLayoutParams().height = width / 4 - 10;
        img_addpic3.getLayoutParams().width = width / 4 - 10;
        img_addpic3.getLayoutParams().height = width / 4 - 10;


    }

    @Override
    public void initData() {
        // The list starts empty so that onViewClick can index it before any response arrives. A
        // screen that initView closed asks for nothing.
        infodatas = new ArrayList<OrderDetailCarinfoBean>();
        if (isFinishing()) {
            return;
        }
        requestData();
    }

    @Override
    public void requestData() {
        // The token always goes with the request, and the id goes under exactly one of two keys.
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        // Only the exact value "orderinfo_id" selects that key; any other value, including the
        // empty default, sends order_id.
        if (type.equals("orderinfo_id")) {
            params.put("orderinfo_id", id);
        } else {
            params.put("order_id", id);
        }

        // The main detail load shows the client's loading dialog, while the row detail request in
        // OrderDetailRequest turns it off.
        getClient().setShowDialog(true);
        getClient().post(R.string.ORDERDETAIL, params, OrderdetailBean.class);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        switch (result.getRequestCode()) {
            // A confirmed forced cancel from the dialog ends this screen instead of reloading it.
            case R.string.CANCLE:
                finish();
                break;
            // The save state of the dialog follows the server's reply, not the tap: DELSAVE clears
            // it and SAVE sets it.
            case R.string.DELSAVE:
                carDialogs.setSave(false);
                break;
            case R.string.ORDERDETAIL:
                // A response with no object leaves the previous display unchanged.
                if (result.getObj() != null) {
                    bean = (OrderdetailBean) result.getObj();
                    updateUI();
                }

                break;
            case R.string.ORDERDETAILs:
                if (result.getObj() != null) {
                    dialogbean = (OrderdetailDialogBean) result.getObj();
                    // A new dialog is built and shown for every row response, and it reads its
                    // content from dialogbean.
                    carDialogs = new OrderdetailCarDialog(context);
                    carDialogs.setCarinfoBean(dialogbean);
                    carDialogs.setClick(this);
                    carDialogs.show();
                }
                break;
            case R.string.SAVE:
                carDialogs.setSave(true);
                break;
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
    }

    @Override
    public void updateUI() {
        // For status "0", the amount shows whenever the status field is set, and the sub-status
        // "1" alone gives the text that waits for the user to pay. An empty sub-status hides the
        // amount.
        if (bean.getOrder_status().equals("0")) {
            if (HyUtil.isNoEmpty(bean.getStatus())) {
                if (bean.getStatus().equals("1")) {
                    // The total is shown as the bare string, with no unit, and "0.00" stands in
                    // when it is empty.
                    txt_surplus.setText(String.format("%1$s", HyUtil.isNoEmpty(bean.getTotal()) ? bean.getTotal() : "0.00"));
                    txt_surplus.setVisibility(View.VISIBLE);
                    txt_status.setText("等待用户支付");
                } else {
                    txt_surplus.setText(String.format("%1$s", HyUtil.isNoEmpty(bean.getTotal()) ? bean.getTotal() : "0.00"));
                    txt_surplus.setVisibility(View.VISIBLE);
                    txt_status.setText("等待商户抢单");
                }
            } else {
                txt_surplus.setVisibility(View.GONE);
                txt_status.setText("等待商户抢单");
            }

        } else if (bean.getOrder_status().equals("11")) {
            txt_status.setText("订单已取消");
            txt_surplus.setVisibility(View.GONE);
        } else if (bean.getOrder_status().equals("20")) {
            txt_status.setText("等待完成");
            txt_surplus.setVisibility(View.VISIBLE);
            if (bean.getPaytype().equals("1")) {//1 全款
                txt_surplus.setText(String.format("线上共支付:%1$s元", HyUtil.isNoEmpty(bean.getTotal()) ? bean.getTotal() : "0.00"));
            } else if (bean.getPaytype().equals("2")) {//线下
                txt_surplus.setText(String.format("线下需共支付:%1$s元", HyUtil.isNoEmpty(bean.getTotal()) ? bean.getTotal() : "0.00"));
            } else if (bean.getPaytype().equals("3")) {//定金
                // For pay type 3 the second figure is total * 5 - total, formatted as a double. A
                // total of "200" shows 200 online and 800.0 offline; an empty total shows "0.00"
                // for both.
                txt_surplus.setText(String.format("线上共支付:%1$s元，线下需支付:%2$s元", HyUtil.isNoEmpty(bean.getTotal()) ? bean.getTotal() : "0.00", HyUtil.isNoEmpty(bean.getTotal()) ? Double.parseDouble(bean.getTotal()) * 5 - Double.parseDouble(bean.getTotal()) : "0.00"));
            }

        } else if (bean.getOrder_status().equals("30")) {
            txt_status.setText("订单未评论");
            txt_surplus.setVisibility(View.VISIBLE);
            if (bean.getPaytype().equals("1")) {//1 全款
                txt_surplus.setText(String.format("线上共支付:%1$s元", HyUtil.isNoEmpty(bean.getTotal()) ? bean.getTotal() : "0.00"));
            } else if (bean.getPaytype().equals("2")) {//线下
                txt_surplus.setText(String.format("线下需共支付:%1$s元", HyUtil.isNoEmpty(bean.getTotal()) ? bean.getTotal() : "0.00"));
            } else if (bean.getPaytype().equals("3")) {//定金
                txt_surplus.setText(String.format("线上共支付:%1$s元，线下需支付:%2$s元", HyUtil.isNoEmpty(bean.getTotal()) ? bean.getTotal() : "0.00", HyUtil.isNoEmpty(bean.getTotal()) ? Double.parseDouble(bean.getTotal()) * 5 - Double.parseDouble(bean.getTotal()) : "0.00"));
            }
        } else if (bean.getOrder_status().equals("35")) {
            txt_surplus.setVisibility(View.VISIBLE);
            if (bean.getPaytype().equals("1")) {//1 全款
                txt_surplus.setText(String.format("线上共支付:%1$s元", HyUtil.isNoEmpty(bean.getTotal()) ? bean.getTotal() : "0.00"));
            } else if (bean.getPaytype().equals("2")) {//线下
                txt_surplus.setText(String.format("线下需共支付:%1$s元", HyUtil.isNoEmpty(bean.getTotal()) ? bean.getTotal() : "0.00"));
            } else if (bean.getPaytype().equals("3")) {//定金
                txt_surplus.setText(String.format("线上共支付:%1$s元，线下需支付:%2$s元", HyUtil.isNoEmpty(bean.getTotal()) ? bean.getTotal() : "0.00", HyUtil.isNoEmpty(bean.getTotal()) ? Double.parseDouble(bean.getTotal()) * 5 - Double.parseDouble(bean.getTotal()) : "0.00"));
            }
            // The status text here is set after the amount, unlike the other branches, but the two
            // views are independent, so the order has no effect.
            txt_status.setText("订单已完成");
        } else if (bean.getOrder_status().equals("40")) {
            txt_status.setText("订单已评论");
            txt_surplus.setVisibility(View.VISIBLE);
            if (bean.getPaytype().equals("1")) {//1 全款
                txt_surplus.setText(String.format("线上共支付:%1$s元", HyUtil.isNoEmpty(bean.getTotal()) ? bean.getTotal() : "0.00"));
            } else if (bean.getPaytype().equals("2")) {//线下
                txt_surplus.setText(String.format("线下需共支付:%1$s元", HyUtil.isNoEmpty(bean.getTotal()) ? bean.getTotal() : "0.00"));
            } else if (bean.getPaytype().equals("3")) {//定金
                txt_surplus.setText(String.format("线上共支付:%1$s元，线下需支付:%2$s元", HyUtil.isNoEmpty(bean.getTotal()) ? bean.getTotal() : "0.00", HyUtil.isNoEmpty(bean.getTotal()) ? Double.parseDouble(bean.getTotal()) * 5 - Double.parseDouble(bean.getTotal()) : "0.00"));
            }
        } else if (bean.getOrder_status().equals("50")) {
            txt_status.setText("订单已投诉");
            txt_surplus.setVisibility(View.GONE);
        } else if (bean.getOrder_status().equals("60")) {
            txt_status.setText("订单已处理");
            txt_surplus.setVisibility(View.GONE);
        }
        // The start and end addresses are limited to one line ending in an ellipsis, so long
        // addresses cannot push the rows out of shape.
        kv_go.getTxtValue().setSingleLine(true);
        kv_go.getTxtValue().setEllipsize(TextUtils.TruncateAt.END);//单行不换行末尾...
        kv_down.getTxtValue().setSingleLine(true);
        kv_down.getTxtValue().setEllipsize(TextUtils.TruncateAt.END);//单行不换行末尾...

        kv_go.getTxtValue().setText(HyUtil.isNoEmpty(bean.getAddress()) ? bean.getAddress() : "--");
        kv_down.getTxtValue().setText(HyUtil.isNoEmpty(bean.getEndress()) ? bean.getEndress() : "--");
        kv_strtime.getTxtValue().setText(HyUtil.isNoEmpty(bean.getStrtime()) ? bean.getStrtime() : "--");
        // Order type "0" hides the days row and shows one-way; any other value shows the days and
        // round trip.
        if (bean.getOrder_type().equals("0")) {
            kv_days.setVisibility(View.GONE);
        } else {
            kv_days.getTxtValue().setText(HyUtil.isNoEmpty(bean.getDays()) ? bean.getDays() : "--");
        }
        kv_ordertype.getTxtValue().setText(bean.getOrder_type().equals("0") ? "单程" : "往返");
        kv_contact.getTxtValue().setText(HyUtil.isNoEmpty(bean.getContact()) ? bean.getContact() : "--");
        kv_tel.getTxtValue().setText(HyUtil.isNoEmpty(bean.getTel()) ? bean.getTel() : "--");
        kv_remark.getTxtValue().setSingleLine(true);
        kv_remark.getTxtValue().setEllipsize(TextUtils.TruncateAt.END);//单行不换行末尾...
        // A voice file takes precedence over the text note, matching the order in which
        // onViewClick checks them.
        if (HyUtil.isNoEmpty(bean.getFile())) {
            kv_remark.getTxtValue().setText("语音备注，点击播放");
        } else {
            if (HyUtil.isNoEmpty(bean.getDesc())) {
                kv_remark.getTxtValue().setText(bean.getDesc());
            } else {
                kv_remark.getTxtValue().setText("无");
            }
        }
        kv_seatnum.getTxtValue().setText(HyUtil.isNoEmpty(bean.getNum()) ? bean.getNum() : "--");
        kv_carnum.getTxtValue().setText(HyUtil.isNoEmpty(bean.getCars()) ? bean.getCars() : "--");
        // Car condition "1" means within 3 years and "2" within 5 years; any other value,
        // including empty, shows no limit.
        if (bean.getCar_status().equals("1")) { //车况：1 三年以内 2 五年以内 其他 不限
            kv_chekuang.getTxtValue().setText("3年以内");
        } else if (bean.getCar_status().equals("2")) {
            kv_chekuang.getTxtValue().setText("5年以内");
        } else {
            kv_chekuang.getTxtValue().setText("不限");
        }
        if (bean.getPaytype().equals("1")) {//1 全款
            kv_payway.getTxtValue().setText("全款支付");
        } else if (bean.getPaytype().equals("2")) {//线下
            kv_payway.getTxtValue().setText("线下支付");
        } else if (bean.getPaytype().equals("3")) {//定金
            kv_payway.getTxtValue().setText("定金支付");
        }
        // Only the exact string "0" reads as no; any other value reads as yes.
        kv_fapiao.getTxtValue().setText(bean.getTicket().equals("0") ? "否" : "是");
        kv_sleep.getTxtValue().setText(bean.getBorad().equals("0") ? "否" : "是");
        kv_ordernum.getTxtValue().setText(HyUtil.isNoEmpty(bean.getId()) ? bean.getId() : "--");
        kv_maketime.getTxtValue().setText(HyUtil.isNoEmpty(bean.getAdd_time()) ? bean.getAdd_time() : "--");
        kv_paytime.getTxtValue().setText(HyUtil.isNoEmpty(bean.getPaytime()) ? bean.getPaytime() : "暂未支付");
        // The list is cleared before it is refilled so that its indices line up with the visible
        // thumbnail slots on a reload.
        imgdatas.clear();
        if (HyUtil.isNoEmpty(bean.getImg())) {
            lly_add.setVisibility(View.VISIBLE);
            // Up to three URLs fill the slots in order, and unused slots become INVISIBLE so the
            // row keeps its spacing. Split on "u1,u2", this shows two images, hides the third
            // slot, and leaves imgdatas as [u1, u2].
            String[] img = bean.getImg().split(",");
            if (img != null) {
                if (img.length > 0 && img[0] != null) {
                    img_addpic1.setVisibility(View.VISIBLE);
                    ComUtil.displayImage(context, img_addpic1, img[0]);
                    imgdatas.add(img[0]);
                } else {
                    img_addpic1.setVisibility(View.INVISIBLE);
                }
                if (img.length > 1 && img[1] != null) {
                    img_addpic2.setVisibility(View.VISIBLE);
                    ComUtil.displayImage(context, img_addpic2, img[1]);
                    imgdatas.add(img[1]);

                } else {
                    img_addpic2.setVisibility(View.INVISIBLE);
                }
                if (img.length > 2 && img[2] != null) {
                    img_addpic3.setVisibility(View.VISIBLE);
                    ComUtil.displayImage(context, img_addpic3, img[2]);
                    imgdatas.add(img[2]);
                } else {
                    img_addpic3.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            lly_add.setVisibility(View.GONE);
        }
        // Type "1" lists rows with OrderMainCardetailAdapter and any other type with
        // OrderMaindetailAdapter. Each adapter is created once and only refreshed on later loads,
        // and a null carinfo hides the list.
        if (bean.getType().equals("1")) {
            if (bean.getCarinfo() != null) {
                // infodatas is replaced by the response's list, so the row positions reported by
                // an adapter index this same list.
                infodatas = bean.getCarinfo();
                if (cardetailAdapter == null) {
                    cardetailAdapter = new OrderMainCardetailAdapter(context, infodatas);
                    cardetailAdapter.setListener(this);
                    list_driver.setAdapter(cardetailAdapter);
                } else {
                    cardetailAdapter.refresh(infodatas);
                }
            } else {
                list_driver.setVisibility(View.GONE);
            }
        } else {
            if (bean.getCarinfo() != null) {
                infodatas = bean.getCarinfo();
                if (adapter == null) {
                    adapter = new OrderMaindetailAdapter(context, infodatas);
                    adapter.setListener(this);
                    list_driver.setAdapter(adapter);
                } else {
                    adapter.refresh(infodatas);
                }
            } else {
                list_driver.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.img_addpic1:
                // The fixed slot index works as a pager index because the slots are filled from
                // the first one onward, so slot n holds imgdatas entry n.
                img_click(0);
                break;
            case R.id.img_addpic2:
                img_click(1);
                break;
            case R.id.img_addpic3:
                img_click(2);
                break;
            case R.id.kv_remark:
                if (HyUtil.isNoEmpty(bean.getFile())) {
                    if (bean.getFile() != null) {
                        // Any earlier player is released before a new one starts, so two voice
                        // notes never play at once.
                        if (mediaPlayer != null) {
                            stop(mediaPlayer);
                        }
                        playVoice(bean.getFile());
                    }
                } else {
                    // The remark row shows one line only, so tapping it opens the full text in a
                    // dialog; an empty note does nothing.
                    if (HyUtil.isNoEmpty(bean.getDesc())) {
                        ContentDialog dialog = new ContentDialog(context, bean.getDesc());
                        dialog.show();
                    }
                }
                break;

        }
    }

    /**
     * A new MediaPlayer is made for every play, because a released player cannot be reused.
     * Playback starts from the prepared listener, and the player is released when it completes.
     */
    private void playVoice(String file) {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        /*设置MediaPlayer的状态监听*/
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mediaplayer) {
                mediaplayer.start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mediaplayer) {
                stop(mediaplayer);
                mediaPlayer = null;
            }
        });
        playUrl(file, mediaPlayer);
    }

    /**
     * After this call the player is released and must not be used again. The field still refers to
     * it until playVoice replaces it, or is cleared when playback completes. Only a playing player
     * is stopped, since stop() throws in a state such as that of a player whose setup failed.
     */
    public void stop(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    /**
     * prepare() runs synchronously. If setup throws, the user is told, the player stays unprepared
     * and nothing plays.
     */
    public void playUrl(String voiceUrl, MediaPlayer mediaPlayer) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(voiceUrl);
            mediaPlayer.prepare();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            MyToast.show(context, "语音播放失败");
        } catch (IllegalStateException e) {
            e.printStackTrace();
            MyToast.show(context, "语音播放失败");
        } catch (IOException e) {
            e.printStackTrace();
            MyToast.show(context, "语音播放失败");
        }
    }

    /**
     * 打开图片
     *
     * @param position
     */
    public void img_click(int position) {
        // The pager receives the whole URL list and opens at the tapped index.
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", imgdatas);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }


    @Override
    public void onViewClick(int id, Object obj, int position) {
        switch (id) {
            case R.id.lly_driver:
            case R.id.lly_car:
                OrderDetailRequest(infodatas.get(position).getOrder_id());
                SellerClickPosition = position;
                break;

        }

    }


    /**
     * 列表点击请求
     */
    private void OrderDetailRequest(String order_id) {
        // Sends only the token and the row's order id, and the reply is parsed as
        // OrderdetailDialogBean.
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        params.put("order_id", order_id);
        getClient().setShowDialog(false);
        getClient().post(R.string.ORDERDETAILs, params, OrderdetailDialogBean.class);
    }


    @Override
    public void CallClick(String tel) {
        // The phone number comes from the dialog and is passed on unchanged.
        ComUtil.IntentCall(context, tel);
    }

    @Override
    public void LocationClick() {
        // The seller and all three of its location fields must be non-null, or only a toast is
        // shown. Lat 1.5, lng 2.5 and address "X" build "geo:1.5,2.5?q=X", and empty fields become
        // empty strings in the URI.
        if (dialogbean.getSeller() != null && dialogbean.getSeller().getPoint_lng() != null && dialogbean.getSeller().getPoint_lat() != null && dialogbean.getSeller().getAddress() != null) {
            Uri mUri = Uri.parse(String.format("geo:%1$s,%2$s?q=%3$s", HyUtil.isNoEmpty(dialogbean.getSeller().getPoint_lat()) ? dialogbean.getSeller().getPoint_lat() : "", HyUtil.isNoEmpty(dialogbean.getSeller().getPoint_lng()) ? dialogbean.getSeller().getPoint_lng() : "", HyUtil.isNoEmpty(dialogbean.getSeller().getAddress()) ? dialogbean.getSeller().getAddress() : ""));
            startActivity(new Intent(Intent.ACTION_VIEW, mUri));
        } else {
            MyToast.show(context, "您要导航的商户地址不存在");
        }

    }

    @Override
    public void CancleClick() {
        // Nothing is sent until the user confirms in the warning dialog. The cancel request
        // carries type "2", and its success finishes this screen through the CANCLE case.
        WarnDialog warnDialog = new WarnDialog(context, "强制取消订单将扣取您订单金额的百分之二十的手续费，是否确认取消", new WarnDialog.EnsureListener() {
            @Override
            public void ensure() {
                AjaxParams params = new AjaxParams();
                params.put("token", ComUtil.getUserToken(context));
                params.put("order_id", dialogbean.getOrder_id());
                params.put("type", "2");
                getClient().setShowDialog(false);
                getClient().post(R.string.CANCLE, params, String.class);
            }
        });
        warnDialog.show();

    }


    @Override
    public void TousuClick() {
        Bundle bundle = new Bundle();
        bundle.putString("C_FLAG", dialogbean.getOrder_id());
        startActForResult(TousuActivity.class, bundle, 999);
    }

    @Override
    public void SaveClick() {
        // Saving and deleting both identify the record by the dialog's sid, not its order id, and
        // both show the loading dialog.
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        params.put("sid", dialogbean.getSid());
        getClient().setShowDialog(true);
        getClient().post(R.string.SAVE, params, String.class);
    }

    @Override
    public void DelClick() {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        params.put("sid", dialogbean.getSid());
        getClient().setShowDialog(true);
        getClient().post(R.string.DELSAVE, params, String.class);
    }

    @Override
    public void ChatClick() {

    }

    @Override
    public void SafeClick() {
        // Unlike the other dialog callbacks, this passes the main order's id from bean rather than
        // the row's order id.
        Bundle bundle = new Bundle();
        bundle.putString("C_FLAG", bean.getId());
        startAct(OrderSafeActivity.class, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a complaint screen that returns RESULT_OK reloads the order, so the new status
        // appears; other results change nothing.
        if (requestCode == 999 && resultCode == RESULT_OK) {
            requestData();
        }
    }

    @Override
    protected void onDestroy() {
        // A voice note still playing stops with the screen.
        stop(mediaPlayer);
        super.onDestroy();
    }
}
