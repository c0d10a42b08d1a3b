/*
 * Places the three other kinds of order that the home tab opens (self-drive rental, station
 * transfer and business charter) and checks the fields the stub server stores. It also walks each
 * form's refusals of missing or wrong entries, and checks place search in the map along with its
 * kept history. placed() submits a filled form, starts the main screen from the form's intent and
 * looks up the new order by its type, "1", "2" or "3". It then checks the orders tab with
 * HomeCase.orderRows. fields() joins the stored values so a whole set can be compared with one
 * expected string.
 */
package com.example.cdlinglu.rent.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.ui.MainActivity;
import com.example.cdlinglu.rent.ui.order.CarSelfTakeActivity;
import com.example.cdlinglu.rent.ui.order.JieSongActivity;
import com.example.cdlinglu.rent.ui.order.ShangwuActivity;
import com.example.cdlinglu.rent.ui.user.MapActivity;
import com.example.cdlinglu.rent.ui.user.MapSearchActivity;
import com.hy.frame.util.MyShare;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import server.StubServer;

/** Self-drive rental, station transfer and business charter, opened from the home tab; picking a place. */
public class OtherOrdersTest extends HomeCase {

    /** Submits the form: the orders tab opens and lists the new order among the other kinds; returns the order. */
    private Map<String, Object> placed(Activity form, String type) {
        click(form, R.id.btn_next);
        MainActivity main = start(MainActivity.class, nextStarted());
        // C_FLAG2 = 1 in TAG_BUNDLE is what the main screen gets to show the orders tab; nav 1 of
        // orderRows lists these kinds.
        assertEquals(1, main.getIntent().getBundleExtra("TAG_BUNDLE").getInt("C_FLAG2"));
        Map<String, Object> order = StubServer.db().find("orders", "type", type);
        assertEquals(Collections.singletonList(order.get("id") + " 等待商户抢单"), orderRows(main, 1));
        // leixing is 1 for all three forms, against 5 for the order-now form; both statuses start
        // at 0.
        assertEquals("1 0 0 小王 13800000000", order.get("leixing") + " " + order.get("order_status") + " " + order.get("status") + " " + order.get("contact") + " " + order.get("tel"));
        return order;
    }

    private static String fields(Map<String, Object> row, String... names) {
        List<String> values = new ArrayList<>();
        // String.valueOf turns a missing field into "null", so the comparison fails instead of
        // throwing.
        for (String n : names) values.add(String.valueOf(row.get(n)));
        return String.join(" ", values);
    }

    @Test
    public void selfDriveRental() {
        signedIn();
        // entry() opens a fresh main screen, taps the entry and starts the screen that the fired
        // intent names.
        CarSelfTakeActivity form = entry(R.id.btn_carself, CarSelfTakeActivity.class);
        click(form, R.id.txt_starttime);
        pickTime(1);
        click(form, R.id.txt_endtime);
        pickTime(2);
        // The seat dialog confirmed untouched gives num 7 and cars 1, the same in all three
        // orders.
        click(form, R.id.edit_seatnum);
        inDialog(R.id.txt_ensure);
        // Each row is toggled once; with sending on, the picked place becomes the address, and
        // sendway is stored as 2.
        click(form, R.id.lly_baochizhu);
        click(form, R.id.lly_sendcar);
        pickPlace(form, R.id.txt_sendcar, "西站");
        type(form, R.id.edit_beizhu, "需要儿童座椅");
        Map<String, Object> order = placed(form, "1");
        // Times are compared with what the form shows because the picked year follows the clock;
        // the last two values are the position from HomeCase.locate().
        assertEquals(text(form, R.id.txt_starttime) + " " + text(form, R.id.txt_endtime)
                + " 7 1 1 2 天津市红桥区天津西站 需要儿童座椅 39.13 117.2", fields(order, "strtime", "endtime", "num", "cars", "ticket", "sendway", "address", "beizhu", "point_lat", "point_lng"));
    }

    @Test
    public void stationTransfer() {
        signedIn();
        JieSongActivity form = entry(R.id.btn_jiesong, JieSongActivity.class);
        // Airport to station, the reverse of the order-now trip; the tap on img_fapiao goes with
        // ticket 1, where the charter below, without that tap, stores 0.
        pickPlace(form, R.id.edit_from, "机场");
        pickPlace(form, R.id.edit_to, "天津站");
        click(form, R.id.txt_jiezhantime);
        pickTime(1);
        click(form, R.id.edit_seatnum);
        inDialog(R.id.txt_ensure);
        click(form, R.id.img_fapiao);
        Map<String, Object> order = placed(form, "2");
        assertEquals(text(form, R.id.txt_jiezhantime) + " 天津市东丽区天津滨海国际机场 天津市河北区天津站 7 1 1",
                fields(order, "strtime", "address", "endress", "num", "cars", "ticket"));
    }

    @Test
    public void businessCharter() {
        signedIn();
        ShangwuActivity form = entry(R.id.btn_shangwu, ShangwuActivity.class);
        pickPlace(form, R.id.edit_from, "天津站");
        // The charter's edit_to takes the expected distance, stored as total_distance 300; no
        // drop-off place is picked.
        type(form, R.id.edit_to, "300");
        click(form, R.id.txt_timestart);
        pickTime(1);
        click(form, R.id.txt_timeend);
        pickTime(2);
        click(form, R.id.edit_seatnum);
        inDialog(R.id.txt_ensure);
        Map<String, Object> order = placed(form, "3");
        assertEquals(text(form, R.id.txt_timestart) + " " + text(form, R.id.txt_timeend) + " 天津市河北区天津站 300 7 1 0",
                fields(order, "strtime", "endtime", "address", "total_distance", "num", "cars", "ticket"));
    }

    @Test
    public void formsRefuseMissingOrWrongEntries() {
        signedIn();
        CarSelfTakeActivity self = entry(R.id.btn_carself, CarSelfTakeActivity.class);
        // With nothing picked, the end-after-start toast comes first, so that check runs before
        // the check that the start is in the future.
        click(self, R.id.btn_next);
        toasted("还车时间必须大于借车时间");
        click(self, R.id.txt_starttime);
        pickTime(-1);
        click(self, R.id.txt_endtime);
        pickTime(2);
        click(self, R.id.btn_next);
        toasted("借车时间须大于当前时间");
        click(self, R.id.txt_starttime);
        pickTime(1);
        click(self, R.id.btn_next);
        toasted("请填写座位数");
        click(self, R.id.edit_seatnum);
        inDialog(R.id.txt_ensure);
        // Turning sending on with no place picked makes the delivery address required.
        click(self, R.id.lly_sendcar);
        click(self, R.id.btn_next);
        toasted("请输入送车上门地址");

        // Each form is opened through a new main screen, so nothing typed into the self-drive form
        // carries over.
        JieSongActivity transfer = entry(R.id.btn_jiesong, JieSongActivity.class);
        click(transfer, R.id.btn_next);
        toasted("请选择上车地点");
        pickPlace(transfer, R.id.edit_from, "机场");
        pickPlace(transfer, R.id.edit_to, "天津站");
        click(transfer, R.id.txt_jiezhantime);
        pickTime(-1);
        click(transfer, R.id.btn_next);
        toasted("选择的时间必须大于当前时间");

        ShangwuActivity charter = entry(R.id.btn_shangwu, ShangwuActivity.class);
        pickPlace(charter, R.id.edit_from, "天津站");
        click(charter, R.id.btn_next);
        toasted("请输入预计里程");
        type(charter, R.id.edit_to, "300");
        click(charter, R.id.txt_timestart);
        pickTime(2);
        click(charter, R.id.txt_timeend);
        // An end a year before the start is refused; the check after it shows that no refused form
        // reached the server.
        pickTime(1);
        click(charter, R.id.btn_next);
        toasted("结束的时间必须大于出发时间");
        assertTrue(StubServer.db().table("orders").isEmpty());
    }

    @Test
    public void placeIsSuggestedInTheCityAndKeptAsHistory() {
        // The city and position the map opens with; they are stored before sign-in and before the
        // map starts.
        MyShare share = MyShare.get(app);
        share.putString("CITY", "天津市");
        share.putString("LATITUDE", "39.13");
        share.putString("LONGITUDE", "117.2");
        signedIn();
        JieSongActivity form = entry(R.id.btn_jiesong, JieSongActivity.class);
        click(form, R.id.edit_from);
        Intent toMap = nextStarted();
        MapActivity map = start(MapActivity.class, toMap);
        assertEquals("天津市", text(map, R.id.txt_city));
        click(map, R.id.btn_ensure);
        // Confirming before any place is chosen is refused with a toast.
        toasted("请选择地点");
        click(map, R.id.txt_search);
        Intent toSearch = nextStarted();
        MapSearchActivity search = start(MapSearchActivity.class, toSearch);
        // No search has been made yet, so the history is empty.
        assertEquals("没有历史记录", text(search, R.id.txt_nodata));
        ListView list = search.findViewById(R.id.list);
        // The word matches two places; the area text of the second row joins city, district and
        // name with spaces.
        type(search, R.id.edit_search, "站");
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 2);
        assertEquals("天津市 红桥区 天津西站", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.txt_area)).getText().toString());
        // A word with no match hides the list.
        type(search, R.id.edit_search, "上海");
        waitFor(() -> list.getVisibility() == View.GONE);
        type(search, R.id.edit_search, "西站");
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 1);
        // Picking the single hit and confirming returns its coordinates as doubles, here 39.13 and
        // 117.2.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        back(map, toSearch, search);
        click(map, R.id.btn_ensure);
        Intent picked = shadowOf(map).getResultIntent();
        assertEquals(39.13, picked.getDoubleExtra("LATITUDE", 0), 0);
        assertEquals(117.2, picked.getDoubleExtra("LONGITUDE", 0), 0);
        back(form, toMap, map);
        // The form shows city, district and name joined with no spaces.
        assertEquals("天津市红桥区天津西站", text(form, R.id.edit_from));

        click(form, R.id.edit_to);
        click(start(MapActivity.class, nextStarted()), R.id.txt_search);
        MapSearchActivity history = start(MapSearchActivity.class, nextStarted());
        ListView kept = history.findViewById(R.id.list);
        // Typing a word and then clearing it brings back the history view; after a second it holds
        // exactly the place picked above.
        type(history, R.id.edit_search, "站");
        type(history, R.id.edit_search, "");
        long late = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > late);
        assertEquals(1, kept.getAdapter().getCount());
        assertEquals("天津市 红桥区 天津西站", ((TextView) kept.getAdapter().getView(0, null, kept).findViewById(R.id.txt_area)).getText().toString());
        // Cleaning empties the history: the list hides and the no-data text shows.
        click(history, R.id.txt_clean);
        assertEquals(View.GONE, kept.getVisibility());
        assertEquals(View.VISIBLE, history.findViewById(R.id.txt_nodata).getVisibility());
    }
}
