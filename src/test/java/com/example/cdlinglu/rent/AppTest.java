package com.example.cdlinglu.rent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.cdlinglu.rent.bean.UserInfo;
import com.example.cdlinglu.rent.ui.MainActivity;
import com.example.cdlinglu.rent.ui.user.UserdataActivity;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.hy.frame.common.BaseApplication;
import com.hy.frame.view.KeyValueView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.AccountEndpoints;
import server.StubServer;

/** Base of the app's tests: the server stand-in runs in-process with its seed state; helpers drive screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StubServer.start(app.getString(R.string.API_HOST));
        StubServer.reset();
    }

    /** The support library's LocalBroadcastManager is a static singleton that Robolectric does not reset: each test's app gets a new one. */
    @Before
    public void newLocalBroadcasts() throws Exception {
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Runs the main looper until the condition holds (replies arrive from other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets the given time pass on the main looper (delayed messages, timers). */
    protected static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits until the screen has started another activity, and returns its intent. */
    protected Intent nextStarted() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits until the screen has started the activity, and opens it. */
    protected <T extends Activity> T follow(Class<T> cls) {
        Intent intent = nextStarted();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Opens the screen with the bundle under "TAG_BUNDLE", as startAct does. */
    protected static <T extends Activity> T open(Class<T> cls, Bundle bundle) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (bundle != null) intent.putExtra("TAG_BUNDLE", bundle);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the load while a broken row in the server's table makes it fail ("HTTP 500"), then mends the table. */
    protected static void failing(String table, Runnable load) {
        StubServer.db().table(table).add(null);
        load.run();
        toasted("HTTP 500");
        StubServer.db().table(table).remove(null);
    }

    /** Scrolls the list to its end while the server fails the next page, which keeps the rows listed, then again. */
    protected static void loadMoreAfterAFailure(RecyclerView rv, String table) {
        int shown = rv.getAdapter().getItemCount();
        row(rv, 0);
        failing(table, () -> rv.scrollBy(0, 100000));
        assertEquals(shown, rv.getAdapter().getItemCount());
        row(rv, 0);
        rv.scrollBy(0, 100000);
    }

    /** Waits until this text has been toasted last. */
    protected static void toasted(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull(v);
        v.performClick();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The value that the key-value row shows. */
    protected static String kv(Activity a, int id) {
        return ((KeyValueView) a.findViewById(id)).getTxtValue().getText().toString();
    }

    /** The list's row at the position, laid out. */
    protected static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The main screen on the Mine tab, as the user taps it. */
    protected MainActivity mine() {
        MainActivity main = open(MainActivity.class, null);
        ((ViewGroup) main.findViewById(R.id.main_groupFooter)).getChildAt(3).performClick();
        waitFor(() -> main.findViewById(R.id.settings_kvSetting) != null);
        return main;
    }

    /** The signed-in user's profile, as the Mine tab's head opens it. */
    protected UserdataActivity profile() {
        click(mine(), R.id.mine_imgHead);
        return follow(UserdataActivity.class);
    }

    /** A registered user on the server, signed in on the app; returns the server's row. */
    protected Map<String, Object> signedIn() {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("tel", "13800000000");
        row.put("password", "secret1");
        row.put("nickname", "小王");
        row.put("money", "500");
        StubServer.db().insert("users", row);
        Map<String, Object> p = AccountEndpoints.signIn(row);
        UserInfo info = new com.google.gson.Gson().fromJson(new com.google.gson.Gson().toJson(p), UserInfo.class);
        ComUtil.login((BaseApplication) app, info);
        return row;
    }
}
