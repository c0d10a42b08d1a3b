/*
 * Fills in and submits the order form (DabaActivity) reached from the home tab. It checks the
 * fields the stub server stores and that the orders tab lists the new order. It also walks the
 * form's refusals of missing or wrong entries and checks the estimate screen's amounts for each
 * way of use. Sub-screens (map search, voice and text remarks, picture selection) are started from
 * the intents the form fires, and their results are fed back with back(), so each step has to
 * follow the one that opened it. Pictures gives the picture selector its files through a content
 * provider under the "media" authority, and its static paths must be set before the selector
 * queries.
 */
package com.example.cdlinglu.rent.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.widget.GridView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.ui.MainActivity;
import com.example.cdlinglu.rent.ui.order.AddContentActivity;
import com.example.cdlinglu.rent.ui.order.AddvoiceActivity;
import com.example.cdlinglu.rent.ui.order.DabaActivity;
import com.example.cdlinglu.rent.ui.user.GujiaActivity;
import com.example.cdlinglu.rent.utils.PicUtil.MultiImageSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Map;

import server.StubServer;

/** The home tab's two buttons: order a car now, and the price estimate. */
public class OrderNowTest extends HomeCase {

    /** The device's pictures, as the media store lists them. */
    public static class Pictures extends ContentProvider {
        /**
         * Paths the next query returns, one row each; it is static because Robolectric creates the
         * provider instance itself. It stays empty until a test sets it.
         */
        static String[] paths = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // A single "_data" column, the media store's file-path column. The URI, selection,
            // arguments and order are ignored, so every query returns all paths in array order.
            MatrixCursor c = new MatrixCursor(new String[]{"_data"});
            for (String p : paths) c.addRow(new Object[]{p});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations do nothing: they give no MIME type, insert nothing and
            // report no changed rows.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Taps next, then answers the dialog that opens with its txt_1 view; the tests then expect
     * either a toast or a submitted order.
     */
    private static void submit(DabaActivity form) {
        click(form, R.id.btn_next);
        inDialog(R.id.txt_1);
    }

    /** The seat and car dialog shows both grids on a taller screen than the host's default. */
    @Test
    @Config(qualifiers = "h800dp")
    public void orderNowFromTheHomeTab() throws Exception {
        Map<String, Object> user = signedIn();
        MainActivity main = home(user);
        click(main, R.id.btn_usercar);
        Intent toForm = nextStarted();
        DabaActivity form = start(DabaActivity.class, toForm);
        // Two days of use; this shows up as days = 2 in the stored order.
        type(form, R.id.edit_daynum, "2");
        // Each place is the first hit of the map search; the stored addresses asserted below are
        // those hits' full names.
        pickPlace(form, R.id.kv_from, "天津站");
        pickPlace(form, R.id.kv_to, "机场");
        click(form, R.id.kv_timestart);
        // The start is one year ahead and the end two years ahead, so both are in the future and
        // the end comes after the start.
        pickTime(1);
        click(form, R.id.kv_timeend);
        pickTime(2);
        // Turns on the return leg; the stored backress and back_lat below repeat the pickup's
        // address and latitude.
        click(form, R.id.kv_fanchengarea);
        inDialog(R.id.txt_ensure);
        click(form, R.id.kv_seatnum);
        // Third seat cell and second car cell; the row then shows 15, and the order stores num 15
        // and cars 2.
        tapCell(R.id.grid_seatnum, 2);
        tapCell(R.id.grid_carnum, 1);
        inDialog(R.id.txt_ensure);
        assertEquals("15", kv(form, R.id.kv_seatnum));
        click(form, R.id.kv_chekuangneed);
        inDialog(R.id.txt_five);
        click(form, R.id.kv_fapiao);
        click(form, R.id.kv_remark);
        inDialog(R.id.txt_voice);
        Intent toVoice = nextStarted();
        AddvoiceActivity voice = start(AddvoiceActivity.class, toVoice);
        click(voice, R.id.btn_record);
        pass(1500);
        // After 1500 ms the timer shows whole seconds only, so it reads 00:01.
        assertEquals("00:01", text(voice, R.id.txt_time));
        click(voice, R.id.btn_ensure);
        back(form, toVoice, voice);
        // The remark row names the kind of remark set; the text remark below replaces the voice
        // one, which is why the stored order has a desc but a null file.
        assertEquals("语音备注", kv(form, R.id.kv_remark));
        click(form, R.id.kv_remark);
        inDialog(R.id.txt_text);
        Intent toRemark = nextStarted();
        AddContentActivity remark = start(AddContentActivity.class, toRemark);
        type(remark, R.id.edit_content, "带两个行李箱");
        click(remark, R.id.btn_ensure);
        back(form, toRemark, remark);
        assertEquals("文字备注", kv(form, R.id.kv_remark));

        // Two two-byte files listed by Pictures; the selector's grid shows one cell per path, and
        // the order's img field joins their names with a comma.
        File a = new File(app.getCacheDir(), "car1.jpg"), b = new File(app.getCacheDir(), "car2.jpg");
        Files.write(a.toPath(), new byte[]{1, 2});
        Files.write(b.toPath(), new byte[]{3, 4});
        Pictures.paths = new String[]{a.getPath(), b.getPath()};
        // Registers Pictures under "media", the authority that media store URIs use, so the
        // selector's query reaches it.
        Robolectric.setupContentProvider(Pictures.class, "media");
        click(form, R.id.img_addpic1);
        Intent toPictures = nextStarted();
        MultiImageSelectorActivity pictures = start(MultiImageSelectorActivity.class, toPictures);
        GridView grid = pictures.findViewById(R.id.grid);
        waitFor(() -> grid.getChildCount() == 2);
        // Selects both pictures in grid order with real touch events sent through the window.
        tap(grid.getChildAt(0));
        tap(grid.getChildAt(1));
        click(pictures, R.id.btn_commit);
        back(form, toPictures, pictures);

        type(form, R.id.edit_totalprice, "1800");
        submit(form);
        // Submitting waits on the server; the form finishes with result code 666 for its caller
        // once the order is placed.
        waitFor(form::isFinishing);
        assertEquals(666, shadowOf(form).getResultCode());
        Map<String, Object> order = StubServer.db().find("orders", "uid", user.get("id"));
        // With the form's result handed back, the main screen is expected to show the orders tab;
        // nav 0 lists this order as its single row, in the waiting state.
        back(main, toForm, form);
        assertEquals(Collections.singletonList(order.get("id") + " 等待商户抢单"), orderRows(main, 0));

        assertEquals("天津市河北区天津站", order.get("address"));
        assertEquals("天津市东丽区天津滨海国际机场", order.get("endress"));
        assertEquals("39.13", order.get("point_lat"));
        // The end time is compared with the text the form shows, because the picked year depends
        // on the current date.
        assertEquals(Arrays.asList("天津市河北区天津站", "39.13", kv(form, R.id.kv_timeend)), Arrays.asList(order.get("backress"), order.get("back_lat"), order.get("endtime")));
        assertEquals(null, order.get("file"));
        // Thirteen fields joined by spaces, in this order: num 15, cars 2, car_status 2, ticket 1,
        // borad 0, order_type 1, days 2, paytype 1, total 1800, desc, img, leixing 5, type 4.
        assertEquals("15 2 2 1 0 1 2 1 1800 带两个行李箱 car1.jpg,car2.jpg 5 4", String.join(" ", new String[]{(String) order.get("num"), (String) order.get("cars"),
                (String) order.get("car_status"), (String) order.get("ticket"), (String) order.get("borad"), (String) order.get("order_type"), (String) order.get("days"),
                (String) order.get("paytype"), (String) order.get("total"), (String) order.get("desc"), (String) order.get("img"), (String) order.get("leixing"), (String) order.get("type")}));
        // Contact and phone, then order_status and status, which are both 0 for a new order.
        assertEquals("小王 13800000000 0 0", order.get("contact") + " " + order.get("tel") + " " + order.get("order_status") + " " + order.get("status"));
    }

    @Test
    public void orderNowRefusesMissingOrWrongEntries() {
        signedIn();
        // Opened directly with an empty Bundle instead of from the home tab.
        DabaActivity form = open(DabaActivity.class, new Bundle());
        // Each submit shows the toast for the first check that fails, and each step below clears
        // one check to expose the next, so the steps follow the form's order of checks.
        submit(form);
        toasted("请选择上车地点");
        pickPlace(form, R.id.kv_from, "天津站");
        submit(form);
        toasted("请选择下车地点");
        pickPlace(form, R.id.kv_to, "西站");
        click(form, R.id.kv_seatnum);
        // The seat dialog is confirmed with its preset choice.
        inDialog(R.id.txt_ensure);
        submit(form);
        toasted("请选择车况要求");
        click(form, R.id.kv_chekuangneed);
        inDialog(R.id.txt_buxian);
        // Five digits are refused as a phone number; the 11-digit number after it passes.
        type(form, R.id.edit_tel, "12345");
        submit(form);
        toasted("请输入正确的手机号码");
        type(form, R.id.edit_tel, "13800000000");
        submit(form);
        toasted("请输入总价");
        type(form, R.id.edit_totalprice, "900");
        submit(form);
        toasted("请选择出发时间");
        click(form, R.id.kv_timestart);
        // A year back is refused as in the past; a year ahead passes, which leaves the days of use
        // as the next missing entry.
        pickTime(-1);
        submit(form);
        toasted("出发时间必须大于当前时间");
        click(form, R.id.kv_timestart);
        pickTime(1);
        submit(form);
        toasted("请输入用车天数");
        // No refused submit reached the server.
        assertTrue(StubServer.db().table("orders").isEmpty());

        // Empty remarks are refused on both remark screens: the text screen confirmed with no
        // text, and the voice screen confirmed with no recording.
        click(form, R.id.kv_remark);
        inDialog(R.id.txt_text);
        AddContentActivity text = start(AddContentActivity.class, nextStarted());
        click(text, R.id.btn_ensure);
        toasted("请输入备注内容");
        click(form, R.id.kv_remark);
        inDialog(R.id.txt_voice);
        AddvoiceActivity voice = start(AddvoiceActivity.class, nextStarted());
        click(voice, R.id.btn_ensure);
        toasted("请先录音");
    }

    @Test
    public void priceEstimate() {
        Map<String, Object> user = signedIn();
        click(home(user), R.id.btn_gujia);
        GujiaActivity gujia = start(GujiaActivity.class, nextStarted());
        click(gujia, R.id.kv_useway);
        inDialog(R.id.txt_three);
        // Until every input is set, the amount field names the next missing one.
        assertEquals("请选择起点", text(gujia, R.id.txt_money));
        click(gujia, R.id.kv_startarea);
        inDialog(R.id.txt_one);
        assertEquals("请选择终点", text(gujia, R.id.txt_money));
        click(gujia, R.id.kv_endarea);
        inDialog(R.id.txt_two);
        assertEquals("请选择座位数", text(gujia, R.id.txt_money));
        click(gujia, R.id.kv_seatnum_jesongzhan);
        tapCell(R.id.grid_seatnum, 1);
        // Way three, from start one to end two with the second seat cell, gives a fixed 260.
        assertEquals("￥260", text(gujia, R.id.txt_money));

        click(gujia, R.id.kv_useway);
        inDialog(R.id.txt_two);
        // Way two uses a distance of 100, 2 days and the ninth seat cell.
        type(gujia, R.id.edit_distance, "100");
        assertEquals("请输入用车天数", text(gujia, R.id.txt_money));
        type(gujia, R.id.edit_daynum, "2");
        click(gujia, R.id.kv_seatnum_baoche);
        tapCell(R.id.grid_seatnum, 8);
        // Calendar.MONTH counts from 0, hence the + 1; April through October expects 1850.0 and
        // any other month 1650.0, so the test passes in any season.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        assertEquals(month >= 4 && month <= 10 ? "￥1850.0" : "￥1650.0", text(gujia, R.id.txt_money));

        click(gujia, R.id.kv_useway);
        inDialog(R.id.txt_one);
        // Way one has its own seat row and day field; 3 days with the second seat cell give
        // 1950.0.
        click(gujia, R.id.kv_shineiseatnum_baoche);
        tapCell(R.id.grid_seatnum, 1);
        assertEquals("请输入用车天数", text(gujia, R.id.txt_money));
        type(gujia, R.id.edit_shineidaynum, "3");
        assertEquals("￥1950.0", text(gujia, R.id.txt_money));
    }
}
