/*
 * Drives the home tab of MainActivity under Robolectric and checks it against the stub server. It
 * covers what the tab shows, that it reports the fixed position and reloads on a pull, where each
 * banner tap leads, the hand-chosen city, and the exits of the order-placed screen. Most tests get
 * the screen through home(), which keeps the signed-in user's map in the user field. Tests read
 * "lat" in that map to see whether the app has sent its position. The position comes from the
 * location properties that HomeCase.locate() sets before each test and unlocate() clears after it.
 */
package com.example.cdlinglu.rent.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.ui.MainActivity;
import com.example.cdlinglu.rent.ui.user.LocationActivity;
import com.example.cdlinglu.rent.ui.user.UseCarSuccessActivity;
import com.example.cdlinglu.rent.ui.user.WebAcitivity;
import com.hy.frame.util.MyShare;
import com.hy.frame.view.MyScrollView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import server.StubServer;

/** The home tab: banners, notices, cars and position; a banner's link; the city; the order-placed screen. */
public class HomeTabTest extends HomeCase {
    /**
     * Map returned by signedIn() for the running test; it gains "lat" and "lng" once the app sends
     * its position, so tests use it to tell whether a send happened.
     */
    private Map<String, Object> user;

    /**
     * Signs in first and keeps the user for later checks; returns only after the first position
     * send, because HomeCase.home waits until "lat" is set.
     */
    private MainActivity home() {
        user = signedIn();
        return home(user);
    }

    @Test
    public void showsBannersNoticesAndCarsSendsThePositionAndRefreshes() {
        MainActivity main = home();
        assertEquals("39.13", user.get("lat"));
        assertEquals("117.2", user.get("lng"));
        assertEquals("39.13", MyShare.get(app).getString("LATITUDE"));
        assertEquals("天津市", text(main, R.id.txt_location));
        // Three banners, two notices and a car count of 2 are what the stub server answers for
        // this user and place; the refresh below is checked against these numbers.
        assertEquals(3, ((MyScrollView) main.findViewById(R.id.myscroll)).getAdapter().getCount());
        ViewFlipper notices = main.findViewById(R.id.vf);
        assertEquals(2, notices.getChildCount());
        assertEquals("新用户首单立减50元", ((TextView) notices.getChildAt(1).findViewById(R.id.txt_content)).getText().toString());
        assertTrue(notices.isFlipping());
        assertEquals("2", text(main, R.id.txt_carnum));

        // Changing one car's status on the server should raise the count from 2 to 3 after a
        // refresh; removing "lat" lets the wait below see the position send that the pull is
        // expected to cause.
        StubServer.db().find("cars", "car_no", "津A34567").put("status", "1");
        user.remove("lat");
        View refresh = main.findViewById(R.id.refresh);
        // A downward drag on the refresh view: down at t, nine moves 20 ms apart, each 60 px
        // lower, then up at i = 10 (t + 200 ms), so the finger ends 600 px below where it started,
        // 50 px in from the view's left edge.
        int[] at = new int[2];
        refresh.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            refresh.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, at[0] + 50, at[1] + 10 + i * 60, 0));
        }
        waitFor(() -> user.get("lat") != null);
        assertEquals("3", text(main, R.id.txt_carnum));
        // A refresh leaves two notices, not four.
        assertEquals(2, notices.getChildCount());
    }

    @Test
    public void noPositionIsSentBeforeAFix() {
        // Clears the location properties that locate() set, so this test runs without a position.
        unlocate();
        user = signedIn();
        // Built directly rather than through home(), which would wait for a "lat" this test
        // expects never to arrive.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The car count of 2 shows the tab has loaded; the further 500 ms gives any late position
        // send time to reach the server before the check.
        waitFor(() -> "2".equals(text(main, R.id.txt_carnum)));
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(user.get("lat"));
    }

    @Test
    public void bannerOpensItsLink() {
        MainActivity main = home();
        MyScrollView banners = main.findViewById(R.id.myscroll);
        // Expected links of the first two banners, in banner order; a tap on the third is expected
        // to end in the failure toast instead of a web screen.
        String[] urls = {"http://localhost:18631/news/summer.html", "https://www.rent.test/tour"};
        for (int i = 0; i < urls.length; i++) {
            // Moves to banner i without animation before tapping the pager's first child.
            banners.setCurrentItem(i, false);
            banners.getChildAt(0).performClick();
            WebAcitivity web = start(WebAcitivity.class, nextStarted());
            assertEquals("详情", text(web, android.R.id.title));
            assertEquals(urls[i], shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
        }
        banners.setCurrentItem(2, false);
        banners.getChildAt(0).performClick();
        toasted("获取详情失败");
    }

    @Test
    public void cityIsChosenByHand() {
        MainActivity main = home();
        click(main, R.id.txt_location);
        Intent toCity = nextStarted();
        LocationActivity city = start(LocationActivity.class, toCity);
        // The city screen opens already filled with the city and district from locate().
        assertEquals("天津市", text(city, R.id.edit_city));
        assertEquals("和平区", text(city, R.id.edit_district));
        // A city made of a single space is refused with a toast, and the screen stays open for the
        // real entry.
        type(city, R.id.edit_city, " ");
        click(city, R.id.btn_ensure);
        toasted("请输入城市");
        type(city, R.id.edit_city, "北京市");
        type(city, R.id.edit_district, "东城区");
        click(city, R.id.btn_ensure);
        // The city screen's result reaches the home tab only through back(), which replays it into
        // the main screen with the original request.
        back(main, toCity, city);
        assertEquals("北京市", text(main, R.id.txt_location));
        assertEquals("北京市", MyShare.get(app).getString("CITY"));
    }

    @Test
    public void orderPlacedLeadsToTheMainScreenOrTheOrders() {
        // Opened with a null argument; each exit is tried on a freshly opened screen because every
        // exit finishes it.
        UseCarSuccessActivity done = open(UseCarSuccessActivity.class, null);
        done.onBackPressed();
        // Back starts the main screen with no TAG_BUNDLE extra and closes this screen.
        assertNull(start(MainActivity.class, nextStarted()).getIntent().getBundleExtra("TAG_BUNDLE"));
        assertTrue(done.isFinishing());
        done = open(UseCarSuccessActivity.class, null);
        click(done, android.R.id.button1);
        assertNull(nextStarted().getBundleExtra("TAG_BUNDLE"));
        done = open(UseCarSuccessActivity.class, null);
        // Checking the orders passes C_FLAG2 = 1 in TAG_BUNDLE, the same flag that
        // OtherOrdersTest.placed() checks when the orders tab should open.
        click(done, R.id.btn_checkmyorder);
        Bundle bundle = nextStarted().getBundleExtra("TAG_BUNDLE");
        assertEquals(1, bundle.getInt("C_FLAG2"));
        assertTrue(done.isFinishing());
    }
}
