/*
 * Checks MainActivity for a signed-in user. It covers Back moving to the first tab and then
 * needing a second press within a short time to exit, an intent or a recreated screen choosing the
 * tab, and JPush notification taps routed by their type. It also covers a login taken over
 * elsewhere ending the session from a screen and from a tab, and other screens sending the user to
 * the orders tab. Server state comes from signedIn and AccountEndpoints, and each step waits on
 * the main looper for the screen to catch up.
 */
package com.example.cdlinglu.rent.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.common.BaseFragment;
import com.example.cdlinglu.rent.fragment.CircleFragment;
import com.example.cdlinglu.rent.fragment.MainFragment;
import com.example.cdlinglu.rent.fragment.OrderFragment;
import com.example.cdlinglu.rent.ui.MainActivity;
import com.example.cdlinglu.rent.ui.MyReceiver;
import com.example.cdlinglu.rent.ui.order.OrderquationActivity;
import com.example.cdlinglu.rent.ui.pwd.ChangepwdActivity;
import com.example.cdlinglu.rent.ui.pwd.LoginActivity;
import com.example.cdlinglu.rent.ui.user.MessageListActivity;
import com.example.cdlinglu.rent.ui.user.UseCarSuccessActivity;
import com.example.cdlinglu.rent.ui.user.UserdataActivity;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.example.cdlinglu.rent.wxapi.WXPayEntryActivity;
import com.hy.frame.bean.ResultInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.AccountEndpoints;

/** The main screen: tabs and Back, the push alias, tapped notifications, and a login taken over elsewhere. */
public class MainScreenTest extends AccountTest {

    @Test
    public void backGoesToTheFirstTabThenExitsAnOrderShowsTheOrdersAndTheAliasReachesTheServer() {
        Map<String, Object> row = signedIn();
        MainActivity main = main();
        // The push alias is the user's id; once the server has stored it as appkey the two values
        // match, which shows that the alias was sent.
        waitFor(() -> row.get("id").equals(row.get("appkey")));
        showTab(main, 2, CircleFragment.class);
        main.onBackPressed();
        waitTab(main, MainFragment.class).getView().findViewById(R.id.btn_usercar).performClick();
        // Handing back result code 666 from the screen that the car-use button started switches
        // the main screen to the orders tab.
        shadowOf(main).receiveResult(nextStarted(), 666, null);
        BaseFragment orders = (BaseFragment) waitTab(main, OrderFragment.class);
        // An error on the tab's own request id is shown as a toast with the server's message.
        ResultInfo busy = new ResultInfo(R.string.ORDERMYORDERS);
        busy.setMsg("服务器繁忙");
        orders.onRequestError(busy);
        assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());

        main.onBackPressed();
        waitTab(main, MainFragment.class);
        ShadowToast.reset();
        // On the first tab the first Back only warns. After 2100 ms that warning has lapsed, so
        // the next Back warns again instead of exiting, and only a second press right after it
        // finishes the screen.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        pass(2100);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aNewIntentTurnsToItsTabAndARecreatedScreenShowsOneTab() {
        signedIn();
        Bundle circle = new Bundle();
        // "C_FLAG2" in the start bundle picks the tab by position, and 2 is the circle tab. A new
        // intent with CHANGE_PAGER and a C_FLAG2 of 1 turns the screen to the orders tab.
        circle.putInt("C_FLAG2", 2);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("TAG_BUNDLE", circle)).setup();
        waitTab(c.get(), CircleFragment.class);
        c.newIntent(new Intent(app, MainActivity.class).putExtra("C_FLAG", MainActivity.CHANGE_PAGER).putExtra("C_FLAG2", 1));
        waitTab(c.get(), OrderFragment.class);

        // A recreated screen is built from its first intent, so the circle tab shows again, and
        // the restored fragments must leave exactly one of them unhidden.
        c.recreate();
        waitTab(c.get(), CircleFragment.class);
        int shown = 0;
        for (Fragment f : c.get().getSupportFragmentManager().getFragments()) if (!f.isHidden()) shown++;
        assertEquals(1, shown);
    }

    @Test
    public void aTappedNotificationOpensTheScreenOfItsType() {
        signedIn();
        // Types 10 and a missing extra open the main screen on the orders tab; 20 and 30 open the
        // message list with "system" and "act" as its C_FLAG.
        String[][] taps = {{"{\"type\":\"10\"}", null}, {"{\"type\":\"20\"}", "system"}, {"{\"type\":\"30\"}", "act"}, {null, null}};
        for (String[] tap : taps) {
            new MyReceiver().onReceive(app, new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA", tap[0]));
            Intent next = nextStarted();
            if (tap[1] == null) {
                waitTab(main(next), OrderFragment.class);
            } else {
                assertEquals(MessageListActivity.class.getName(), next.getComponent().getClassName());
                assertEquals(tap[1], next.getBundleExtra("TAG_BUNDLE").getString("C_FLAG"));
            }
        }
    }

    @Test
    public void aLoginTakenOverElsewhereEndsTheLoginFromAScreenAndFromATab() {
        Map<String, Object> row = signedIn();
        row.put("bank_account", "6222021234567890128");
        UserdataActivity data = profile();
        // The profile shows the bank account once it has loaded, so the password change starts
        // from a loaded screen.
        waitFor(() -> "6222021234567890128".equals(kv(data, R.id.kv_bank)));
        click(data, R.id.kv_pwd);
        ChangepwdActivity change = follow(ChangepwdActivity.class);
        // Signing the same user in again on the server gives it a new token. The app's next
        // request with the old token then ends its login: the change-password screen finishes, the
        // login screen opens and the saved token is cleared.
        AccountEndpoints.signIn(row);
        type(change, R.id.edit_pwd, "secret1");
        type(change, R.id.edit_newpwd, "newpass1");
        type(change, R.id.edit_newensurepwd, "newpass1");
        click(change, R.id.settings_btnCommit);
        LoginActivity login = follow(LoginActivity.class);
        assertTrue(change.isFinishing());
        assertNull(ComUtil.getUserToken(app));

        type(login, R.id.edit_account, "13800000000");
        type(login, R.id.edit_pwd, "secret1");
        click(login, R.id.settings_btnLogin);
        MainActivity main = main(nextStarted());
        waitFor(() -> row.get("id").equals(row.get("appkey")));
        // The same happens from a tab: the orders tab's request after the new sign-in finishes the
        // main screen and opens the login screen.
        AccountEndpoints.signIn(row);
        showTab(main, 1, OrderFragment.class);
        follow(LoginActivity.class);
        assertTrue(main.isFinishing());
        assertNull(ComUtil.getUserToken(app));
    }

    @Test
    public void viewMyOrdersAndAPaymentOpenTheOrdersTab() {
        signedIn();
        // The "check my order" button on the success screen starts the main screen on the orders
        // tab.
        click(open(UseCarSuccessActivity.class, null), R.id.btn_checkmyorder);
        waitTab(main(nextStarted()), OrderFragment.class);

        Bundle order = new Bundle();
        order.putString("C_FLAG", "1");
        order.putString("C_FLAG2", "1");
        open(OrderquationActivity.class, order);
        // While the order payment screen is open, the payment broadcast leads to the main screen
        // on the orders tab as well.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(WXPayEntryActivity.ACTION_PUSH_PAY_SUCCESS).putExtra("C_FLAG", "支付成功"));
        waitTab(main(nextStarted()), OrderFragment.class);
    }
}
