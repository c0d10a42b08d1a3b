/*
 * Checks the Mine tab of the main screen, and the coupon and points screens it leads to, against
 * data seeded into StubServer's tables. The first test opens the tab twice. The first time, the
 * kept profile is cleared and the StubServer class lock is held, to show the menu rows work before
 * any answer is used. The second time, orders are seeded first, then the profile fields, the count
 * of orders to review, a pull to refresh and the target of each menu row are checked. mineTab
 * finds the tab's view for those checks, and the second test walks the coupon tabs and pages
 * through the points list.
 */
package com.example.cdlinglu.rent.mine;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.fragment.MineFragment;
import com.example.cdlinglu.rent.ui.MainActivity;
import com.example.cdlinglu.rent.ui.circle.MyCircleActivity;
import com.example.cdlinglu.rent.ui.mine.CouponActivity;
import com.example.cdlinglu.rent.ui.mine.ScoreActivity;
import com.example.cdlinglu.rent.ui.order.OrderCommentActivity;
import com.example.cdlinglu.rent.ui.user.MineAccountActitity;
import com.example.cdlinglu.rent.ui.user.MySaveActivity;
import com.example.cdlinglu.rent.ui.user.SettingActivity;
import com.example.cdlinglu.rent.ui.user.TicketActivity;
import com.example.cdlinglu.rent.ui.user.UserdataActivity;
import com.hy.frame.view.KeyValueView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

import server.StubServer;

/** The Mine tab, its coupons and its points. */
public class MineTabTest extends MineBase {

    @Test
    public void mineTabShowsProfileAndOrdersToReviewRefreshesAndOpensEachRow() {
        Map<String, Object> me = signedIn();
        // No profile kept yet, and the server's answer still on its way: my posts and the wallet open all the same.
        app.getSharedPreferences("user_save", 0).edit().clear().commit();
        synchronized (StubServer.class) {
            View early = mineTab(mine());
            early.findViewById(R.id.settings_kvMineCircle).performClick();
            // The circle row passes the signed-in user's id as C_FLAG inside the TAG_BUNDLE extra.
            assertEquals(me.get("id"), nextStarted().getBundleExtra("TAG_BUNDLE").getString("C_FLAG"));
            early.findViewById(R.id.settings_kvMybag).performClick();
            assertEquals(MineAccountActitity.class.getName(), nextStarted().getComponent().getClassName());
        }
        // Two orders have status 30 and one has status 40, and the review row is expected to count
        // only the two, hence the label with 2 below.
        for (String status : new String[]{"30", "30", "40"}) {
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("uid", me.get("id"));
            order.put("order_status", status);
            StubServer.db().insert("orders", order);
        }
        MainActivity main = mine();
        View[] tab = new View[1];
        // mineTab is called inside the condition because it yields null until a MineFragment is
        // visible, and the one-slot array lets the lambda hand the found view out to the lines
        // below.
        waitFor(() -> (tab[0] = mineTab(main)) != null
                && "有2条未评价".equals(String.valueOf(((KeyValueView) tab[0].findViewById(R.id.settings_kvMineComment)).getValue())));
        assertEquals("小王", text(tab[0], R.id.txt_name));
        assertEquals("13800000000", text(tab[0], R.id.txt_phone));

        // The nickname is changed in the map signedIn returned, and the pull to refresh is then
        // expected to bring the new name into txt_name.
        me.put("nickname", "老王");
        ((SmartRefreshLayout) tab[0].findViewById(R.id.refresh)).autoRefresh();
        waitFor(() -> "老王".equals(text(tab[0], R.id.txt_name)));

        // ids and screens are read in pairs by index, so both arrays must keep the same length and
        // order, and each tap is checked against the next started activity.
        int[] ids = {R.id.mine_imgHead, R.id.settings_kvMineCircle, R.id.settings_kvMineSave, R.id.settings_kvMineComment, R.id.settings_kvMyYouhui,
                R.id.settings_kvMybag, R.id.settings_kvMyFapiao, R.id.settings_kvMyScore, R.id.settings_kvSetting};
        Class<?>[] screens = {UserdataActivity.class, MyCircleActivity.class, MySaveActivity.class, OrderCommentActivity.class, CouponActivity.class,
                MineAccountActitity.class, TicketActivity.class, ScoreActivity.class, SettingActivity.class};
        for (int i = 0; i < ids.length; i++) {
            tab[0].findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
        tab[0].findViewById(R.id.img_chat).performClick();
        toasted("聊天");
    }

    /**
     * Returns the view of the first visible MineFragment, or null while none is attached and
     * visible, which the caller's condition treats as not ready yet.
     */
    private static View mineTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment && f.isVisible()) return f.getView();
        }
        return null;
    }

    @Test
    public void couponsByTabAndPointsPageByPage() {
        signedIn();
        CouponActivity coupons = open(CouponActivity.class, null);
        // The first coupon tab holds a single row, and tabs 1 and 2 are checked only by their
        // first row's status text.
        waitFor(() -> rows(coupons) == 1);
        assertEquals("立即使用", text(row(coupons, 0), R.id.txt_status));
        assertEquals("￥20", text(row(coupons, 0), R.id.txt_money));
        tab(coupons, R.id.tab, 1);
        waitFor(() -> "已过期".equals(text(row(coupons, 0), R.id.txt_status)));
        tab(coupons, R.id.tab, 2);
        waitFor(() -> "已使用".equals(text(row(coupons, 0), R.id.txt_status)));

        ScoreActivity score = open(ScoreActivity.class, null);
        // Ten rows form the first page of points. The total 70 is shown apart from the rows, and
        // row 0 is the -30 entry.
        waitFor(() -> rows(score) == 10);
        assertEquals("70", text(score, R.id.txt_score));
        assertEquals("-30", text(row(score, 0), R.id.txt_score));
        assertEquals("订单减少", text(row(score, 0), R.id.txt_status));
        assertEquals("订单增加", text(row(score, 1), R.id.txt_status));
        // A load-more drag run inside failing for "scores" must leave the ten rows as they were,
        // and only the plain drag after it brings the eleventh.
        failing("scores", () -> dragUp(score.findViewById(R.id.refresh)));
        assertEquals(10, rows(score));
        dragUp(score.findViewById(R.id.refresh));
        waitFor(() -> rows(score) == 11);
        // Switching to the second tab replaces the list with that tab's single row.
        tab(score, R.id.tab, 1);
        waitFor(() -> rows(score) == 1);
        assertEquals("其他", text(row(score, 0), R.id.txt_name));
    }
}
