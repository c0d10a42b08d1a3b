package com.example.cdlinglu.rent.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.example.cdlinglu.rent.AppTest;
import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.fragment.OrderFragment;
import com.example.cdlinglu.rent.ui.MainActivity;
import com.example.cdlinglu.rent.ui.user.MapActivity;
import com.example.cdlinglu.rent.ui.user.MapSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** Helpers of the home tab's and the order forms' tests; the device stands in Tianjin. */
public abstract class HomeCase extends AppTest {

    @Before
    public void locate() {
        System.setProperty("location.lat", "39.13");
        System.setProperty("location.lng", "117.2");
        System.setProperty("location.city", "天津市");
        System.setProperty("location.district", "和平区");
    }

    @After
    public void unlocate() {
        for (String k : new String[]{"lat", "lng", "city", "district"}) System.clearProperty("location." + k);
    }

    /** The main screen of the signed-in user, once the home tab has sent the position. */
    protected static MainActivity home(Map<String, Object> user) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> user.get("lat") != null);
        return main;
    }

    /** The screen that the home tab's entry opens. */
    protected <T extends Activity> T entry(int id, Class<T> cls) {
        click(Robolectric.buildActivity(MainActivity.class).setup().get(), id);
        return start(cls, nextStarted());
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Hands the result of the finished screen to the screen that started it with the request. */
    protected static void back(Activity caller, Intent request, Activity done) {
        shadowOf(caller).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /** Taps the view of the dialog shown last. */
    protected static void inDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** A finger tap on the view, delivered through its window as the screen would get it. */
    protected static void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        }
        pass(1000);
    }

    /** Taps the cell of the grid in the dialog shown last. */
    protected static void tapCell(int grid, int position) {
        GridView g = ShadowDialog.getLatestDialog().findViewById(grid);
        waitFor(() -> g.getChildCount() > position);
        tap(g.getChildAt(position));
    }

    /** In the time picker shown last: moves the year by the given count and confirms. */
    protected static void pickTime(int years) {
        List<View> views = all(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (View v : views) {
            if (v instanceof NumberPicker) {
                ((NumberPicker) v).setValue(Calendar.getInstance().get(Calendar.YEAR) + years);
                break;
            }
        }
        for (View v : views) if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) v.performClick();
    }

    private static List<View> all(View v) {
        List<View> views = new ArrayList<>();
        views.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views.addAll(all(((ViewGroup) v).getChildAt(i)));
        return views;
    }

    /** Taps the view and picks, through the map and its search, the first place found for the word. */
    protected void pickPlace(Activity caller, int id, String word) {
        click(caller, id);
        Intent toMap = nextStarted();
        MapActivity map = start(MapActivity.class, toMap);
        click(map, R.id.txt_search);
        Intent toSearch = nextStarted();
        MapSearchActivity search = start(MapSearchActivity.class, toSearch);
        type(search, R.id.edit_search, word);
        ListView list = search.findViewById(R.id.list);
        View clean = search.findViewById(R.id.txt_clean);
        waitFor(() -> clean.getVisibility() == View.GONE && list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() > 0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        back(map, toSearch, search);
        click(map, R.id.btn_ensure);
        back(caller, toMap, map);
    }

    /** The rows (number and state) that the orders tab lists for the kind (its nav: 0 with driver, 1 the others). */
    protected static List<String> orderRows(MainActivity main, int kind) {
        View[] tab = new View[1];
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof OrderFragment && !f.isHidden()) tab[0] = f.getView();
            }
            return tab[0] != null && ((RecyclerView) tab[0].findViewById(R.id.recycle_refresh)).getAdapter() != null;
        });
        ViewGroup navs = tab[0].findViewById(R.id.main_groupFooter);
        RecyclerView rv = tab[0].findViewById(R.id.recycle_refresh);
        long[] tapped = {0};
        waitFor(() -> {
            // Tapped again while empty (through the other kind, as a tap on the checked one does nothing):
            // the tab's own first replies may still come after the tap's.
            if (rv.getAdapter().getItemCount() > 0) return true;
            if (System.currentTimeMillis() - tapped[0] > 1000) {
                navs.getChildAt(1 - kind).performClick();
                navs.getChildAt(kind).performClick();
                tapped[0] = System.currentTimeMillis();
            }
            return false;
        });
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = rv.getAdapter().onCreateViewHolder(rv, rv.getAdapter().getItemViewType(i));
            rv.getAdapter().onBindViewHolder(h, i);
            rows.add(((TextView) h.itemView.findViewById(R.id.txt_ordernum)).getText() + " " + ((TextView) h.itemView.findViewById(R.id.txt_status)).getText());
        }
        return rows;
    }
}
