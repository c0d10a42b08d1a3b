/*
 * Exercises the account screens against StubServer: the guide screen's version check and download
 * offer, registration with its SMS code and countdown, phone login with the saved session, and
 * WeChat and QQ sign-ins. A sign-in registers an unknown openid and logs in a known one. Each test
 * drives real activities through the AppTest helpers, then checks the server's tables and the
 * token the app has stored. The system properties wx.code, qq.openid and qq.nickname set what the
 * sign-ins return, and they are cleared after each test.
 */
package com.example.cdlinglu.rent.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.bean.UserInfo;
import com.example.cdlinglu.rent.ui.MainActivity;
import com.example.cdlinglu.rent.ui.pwd.LoginActivity;
import com.example.cdlinglu.rent.ui.pwd.RegisterActivity;
import com.example.cdlinglu.rent.ui.user.GuideActivity;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.example.cdlinglu.rent.utils.UserSaveUtil;
import com.example.cdlinglu.rent.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import server.StubServer;

/** The start's version check, register, log in by phone and through WeChat or QQ. */
public class LoginTest extends AccountTest {

    @After
    public void forgetSignIns() {
        // Clearing these keeps a sign-in value set in one test from reaching a later test in the
        // same JVM.
        System.clearProperty("wx.code");
        System.clearProperty("qq.openid");
        System.clearProperty("qq.nickname");
    }

    @Test
    public void anotherVersionOffersTheDownloadAndAFailedCheckGoesToLogin() {
        // With the seeded row's appname set to "2.0", the server reports that value as the
        // version, and the guide screen shows it in the update dialog.
        StubServer.db().table("app").get(0).put("appname", "2.0");
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("版本号：2.0", ((TextView) offer.findViewById(R.id.txt_versionname)).getText().toString());
        // Accepting the offer starts a view intent for the download link and finishes the guide
        // screen instead of going on to login.
        offer.findViewById(R.id.txt_ensure).performClick();
        Intent download = nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://localhost:18631/download/rent.apk", download.getDataString());
        assertTrue(guide.isFinishing());

        Robolectric.buildActivity(GuideActivity.class).setup();
        // A second guide screen shows the dialog again; waiting for a dialog other than the first
        // one tells the new one apart, and cancelling it goes on to login.
        waitFor(() -> ShadowDialog.getLatestDialog() != offer);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_cancle).performClick();
        follow(LoginActivity.class);

        // With no app row left, the check has nothing to compare, and the guide screen still goes
        // on to login.
        StubServer.db().table("app").clear();
        Robolectric.buildActivity(GuideActivity.class).setup();
        follow(LoginActivity.class);
    }

    @Test
    public void getCodeCountsDownAndARegisteredPhoneIsRefused() {
        // A number that is already on the server is refused when a code is asked for, and no
        // countdown starts.
        user("13800000000", "secret1");
        RegisterActivity reg = open(RegisterActivity.class, null);
        Button timer = reg.findViewById(R.id.regist_btnGetCode);
        CharSequence label = timer.getText();
        type(reg, R.id.edit_account, "13800000000");
        click(reg, R.id.regist_btnGetCode);
        toasted("该手机号已注册");
        type(reg, R.id.edit_account, "13911112222");
        click(reg, R.id.regist_btnGetCode);
        toasted("获取成功");
        // After a code is sent, the button counts down from 60s and stays disabled. One second
        // later it reads 59s, and after 60 more seconds it shows its first label again and is
        // enabled.
        assertEquals("60s", timer.getText().toString());
        assertFalse(timer.isEnabled());
        pass(1000);
        assertEquals("59s", timer.getText().toString());
        pass(60000);
        assertEquals(label, timer.getText());
        assertTrue(timer.isEnabled());
    }

    @Test
    public void registerRefusesWrongEntries() {
        RegisterActivity reg = open(RegisterActivity.class, null);
        // Each refused call types only the fields it names, so earlier entries stay in place; the
        // number typed before the code check is still there when the code and password checks run.
        refused(reg, R.id.regist_btnGetCode, "请输入手机号");
        refused(reg, R.id.regist_btnGetCode, "请输入正确的手机号", R.id.edit_account, "1391111");
        refused(reg, R.id.settings_btnLogin, "请输入手机号", R.id.edit_account, "");
        refused(reg, R.id.settings_btnLogin, "请输入正确的手机号", R.id.edit_account, "23911112222");
        refused(reg, R.id.settings_btnLogin, "请输入验证码", R.id.edit_account, "13911112222");
        click(reg, R.id.regist_btnGetCode);
        toasted("获取成功");
        refused(reg, R.id.settings_btnLogin, "请输入密码", R.id.regist_editCode, "1");
        // Passwords of 5 and of 21 characters are refused by the screen itself, while the
        // 6-character abc123 gets through to the server.
        refused(reg, R.id.settings_btnLogin, "密码长度必须大于6位且小于20位", R.id.edit_password, "abc12");
        refused(reg, R.id.settings_btnLogin, "密码长度必须大于6位且小于20位", R.id.edit_password, "abcdefghij01234567890");
        type(reg, R.id.edit_password, "abc123");
        click(reg, R.id.settings_btnLogin);
        // "1" is not the code the server sent, so the server refuses it and no user row is created
        // for the number.
        toasted("验证码错误，请重新输入");
        assertNull(StubServer.db().find("users", "tel", "13911112222"));
    }

    @Test
    public void loginSavesTheUserAndTheNextStartGoesStraightOn() {
        Map<String, Object> row = user("13800000000", "secret1");
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.edit_account, "13800000000");
        // A wrong password is refused by the server with a toast; the right one starts the main
        // screen.
        type(login, R.id.edit_pwd, "secret9");
        click(login, R.id.settings_btnLogin);
        toasted("账号或密码错误");
        type(login, R.id.edit_pwd, "secret1");
        click(login, R.id.settings_btnLogin);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The login stores the server's token and saves the user under the row's id, which a later
        // start reads to skip typing.
        assertEquals(row.get("token"), ComUtil.getUserToken(app));
        assertEquals("13800000000", ((UserInfo) UserSaveUtil.getObject((String) row.get("id"), app)).getTel());

        Robolectric.buildActivity(GuideActivity.class).setup();
        // Each round lets 500 ms pass until the guide screen has started something. With the saved
        // user, the login screen it opens goes straight on to the main screen.
        waitFor(() -> {
            pass(500);
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        follow(LoginActivity.class);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void loginRefusesWrongEntries() {
        LoginActivity login = open(LoginActivity.class, null);
        refused(login, R.id.settings_btnLogin, "请输入手机号");
        refused(login, R.id.settings_btnLogin, "请输入正确的手机号", R.id.edit_account, "138000");
        refused(login, R.id.settings_btnLogin, "请输入密码", R.id.edit_account, "13800000000");
        refused(login, R.id.settings_btnLogin, "密码长度必须大于6位且小于20位", R.id.edit_pwd, "12345");
    }

    @Test
    public void weChatAndQqRegisterAnUnknownOpenidAndLogInAKnownOne() {
        // With neither WeChat nor QQ installed, both sign-in rows are gone; installing both
        // packages on the shadow package manager makes them visible.
        ActivityController<LoginActivity> without = Robolectric.buildActivity(LoginActivity.class).setup();
        assertEquals(View.GONE, without.get().findViewById(R.id.lly_wx).getVisibility());
        assertEquals(View.GONE, without.get().findViewById(R.id.lly_qq).getVisibility());
        without.destroy();
        for (String pkg : new String[]{"com.tencent.mm", "com.tencent.mobileqq"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        LoginActivity login = open(LoginActivity.class, null);
        assertEquals(View.VISIBLE, login.findViewById(R.id.lly_wx).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.lly_qq).getVisibility());

        // WXEntryActivity hands back the code as both openid and nickname. An openid the server
        // does not know opens registration, and the new row keeps it as wx_openid. A second tap
        // with the same code goes straight to the main screen with that row's token.
        System.setProperty("wx.code", "wx-code-1");
        click(login, R.id.login_ibnWechat);
        follow(WXEntryActivity.class);
        register(follow(RegisterActivity.class), "13911112222");
        assertEquals("wx-code-1", StubServer.db().find("users", "tel", "13911112222").get("wx_openid"));
        click(login, R.id.login_ibnWechat);
        follow(WXEntryActivity.class);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(StubServer.db().find("users", "tel", "13911112222").get("token"), ComUtil.getUserToken(app));

        // The QQ path starts no entry activity: the openid and nickname taken from the properties
        // lead to registration of the second number, and the row keeps both values.
        System.setProperty("qq.openid", "qq-openid-1");
        System.setProperty("qq.nickname", "小李");
        click(login, R.id.login_ibnqq);
        register(follow(RegisterActivity.class), "13911113333");
        Map<String, Object> qq = StubServer.db().find("users", "qq_openid", "qq-openid-1");
        assertEquals("13911113333", qq.get("tel"));
        assertEquals("小李", qq.get("nickname"));
        click(login, R.id.login_ibnqq);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(qq.get("token"), ComUtil.getUserToken(app));
    }

    /**
     * Registers the number on the open registration screen, reading the sent code from the
     * server's sms table before it is typed.
     */
    private void register(RegisterActivity reg, String tel) {
        type(reg, R.id.edit_account, tel);
        click(reg, R.id.regist_btnGetCode);
        toasted("获取成功");
        type(reg, R.id.regist_editCode, (String) StubServer.db().find("sms", "tel", tel).get("code"));
        type(reg, R.id.edit_password, "abc123");
        click(reg, R.id.settings_btnLogin);
        toasted("注册成功");
    }

    /** A registered user, not signed in on the app. */
    static Map<String, Object> user(String tel, String password) {
        // The tests read id and token from the map that insert returns; nothing here signs the
        // user in on the app.
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("tel", tel);
        row.put("password", password);
        row.put("nickname", "小王");
        return StubServer.db().insert("users", row);
    }
}
