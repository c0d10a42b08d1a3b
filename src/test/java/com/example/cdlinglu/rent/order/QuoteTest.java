/*
 * Covers what an order's owner does once merchants answer: viewing quotes with the merchant's
 * reviews, paying by Alipay, WeChat or balance, insuring travellers, writing and reading reviews,
 * and a merchant's profile. Quotes and reviews are seeded by the private quote and review helpers
 * straight into the stub server's tables. Screens are mostly reached as the app reaches them, from
 * the orders tab set up by the base class. Payments go through pay, which waits for a new
 * BaojiaDialog before choosing a way; list paging is driven by synthetic touch drags on the
 * refresh view.
 */
package com.example.cdlinglu.rent.order;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.adapter.OrderquationAdapter;
import com.example.cdlinglu.rent.bean.circle.CircleImageBean;
import com.example.cdlinglu.rent.bean.order.OrderQuationListBean;
import com.example.cdlinglu.rent.dialog.BaojiaDialog;
import com.example.cdlinglu.rent.ui.MainActivity;
import com.example.cdlinglu.rent.ui.order.CommentActivity;
import com.example.cdlinglu.rent.ui.order.OrderCommentActivity;
import com.example.cdlinglu.rent.ui.order.OrderCommentDetailActivity;
import com.example.cdlinglu.rent.ui.order.OrderMainDetailActivity;
import com.example.cdlinglu.rent.ui.order.OrderSafeActivity;
import com.example.cdlinglu.rent.ui.order.OrderquationActivity;
import com.example.cdlinglu.rent.ui.user.BaojiaCarDetailActivity;
import com.example.cdlinglu.rent.ui.user.CardetailActivity;
import com.example.cdlinglu.rent.ui.user.CarownerActivity;
import com.example.cdlinglu.rent.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import server.QuoteEndpoints;
import server.StubServer;

/** Quotes for an order and paying for them, the order's insurance, reviews and the merchant's profile. */
public class QuoteTest extends OrdersTest {
    /**
     * Two identity numbers that the insurance form accepts.
     */
    private static final String ID1 = "11010519491231002X";
    private static final String ID2 = "440301199001011234";

    @Test
    public void seeTheQuotesForMyOrder() {
        user = signedIn();
        // A grabbed order quoted 300 with driver 301, plus twelve reviews of merchant 1, so the
        // review list pages at ten.
        Map<String, Object> o = quoted("300", "301");
        for (int i = 1; i <= 12; i++) review("202", "评价" + i, "5");
        openOrders();
        assertEquals("立即支付", text(row(0), R.id.btn3));
        row(0).findViewById(R.id.btn3).performClick();
        OrderquationActivity q = follow(OrderquationActivity.class);
        RecyclerView rv = q.findViewById(R.id.recycle_refresh);
        ViewGroup page = (ViewGroup) rv.getParent();
        // The review list is the last child of the page that also holds the quote list.
        ListView reviews = (ListView) page.getChildAt(page.getChildCount() - 1);
        waitFor(() -> reviews.getAdapter() != null && reviews.getAdapter().getCount() == 10);
        // The newest review comes first.
        assertEquals("评价12", text(reviews.getAdapter().getView(0, null, reviews), R.id.txt_content));
        // A RecyclerView holder only exists after measure and layout, which layout performs.
        View quote = layout(rv, 0);
        assertEquals("老李", text(quote, R.id.txt_name));
        ListView cars = quote.findViewById(R.id.my_list);
        View car = cars.getAdapter().getView(0, null, cars);
        assertEquals("报价:300", text(car, R.id.txt_baojia));
        assertEquals("王师傅", text(car, R.id.txt_drivername));
        assertTrue(text(car, R.id.txt_daojishi).startsWith("有效期:"));

        ((ScrollView) page.getParent()).scrollTo(0, 100000);
        // A failed page is asked again.
        failing("comments", () -> drag(q.findViewById(R.id.refresh), 600, 100));
        // The retried drag loads the remaining two reviews after the failed one.
        drag(q.findViewById(R.id.refresh), 600, 100);
        waitFor(() -> reviews.getAdapter().getCount() == 12);
        // A second quote from the same merchant for car 1 at 200, with no driver.
        quote(o, "1", "200", null);
        ((ScrollView) page.getParent()).scrollTo(0, 0);
        // Scrolled back to the top, a downward drag refreshes: the reviews restart at ten and the
        // quote now lists two cars.
        drag(q.findViewById(R.id.refresh), 100, 700);
        waitFor(() -> reviews.getAdapter().getCount() == 10);
        waitFor(() -> ((OrderquationAdapter) rv.getAdapter()).getItem(0).getCars().size() == 2);

        cars = layout(rv, 0).findViewById(R.id.my_list);
        // The car at position 1 opens the car detail of the seeded car.
        cars.performItemClick(cars.getAdapter().getView(1, null, cars), 1, 1);
        BaojiaCarDetailActivity d = follow(BaojiaCarDetailActivity.class);
        assertEquals("川A12345", text(d, R.id.txt_carno));
        assertEquals("宇通", text(d, R.id.txt_carbrand));
    }

    @Test
    public void chooseAQuoteAndPay() {
        user = signedIn();
        // Merchant 2 has grabbed the order, and its quote is 500.
        Map<String, Object> o = order("0", "status", "1", "sid", "2", "car", "1");
        quote(o, "1", "500", null);
        openOrders();
        row(0).findViewById(R.id.btn3).performClick();
        OrderquationActivity q = loaded(follow(OrderquationActivity.class));
        // Merchant 2 has neither reviews nor a seeded score.
        assertEquals("0", ((OrderquationAdapter) ((RecyclerView) q.findViewById(R.id.recycle_refresh)).getAdapter()).getItem(0).getScore());
        // The Alipay path ends in a cancelled-payment toast.
        pay(q, R.id.lly_alipay);
        toasted("取消支付");
        // Turns WXAPIFactory's test flag on for the WeChat path, and back off in finally so it
        // cannot reach other tests.
        WXAPIFactory.setPaidForTests(true);
        try {
            pay(q, R.id.lly_wxpay);
            follow(WXPayEntryActivity.class);
            toasted("支付成功");
            // After success, the WeChat entry screen starts MainActivity.
            assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        } finally {
            WXAPIFactory.setPaidForTests(false);
        }
        List<Map<String, Object>> payments = StubServer.db().table("order_payments");
        // Each payment attempt left a pending record of 500.00 with status "0"; the order stays at
        // "0" until the server is told it was paid.
        for (Map<String, Object> p : payments) assertEquals(Arrays.asList("500.00", "0"), Arrays.asList(p.get("amount"), p.get("status")));
        assertEquals("0", o.get("order_status"));
        // Marking the second recorded payment paid sets the order's price to 500.00 and moves it
        // to the running tab.
        QuoteEndpoints.paid((String) payments.get(1).get("id"));
        assertEquals("500.00", o.get("price"));
        tab(1);
        waitFor(() -> count() == 1 && "等待订单完成".equals(text(row(0), R.id.txt_status)));
    }

    @Test
    public void payFromTheBalance() {
        user = signedIn();
        // A quote of 1000 with no driver; type "1" is passed to the quotes screen as C_FLAG2.
        Map<String, Object> o = quoted("1000", null);
        o.put("type", "1");
        OrderquationActivity q = quotes(o);
        // For the 1000 quote the dialog asks 200.0. The balance goes from 500 to 300.00, the price
        // is recorded as 200.00, the total stays 1000.00 and the status becomes "20".
        assertEquals("200.0", text(pay(q, R.id.lly_yuepay).getWindow().getDecorView(), R.id.txt_money));
        toasted("支付成功");
        waitFor(q::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(q).getResultCode());
        assertEquals(Arrays.asList("300.00", "20", "200.00", "1000.00"), Arrays.asList(user.get("money"), o.get("order_status"), o.get("price"), o.get("total")));
    }

    @Test
    public void aPaymentWithoutAWayOrEnoughMoneyIsRefused() {
        user = signedIn();
        Map<String, Object> o = quoted("600", null);
        OrderquationActivity q = quotes(o);
        // Way 0 taps ensure without choosing a way of paying.
        pay(q, 0);
        // The dialog shows a balance of 500.0 available.
        assertEquals("500.0可用", dialogText(R.id.txt_usemoeny));
        toasted("请选择支付方式");
        pay(q, R.id.lly_yuepay);
        // The 600 quote is more than the 500 balance, so paying from it is refused and no payment
        // is stored.
        toasted("您的余额不足");
        assertEquals("0", o.get("order_status"));
        assertTrue(StubServer.db().table("order_payments").isEmpty());
    }

    @Test
    public void anOrderWithoutQuotesHasNoReviewsToLoadNorQuoteToPay() {
        user = signedIn();
        Bundle b = new Bundle();
        // C_FLAG is the id of an order that has no quotes.
        b.putString("C_FLAG", (String) order("0").get("id"));
        b.putString("C_FLAG2", "0");
        OrderquationActivity q = open(OrderquationActivity.class, b);
        toasted("暂无报价");
        drag(q.findViewById(R.id.refresh), 600, 100);
        click(q, android.R.id.button3);
        // Half a second for any late dialog to appear before checking that no pay dialog opened.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertFalse(ShadowDialog.getLatestDialog() instanceof BaojiaDialog);
    }

    @Test
    public void insureTheOrdersTravellers() {
        user = signedIn();
        // num "2" gives the order two insurance places.
        Map<String, Object> o = order("20", "num", "2", "sid", "1", "car", "1");
        OrderSafeActivity a = safes();
        waitFor(() -> "还剩余2份".equals(text(a, R.id.txt_hasleast)));
        addSafe(a, "张三", ID1);
        waitFor(() -> "还剩余1份".equals(text(a, R.id.txt_hasleast)));
        addSafe(a, "李四", ID2);
        ListView list = a.findViewById(R.id.my_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("总共2份", text(a, R.id.txt_hasreceive));
        // Deleting the first person leaves only 李四, both listed and stored.
        list.getAdapter().getView(0, null, list).findViewById(R.id.txt_delete).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1 && "李四".equals(text(list.getAdapter().getView(0, null, list), R.id.txt_name)));
        assertEquals(ID2, StubServer.db().table("safes").get(0).get("idcard"));

        // Receiving sets safe to "1" and locks the list: another add is refused with a toast.
        click(a, R.id.btn_receive);
        dialogClick(R.id.txt_ensure);
        toasted("领取成功");
        waitFor(() -> "已领取".equals(text(a, R.id.btn_receive)));
        assertEquals("1", o.get("safe"));
        click(a, android.R.id.button2);
        toasted("保险已领取,不可再添加保险");
        assertEquals(1, StubServer.db().table("safes").size());
    }

    @Test
    public void aWrongInsuredPersonIsRefused() {
        user = signedIn();
        order("20", "num", "2", "sid", "1", "car", "1");
        OrderSafeActivity a = safes();
        // Each row holds a name, an id and the toast expected; the last id is refused as not a
        // valid identity number.
        String[][] wrong = {{"", ID1, "请输入姓名"}, {"张三", "", "请输入身份证号"}, {"张三", "110105194912310021", "请输入正确的身份证号"}};
        for (String[] w : wrong) {
            addSafe(a, w[0], w[1]);
            toasted(w[2]);
            // The form stays open after each refusal, so the next addSafe refills the same dialog.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        }
        assertTrue(StubServer.db().table("safes").isEmpty());
    }

    @Test
    public void reviewAnOrder() throws Exception {
        user = signedIn();
        // Twelve orders at status "30"; o is created last, so it is the newest and sits in row 0.
        for (int i = 0; i < 11; i++) order("30", "sid", "1", "car", "1");
        Map<String, Object> o = order("30", "sid", "1", "car", "1");
        Bundle b = new Bundle();
        b.putInt("C_FLAG2", 3);
        main = open(MainActivity.class, b);
        click(main, R.id.settings_kvMineComment);
        OrderCommentActivity list = follow(OrderCommentActivity.class);
        RecyclerView rv = list.findViewById(R.id.recycle_refresh);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10);
        loadMoreAfterAFailure(rv, "orders");
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
        row(rv, 0).findViewById(R.id.btn3).performClick();
        Intent asked = nextStarted();
        CommentActivity c = Robolectric.buildActivity(CommentActivity.class, asked).setup().get();
        waitFor(() -> "顺达租车".equals(text(c, R.id.txt_cartype)));
        ((ViewGroup) c.findViewById(R.id.rb_driver)).getChildAt(3).performClick();
        type(c, R.id.edit_content, "车况很好");
        click(c, R.id.img_addpic1);
        ArrayList<String> pics = new ArrayList<>();
        // Two one-byte temporary files are returned under select_result as the picked pictures.
        for (int i = 0; i < 2; i++) pics.add(Files.write(File.createTempFile("pic", ".jpg").toPath(), new byte[]{(byte) i}).toString());
        shadowOf(c).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", pics));
        assertEquals(View.VISIBLE, c.findViewById(R.id.img_delete2).getVisibility());
        click(c, R.id.btn_commit);
        toasted("评论成功");
        waitFor(c::isFinishing);
        Map<String, Object> comment = StubServer.db().table("comments").get(0);
        // The review is stored for o and merchant 1 with score 4.0, and the order moves to status
        // "40".
        assertEquals(Arrays.asList(o.get("order_id"), "1", "4.0", "40"), Arrays.asList(comment.get("order_id"), comment.get("sid"), comment.get("score"), o.get("order_status")));
        // The stored image list ends with the second file's name.
        assertTrue(((String) comment.get("images")).endsWith(new File(pics.get(1)).getName()));

        // Handing the result back reloads the list: eleven unreviewed orders remain, and the first
        // page shows ten.
        shadowOf(list).receiveResult(asked, shadowOf(c).getResultCode(), null);
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        ((ViewGroup) ((ViewGroup) list.findViewById(R.id.tab)).getChildAt(0)).getChildAt(1).performClick();
        // The second tab lists the one reviewed order.
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        layout(rv, 0).findViewById(R.id.btn3).performClick();
        OrderCommentDetailActivity d = follow(OrderCommentDetailActivity.class);
        waitFor(() -> "车况很好".equals(text(d, R.id.txt_content)));
        GridView grid = d.findViewById(R.id.my_grid);
        assertEquals(2, grid.getAdapter().getCount());
        // The grid's second image URL serves the same bytes as the second uploaded file.
        assertArrayEquals(Files.readAllBytes(Paths.get(pics.get(1))), new URL(((CircleImageBean) grid.getAdapter().getItem(1)).getImage()).openStream().readAllBytes());
    }

    @Test
    public void anEmptyReviewIsRefused() {
        user = signedIn();
        Bundle b = new Bundle();
        b.putString("C_FLAG", (String) order("30", "sid", "1", "car", "1").get("order_id"));
        CommentActivity c = open(CommentActivity.class, b);
        click(c, R.id.btn_commit);
        toasted("请输入评论内容");
        // An empty review is refused before anything is sent.
        assertTrue(StubServer.db().table("comments").isEmpty());
    }

    @Test
    public void aMerchantsProfile() {
        user = signedIn();
        order("40", "sid", "1", "car", "1");
        review("202", "服务好", "3");
        review("203", "还行", "4");
        Bundle b = new Bundle();
        b.putString("C_FLAG", "9");
        // Merchant 9 does not exist; after its toast, the save and location buttons are tapped
        // with no merchant loaded.
        CardetailActivity gone = open(CardetailActivity.class, b);
        toasted("商户不存在");
        click(gone, R.id.text_save);
        click(gone, R.id.btn_location);
        b.putString("C_FLAG", "1");
        CardetailActivity a = open(CardetailActivity.class, b);
        waitFor(() -> "老李".equals(text(a, R.id.txt_bigname)));
        // Score 3.5 is the average of the two seeded reviews, 3 and 4.
        assertEquals(Arrays.asList("3.5", "1", "收藏"), Arrays.asList(text(a, R.id.txt_score), text(a, R.id.txt_totalnum), text(a, R.id.text_save)));
        ListView cars = a.findViewById(R.id.list_mycar);
        assertEquals("车牌:川A12345", text(cars.getAdapter().getView(0, null, cars), R.id.txt_carno));
        ListView comments = a.findViewById(R.id.list_myscore);
        assertEquals("阿美", text(comments.getAdapter().getView(0, null, comments), R.id.txt_name));
        click(a, R.id.text_save);
        waitFor(() -> "已收藏".equals(text(a, R.id.text_save)));
        assertEquals("1", StubServer.db().table("saves").get(0).get("sid"));
        click(a, R.id.text_save);
        waitFor(() -> "收藏".equals(text(a, R.id.text_save)));
        assertTrue(StubServer.db().table("saves").isEmpty());

        // The car-owner screen takes a quote bean parcelled under C_FLAG.
        b.putParcelable("C_FLAG", new Gson().fromJson("{bid:'宇通',xid:'ZK6122',car_no:'川A12345',age:'3'}", OrderQuationListBean.class));
        CarownerActivity c = open(CarownerActivity.class, b);
        assertEquals(Arrays.asList("宇通ZK6122", "川A12345", "车龄:3"), Arrays.asList(text(c, R.id.car_type), text(c, R.id.car_card), text(c, R.id.car_year)));
        // Opened without a bundle, both screens finish.
        assertTrue(open(CardetailActivity.class, null).isFinishing());
        assertTrue(open(CarownerActivity.class, null).isFinishing());
    }

    /** An order of the signed-in user that the seeded merchant has grabbed, with its quote of the seeded car. */
    private Map<String, Object> quoted(String price, String driver) {
        // Status "1" with sid and car "1" is an order that merchant 1 has grabbed.
        Map<String, Object> o = order("0", "status", "1", "sid", "1", "car", "1");
        quote(o, "1", price, driver);
        return o;
    }

    /** The order's merchant quotes this car, an hour ago. */
    private static void quote(Map<String, Object> o, String car, String price, String driver) {
        Map<String, Object> q = new LinkedHashMap<>();
        q.put("orderinfo_id", o.get("id"));
        q.put("sid", o.get("sid"));
        q.put("car", car);
        q.put("price", price);
        if (driver != null) q.put("driver", driver);
        // add_time is one hour before now, in yyyy-MM-dd HH:mm:ss with the China locale.
        q.put("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() - 3600000)));
        StubServer.db().insert("quotes", q);
    }

    /** A review of the seeded merchant by this user. */
    private static void review(String uid, String content, String score) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("order_id", "D0");
        c.put("uid", uid);
        c.put("sid", "1");
        c.put("score", score);
        c.put("content", content);
        c.put("images", "");
        c.put("comment_time", "1714550400");
        StubServer.db().insert("comments", c);
    }

    /** The quotes screen as the orders tab opens it, once its quotes are in. */
    private static OrderquationActivity quotes(Map<String, Object> o) {
        Bundle b = new Bundle();
        b.putString("C_FLAG", (String) o.get("id"));
        b.putString("C_FLAG2", (String) o.get("type"));
        b.putString("C_FLAG3", (String) o.get("paytype"));
        return loaded(open(OrderquationActivity.class, b));
    }

    private static OrderquationActivity loaded(OrderquationActivity q) {
        RecyclerView rv = q.findViewById(R.id.recycle_refresh);
        // One quote row means the quotes reply has arrived.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        return q;
    }

    /** Taps the header's pay button, then this way of paying (none for 0) and the dialog's ensure. */
    private static Dialog pay(OrderquationActivity q, int way) {
        Dialog before = ShadowDialog.getLatestDialog();
        click(q, android.R.id.button3);
        // Waits for a dialog newer than the one seen before the tap and of type BaojiaDialog, so
        // an earlier dialog is never taken for the pay dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof BaojiaDialog);
        Dialog d = ShadowDialog.getLatestDialog();
        // With way 0, no way of paying is chosen before ensure.
        if (way != 0) dialogClick(way);
        dialogClick(R.id.txt_ensure);
        return d;
    }

    /** The order's insurance, from the car card of its detail (the order is the only one to complete). */
    private OrderSafeActivity safes() {
        openOrders();
        tab(1);
        waitFor(() -> count() == 1);
        row(0).findViewById(R.id.lly_click).performClick();
        ListView cars = follow(OrderMainDetailActivity.class).findViewById(R.id.list_driver);
        waitFor(() -> cars.getAdapter() != null);
        card(cars.getAdapter().getView(0, null, cars)).findViewById(R.id.btn_safe).performClick();
        OrderSafeActivity a = follow(OrderSafeActivity.class);
        // The list's loading dialog is gone before the form is opened.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return a;
    }

    private static void addSafe(OrderSafeActivity a, String name, String idcard) {
        Dialog open = ShadowDialog.getLatestDialog();
        // Opens the form only when no dialog is showing, so a form left open by a refusal is
        // filled again.
        if (open == null || !open.isShowing()) click(a, android.R.id.button2);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_name)).setText(name);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_idcard)).setText(idcard);
        dialogClick(R.id.txt_ensure);
    }

    /** The list's row at this position, laid out. */
    private static View layout(RecyclerView rv, int position) {
        // A fixed 480×800 measure and layout creates the visible holders;
        // findViewHolderForAdapterPosition finds only rows that were laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger drag on the view from one height to another. */
    private static void drag(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        // Five equal moves 10 ms apart; for a drag from 600 to 100 they land at 500, 400, 300, 200
        // and 100.
        for (int i = 1; i <= 5; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, toY, 0));
        // A second passes so the refresh view can finish its reaction to the drag.
        pass(1000);
    }
}
