/*
 * Exercises the orders tab of the main screen against the stub server: paging the list, switching
 * status tabs and order kinds, opening an order's detail and its merchant card, and each action an
 * order offers in each state. Orders are seeded with the base class's order helper straight into
 * the stub server's orders table. The tests read server-side changes, such as a new order_status,
 * back from the returned maps. Every test signs in and calls openOrders before touching rows. Tab,
 * nav and footer change what the list asks for, and waitFor polls until the reply has rebuilt the
 * list.
 */
package com.example.cdlinglu.rent.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.ui.order.OrderCommentDetailActivity;
import com.example.cdlinglu.rent.ui.order.OrderMainDetailActivity;
import com.example.cdlinglu.rent.ui.user.TousuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.StubServer;

/** The orders tab: lists by status and kind, an order's detail and its merchant, the actions on each state. */
public class OrderTest extends OrdersTest {
    /**
     * The warning shown before a forced cancel; it is checked both from the merchant card and from
     * a list row.
     */
    private static final String FEE = "强制取消订单将扣取您订单金额的百分之二十的手续费，是否确认取消";

    @Test
    public void myOrdersByStatusAndKindPageByPage() {
        user = signedIn();
        // Twelve waiting orders with destinations 站1 to 站12; the list shows the newest first, so
        // row 0 is 站12 and the first page holds ten.
        for (int i = 1; i <= 12; i++) order("0", "endress", "站" + i);
        // An order of another kind (leixing "1") that only appears after nav(1).
        order("0", "leixing", "1", "endress", "机场");
        // An order owned by uid 999, which must not be listed for this user.
        order("0").put("uid", "999");
        // A running order (status "20"), listed only under status tab 1.
        order("20");
        openOrders();
        assertEquals(10, count());
        assertEquals("站12", text(row(0), R.id.txt_carnum));
        assertEquals("等待商户抢单", text(row(0), R.id.txt_status));
        // A load-more that fails leaves the ten rows in place; the second attempt brings in the
        // remaining two.
        failing("orders", this::loadMore);
        assertEquals(10, count());
        loadMore();
        waitFor(() -> count() == 12);

        // Leaving footer tab 1 and coming back reloads from the first page, so the newly added 九寨沟
        // becomes row 0 of ten.
        footer(0);
        order("0", "endress", "九寨沟");
        footer(1);
        waitFor(() -> count() == 10 && "九寨沟".equals(text(row(0), R.id.txt_carnum)));

        // Kind 1 lists only the airport order, and its running tab is empty, so the no-data view
        // shows.
        nav(1);
        waitFor(() -> count() == 1 && "机场".equals(text(row(0), R.id.txt_carnum)));
        tab(1);
        waitFor(() -> list().getView().findViewById(R.id.lly_nodata).getVisibility() == View.VISIBLE);
        // Back on kind 0 while still on tab 1, only the running order is listed.
        nav(0);
        waitFor(() -> count() == 1 && "等待订单完成".equals(text(row(0), R.id.txt_status)));

        tab(0);
        waitFor(() -> count() == 10);
        // The detail opened from row 0 is the 九寨沟 order, as its drop-off field shows.
        row(0).findViewById(R.id.lly_click).performClick();
        OrderMainDetailActivity d = follow(OrderMainDetailActivity.class);
        waitFor(() -> "等待商户抢单".equals(text(d, R.id.txt_status)));
        assertEquals("九寨沟", kv(d, R.id.kv_down));
    }

    @Test
    public void openARunningOrderAndItsMerchant() {
        user = signedIn();
        // A running order with merchant 1, car 1, driver 301, a remark and two image URLs.
        Map<String, Object> o = order("20", "sid", "1", "car", "1", "driver", "301", "price", "100", "desc", "请带水",
                "img", "http://localhost:18631/pic/a.jpg,http://localhost:18631/pic/b.jpg");
        openOrders();
        tab(1);
        waitFor(() -> count() == 1);
        row(0).findViewById(R.id.lly_click).performClick();
        OrderMainDetailActivity d = follow(OrderMainDetailActivity.class);
        waitFor(() -> "等待完成".equals(text(d, R.id.txt_status)));
        // The order keeps the helper's default total of 300, shown as the amount paid online.
        assertEquals("线上共支付:300元", text(d, R.id.txt_surplus));
        // With two images the third slot stays hidden, and tapping the second starts the viewer at
        // index 1.
        assertEquals(View.INVISIBLE, d.findViewById(R.id.img_addpic3).getVisibility());
        click(d, R.id.img_addpic2);
        assertEquals(1, nextStarted().getIntExtra("image_index", -1));
        click(d, R.id.kv_remark);
        // The text remark opens in a dialog.
        assertEquals("请带水", dialogText(R.id.txt_msg));

        ListView drivers = d.findViewById(R.id.list_driver);
        View driver = drivers.getAdapter().getView(0, null, drivers);
        assertEquals("司机:王师傅", text(driver, R.id.txt_drivername));
        Dialog card = card(driver);
        assertEquals("顺达租车", ((TextView) card.findViewById(R.id.txt_drivername)).getText().toString());
        View save = card.findViewById(R.id.img_save);
        card.findViewById(R.id.lly_save).performClick();
        // The save button's selected state follows the stub's saves table: the first tap stores
        // merchant 1, the second removes it.
        waitFor(save::isSelected);
        assertEquals("1", StubServer.db().table("saves").get(0).get("sid"));
        card.findViewById(R.id.lly_save).performClick();
        waitFor(() -> !save.isSelected());
        assertTrue(StubServer.db().table("saves").isEmpty());

        card.findViewById(R.id.img_call).performClick();
        assertEquals("tel:02888886666", nextStarted().getDataString());
        // card() waits for a dialog other than the latest one, so each call here returns a newly
        // shown card.
        card(driver).findViewById(R.id.img_map).performClick();
        assertEquals("geo:30.55,104.06?q=成都市武侯区天府大道100号", nextStarted().getData().toString());
        card(driver).findViewById(R.id.btn_tousu).performClick();
        // The complaint screen receives the order_id under C_FLAG inside TAG_BUNDLE.
        assertEquals(o.get("order_id"), nextStarted().getBundleExtra("TAG_BUNDLE").getString("C_FLAG"));
        card(driver).findViewById(R.id.btn_cancel).performClick();
        assertEquals(FEE, dialogText(R.id.txt_msg));
        // Confirming the forced cancel closes the detail and sets the order's status to "11".
        dialogClick(R.id.txt_ensure);
        waitFor(d::isFinishing);
        assertEquals("11", o.get("order_status"));
    }

    /** The voice remark is released when it ends or the screen closes, and tapped again after it failed to load; a detail opened without C_FLAG2 closes. */
    @Test
    public void aVoiceRemarkIsReleasedWhenItEndsOrTheScreenCloses() throws Exception {
        user = signedIn();
        String voice = "http://localhost:18631/upload/remark.amr";
        Map<String, Object> o = order("20", "file", voice);
        // A 1000 ms duration for the voice URL, so playback has ended by the time pass(1500)
        // returns.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // A call in a state that the device refuses throws, as on the device.
        ShadowMediaPlayer.setCreateListener((p, shadow) -> {
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
            // Players are collected in creation order: index 0 belongs to the first tap, index 1
            // to the second.
            players.add(p);
        });
        Bundle b = new Bundle();
        b.putString("C_FLAG", (String) o.get("order_id"));
        // Without C_FLAG2 the detail finishes straight away.
        assertTrue(open(OrderMainDetailActivity.class, b).isFinishing());
        b.putString("C_FLAG2", "order_id");
        // Built through a controller rather than open, so the test can call destroy and check the
        // player is released.
        ActivityController<OrderMainDetailActivity> screen = Robolectric.buildActivity(OrderMainDetailActivity.class,
                new Intent(app, OrderMainDetailActivity.class).putExtra("TAG_BUNDLE", b)).setup();
        OrderMainDetailActivity d = screen.get();
        waitFor(() -> "语音备注，点击播放".equals(kv(d, R.id.kv_remark)));
        click(d, R.id.kv_remark);
        waitFor(() -> shadowOf(players.get(0)).getState() == ShadowMediaPlayer.State.STARTED);
        // After the 1000 ms duration has passed, the first player is in END, meaning it was
        // released.
        pass(1500);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        click(d, R.id.kv_remark);
        waitFor(() -> shadowOf(players.get(1)).getState() == ShadowMediaPlayer.State.STARTED);
        // Destroying the screen while the second player runs must release it, and neither run may
        // show a toast.
        screen.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
        assertNull(ShadowToast.getTextOfLatestToast());

        String broken = "http://localhost:18631/upload/broken.amr";
        // This source throws an IOException when loaded. The two taps that follow would throw
        // through the ASSERT behaviour set on each player if either one called it in a state the
        // player refuses.
        ShadowMediaPlayer.addException(DataSource.toDataSource(broken), new IOException("unreachable"));
        b.putString("C_FLAG", (String) order("20", "file", broken).get("order_id"));
        OrderMainDetailActivity failed = open(OrderMainDetailActivity.class, b);
        waitFor(() -> "语音备注，点击播放".equals(kv(failed, R.id.kv_remark)));
        click(failed, R.id.kv_remark);
        click(failed, R.id.kv_remark);
    }

    @Test
    public void beforeAMerchantStarts() {
        user = signedIn();
        // The grabbed order has merchant 1 (status "1"); the waiting one has none. With the newest
        // first, row 0 is the waiting order and row 1 the grabbed one.
        Map<String, Object> grabbed = order("0", "status", "1", "sid", "1", "car", "1");
        Map<String, Object> waiting = order("0");
        openOrders();
        // Refusing the grab clears sid and puts the row back to waiting for merchants.
        row(1).findViewById(R.id.btn1).performClick();
        assertEquals("是否拒绝商户抢单？", dialogText(R.id.txt_msg));
        dialogClick(R.id.txt_ensure);
        toasted("操作成功");
        waitFor(() -> "等待商户抢单".equals(text(row(1), R.id.txt_status)));
        assertNull(grabbed.get("sid"));

        // btn3 opens a price dialog, and the 350 typed into it becomes the order's total.
        row(0).findViewById(R.id.btn3).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_content)).setText("350");
        dialogClick(R.id.txt_ensure);
        waitFor(() -> "350".equals(waiting.get("total")));

        // Cancelling an order that has not started shows no fee warning; it leaves the tab with
        // status "11".
        row(0).findViewById(R.id.btn2).performClick();
        assertEquals("是否取消订单", dialogText(R.id.txt_msg));
        dialogClick(R.id.txt_ensure);
        waitFor(() -> count() == 1);
        assertEquals("11", waiting.get("order_status"));
    }

    @Test
    public void aRunningOrderIsCancelledOrItsCancelAnswered() {
        user = signedIn();
        // Four running orders, newest first: refused is row 0, agreed row 1, byForce row 2 and
        // byAgreement row 3. The last two created carry a cancel request (agree "1", form "2")
        // waiting for an answer.
        Map<String, Object> byAgreement = order("20");
        Map<String, Object> byForce = order("20");
        Map<String, Object> agreed = order("20", "agree", "1", "form", "2");
        Map<String, Object> refused = order("20", "agree", "1", "form", "2");
        openOrders();
        tab(1);
        waitFor(() -> count() == 4);

        row(3).findViewById(R.id.btn2).performClick();
        // Asking for a negotiated cancel sets form to "1", and the row's btn3 then reads 处理中.
        dialogClick(R.id.txt_xieshang);
        waitFor(() -> "处理中".equals(text(row(3), R.id.btn3)));
        assertEquals("1", byAgreement.get("form"));

        row(2).findViewById(R.id.btn2).performClick();
        // A forced cancel warns of the fee first, then drops the order with status "11".
        dialogClick(R.id.txt_qaingzhi);
        assertEquals(FEE, dialogText(R.id.txt_msg));
        dialogClick(R.id.txt_ensure);
        waitFor(() -> count() == 3);
        assertEquals("11", byForce.get("order_status"));

        // Accepting the cancel request removes the order from the running tab.
        row(1).findViewById(R.id.btn2).performClick();
        assertEquals("同意取消订单？", dialogText(R.id.txt_msg));
        dialogClick(R.id.txt_ensure);
        waitFor(() -> count() == 2);
        assertEquals("11", agreed.get("order_status"));

        // Refusing the request sets agree to "3", and btn1 becomes the complaint button.
        row(0).findViewById(R.id.btn1).performClick();
        assertEquals("拒绝取消订单？", dialogText(R.id.txt_msg));
        dialogClick(R.id.txt_ensure);
        waitFor(() -> "投诉".equals(text(row(0), R.id.btn1)));
        assertEquals("3", refused.get("agree"));
    }

    @Test
    public void aRecycledRowOffersOnlyItsOrdersActions() {
        user = signedIn();
        order("20", "agree", "2");
        order("20", "agree", "1", "form", "2");
        openOrders();
        tab(1);
        // Row 0 is the order with a cancel request waiting (agree "1", form "2"), whose btn2 reads
        // 同意取消.
        waitFor(() -> count() == 2 && "同意取消".equals(text(row(0), R.id.btn2)));
        View asked = row(0);
        // Rebinding row 0's holder to position 1, the agree "2" order, must hide all three buttons
        // rather than keep those of position 0.
        rv().getAdapter().onBindViewHolder(rv().getChildViewHolder(asked), 1);
        for (int id : new int[]{R.id.btn1, R.id.btn2, R.id.btn3}) assertEquals(View.GONE, asked.findViewById(id).getVisibility());
    }

    @Test
    public void aFailedCancelSaysWhy() {
        user = signedIn();
        Map<String, Object> o = order("20");
        openOrders();
        tab(1);
        waitFor(() -> count() == 1);
        // The status is changed on the server after the list has loaded, so the cancel request
        // fails. The toast gives the reason and the list reloads empty.
        o.put("order_status", "30");
        row(0).findViewById(R.id.btn2).performClick();
        dialogClick(R.id.txt_xieshang);
        toasted("订单当前不能取消");
        waitFor(() -> count() == 0);
    }

    @Test
    public void complainAboutAnOrderFromTheList() {
        user = signedIn();
        Map<String, Object> first = order("20");
        // Twelve running orders; the first is the oldest, so it sits at row 11 once the second
        // page is in.
        for (int i = 0; i < 11; i++) order("20");
        openOrders();
        tab(1);
        waitFor(() -> count() == 10);
        loadMore();
        waitFor(() -> count() == 12);
        row(11).findViewById(R.id.btn1).performClick();
        Intent asked = nextStarted();
        // The complaint screen is built from the captured intent, so its result can be handed back
        // to the main screen below.
        TousuActivity t = Robolectric.buildActivity(TousuActivity.class, asked).setup().get();
        type(t, R.id.edit_enter, "司机迟到两小时");
        click(t, android.R.id.button3);
        waitFor(t::isFinishing);
        Map<String, Object> c = StubServer.db().table("complaints").get(0);
        assertEquals(first.get("order_id"), c.get("order_id"));
        assertEquals("司机迟到两小时", c.get("content"));
        // Handing the result back reloads the tab. The complained order (status "50") leaves it
        // and shows under tab 3 as 处理中.
        shadowOf(main).receiveResult(asked, shadowOf(t).getResultCode(), shadowOf(t).getResultIntent());
        waitFor(() -> count() == 10 && "50".equals(first.get("order_status")));
        tab(3);
        waitFor(() -> count() == 1 && "处理中".equals(text(row(0), R.id.txt_status)));
    }

    @Test
    public void emptyPriceAndComplaintAreRefused() {
        user = signedIn();
        Map<String, Object> waiting = order("0");
        order("20");
        openOrders();
        row(0).findViewById(R.id.btn3).performClick();
        // An empty price is refused with a toast, the dialog stays open, and the total stays at
        // 300.
        dialogClick(R.id.txt_ensure);
        toasted("请输入价格");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        dialogClick(R.id.txt_cancle);
        tab(1);
        waitFor(() -> count() == 1 && "投诉".equals(text(row(0), R.id.btn1)));
        row(0).findViewById(R.id.btn1).performClick();
        TousuActivity t = follow(TousuActivity.class);
        // An empty complaint keeps the screen open and stores nothing.
        click(t, android.R.id.button3);
        toasted("请输入投诉原因");
        assertFalse(t.isFinishing());
        assertTrue(StubServer.db().table("complaints").isEmpty());
        assertEquals("300", waiting.get("total"));
    }

    @Test
    public void aFinishedOrderShowsItsReview() {
        user = signedIn();
        Map<String, Object> o = order("40", "sid", "1", "car", "1");
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("order_id", o.get("order_id"));
        c.put("uid", user.get("id"));
        c.put("sid", "1");
        c.put("score", "5");
        c.put("content", "车很干净，司机准时");
        c.put("images", "http://localhost:18631/pic/c1.jpg,http://localhost:18631/pic/c2.jpg");
        // A timestamp in seconds, which the review detail shows as a date.
        c.put("comment_time", "1714550400");
        StubServer.db().insert("comments", c);
        openOrders();
        tab(2);
        waitFor(() -> count() == 1 && "查看评论".equals(text(row(0), R.id.btn3)));
        row(0).findViewById(R.id.btn3).performClick();
        OrderCommentDetailActivity a = follow(OrderCommentDetailActivity.class);
        waitFor(() -> "车很干净，司机准时".equals(text(a, R.id.txt_content)));
        assertTrue(text(a, R.id.txt_time).startsWith("2024-05-01"));
        assertEquals("宇通ZK6122", text(a, R.id.txt_type));
        assertEquals("顺达租车", text(a, R.id.txt_name));
        assertEquals("老李", text(a, R.id.txt_drivername));
        // The review's two image URLs give two grid cells.
        assertEquals(2, ((GridView) a.findViewById(R.id.my_grid)).getAdapter().getCount());
    }

    /** Drags the list from its top to its end. */
    private void loadMore() {
        // row(0) brings the list to its top first, so the 10000-pixel scroll runs from the top to
        // the end and asks for the next page.
        row(0);
        rv().scrollBy(0, 10000);
    }

    /** Taps the kind (0 大巴订单, 1 其他订单). */
    private void nav(int i) {
        ((ViewGroup) list().getView().findViewById(R.id.main_groupFooter)).getChildAt(i).performClick();
    }

    /** Taps the main screen's footer tab. */
    private void footer(int i) {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.main_flyContainer).getParent()).getChildAt(1)).getChildAt(i).performClick();
        // Runs the main looper's queued work, so the switch of footer tab is done before the next
        // step.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
