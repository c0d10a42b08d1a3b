/*
 * Walks a new user from the guide screen through registering and logging in to the main screen,
 * then taps each footer tab and checks which fragment shows. Each step waits on the main looper
 * because StubServer's replies arrive from other threads.
 */
package com.example.cdlinglu.rent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.example.cdlinglu.rent.fragment.CircleFragment;
import com.example.cdlinglu.rent.fragment.MainFragment;
import com.example.cdlinglu.rent.fragment.MineFragment;
import com.example.cdlinglu.rent.fragment.OrderFragment;
import com.example.cdlinglu.rent.ui.MainActivity;
import com.example.cdlinglu.rent.ui.pwd.LoginActivity;
import com.example.cdlinglu.rent.ui.pwd.RegisterActivity;
import com.example.cdlinglu.rent.ui.user.GuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import server.StubServer;

/** The start as a new user meets it: version check, register, log in, the main screen's four tabs. */
public class StartTest extends AppTest {

    @Test
    public void newUserRegistersLogsInAndOpensEachTab() {
        Robolectric.buildActivity(GuideActivity.class).setup();
        waitFor(() -> !StubServer.db().table("app").isEmpty());
        // The guide screen moves on to login only after time passes on the looper; 4000 ms covers
        // that wait.
        pass(4000);
        LoginActivity login = follow(LoginActivity.class);
        // Once the login screen is up, the app asks for runtime permissions, which Robolectric
        // records as one more started intent with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());

        click(login, R.id.settings_btnRegister);
        RegisterActivity reg = follow(RegisterActivity.class);
        type(reg, R.id.edit_account, "13912345678");
        click(reg, R.id.regist_btnGetCode);
        toasted("获取成功");
        Map<String, Object> sms = StubServer.db().find("sms", "tel", "13912345678");
        // The code sent to the number is read back from the server's sms table.
        type(reg, R.id.regist_editCode, (String) sms.get("code"));
        type(reg, R.id.edit_password, "abc123");
        click(reg, R.id.settings_btnLogin);
        toasted("注册成功");
        // A successful registration closes its screen, so the login screen beneath it is the one
        // that is used next.
        assertTrue(reg.isFinishing());

        type(login, R.id.edit_account, "13912345678");
        type(login, R.id.edit_pwd, "abc123");
        click(login, R.id.settings_btnLogin);
        MainActivity main = follow(MainActivity.class);
        waitFor(() -> tab(main) instanceof MainFragment);
        Class<?>[] tabs = {MainFragment.class, OrderFragment.class, CircleFragment.class, MineFragment.class};
        ViewGroup footer = main.findViewById(R.id.main_groupFooter);
        // The tabs are tapped from last to first so that each tap switches away from the tab
        // shown; the first tab comes last and is checked too.
        for (int i = tabs.length - 1; i >= 0; i--) {
            footer.getChildAt(i).performClick();
            Class<?> expected = tabs[i];
            waitFor(() -> expected.isInstance(tab(main)));
        }
        // The server keeps the password exactly as it was typed at registration.
        assertEquals("abc123", StubServer.db().find("users", "tel", "13912345678").get("password"));
    }

    /** The visible tab. */
    private static Fragment tab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The main screen keeps its tab fragments added and hides all but one, so the first
            // fragment that is added and not hidden is the tab on screen; null means none is shown
            // yet.
            if (!f.isHidden() && f.isAdded()) return f;
        }
        return null;
    }
}
