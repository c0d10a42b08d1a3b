/*
 * Runs two password flows through the real screens against the stub server. One resets a forgotten
 * password using the SMS code the server stored. The other changes the password from the profile
 * while signed in. Each flow is checked through its toasts, its finishing screens and the stored
 * user row. The "refuses" tests walk each form's checks in turn and confirm the stored password is
 * left alone.
 */
package com.example.cdlinglu.rent.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.ui.MainActivity;
import com.example.cdlinglu.rent.ui.pwd.ChangepwdActivity;
import com.example.cdlinglu.rent.ui.pwd.FindPwdActivity;
import com.example.cdlinglu.rent.ui.pwd.LoginActivity;

import org.junit.Test;

import java.util.Map;

import server.StubServer;

/** Resetting a forgotten password from the login screen, and changing it while signed in. */
public class PasswordTest extends AccountTest {

    @Test
    public void resetPasswordLogsInWithTheNewOneOnly() {
        // Seeds an account whose old password must stop working once the reset succeeds.
        LoginTest.user("13800000000", "secret1");
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.settings_btnFindPassword);
        // The reset screen opens over the login screen, which stays alive and is reused after the
        // reset closes.
        FindPwdActivity find = follow(FindPwdActivity.class);
        type(find, R.id.edit_account, "13800000000");
        click(find, R.id.regist_btnGetCode);
        toasted("获取成功");
        // Reads the code the server saved for this number in its sms table, because the test
        // cannot see the SMS itself.
        type(find, R.id.regist_editCode, (String) StubServer.db().find("sms", "tel", "13800000000").get("code"));
        type(find, R.id.edit_password, "newpass1");
        type(find, R.id.edit_Ensurepassword, "newpass1");
        click(find, R.id.settings_btnLogin);
        toasted("密码重置成功");
        // A successful reset closes its screen and returns to login.
        assertTrue(find.isFinishing());

        type(login, R.id.edit_account, "13800000000");
        type(login, R.id.edit_pwd, "secret1");
        click(login, R.id.settings_btnLogin);
        // The old password is now rejected, which shows the reset replaced it rather than adding a
        // second one.
        toasted("账号或密码错误");
        type(login, R.id.edit_pwd, "newpass1");
        click(login, R.id.settings_btnLogin);
        // The new password leads to the main screen, so the reset reached the server's user row.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void resetRefusesWrongEntries() {
        LoginTest.user("13800000000", "secret1");
        FindPwdActivity find = open(FindPwdActivity.class, null);
        // The refused calls build on one another: each sets only the one field it names and keeps
        // the earlier entries, so their order follows the screen's checks.
        refused(find, R.id.regist_btnGetCode, "请输入手机号");
        // Seven digits fail the format check before any request is sent.
        refused(find, R.id.regist_btnGetCode, "请输入正确的手机号", R.id.edit_account, "1380000");
        type(find, R.id.edit_account, "13811112222");
        click(find, R.id.regist_btnGetCode);
        // A well-formed number with no account is answered by the server, not by the form.
        toasted("该手机号未注册");
        refused(find, R.id.settings_btnLogin, "请输入验证码");
        type(find, R.id.edit_account, "13800000000");
        click(find, R.id.regist_btnGetCode);
        toasted("获取成功");
        // A code of "1" passes every local check but does not match the stored one, so the final
        // submit reaches the server and fails there.
        type(find, R.id.regist_editCode, "1");
        refused(find, R.id.settings_btnLogin, "请输入手机号", R.id.edit_account, "");
        refused(find, R.id.settings_btnLogin, "请输入正确的手机号", R.id.edit_account, "1380000");
        // Putting back a valid number moves the failure on to the next empty field, the password.
        refused(find, R.id.settings_btnLogin, "请输入密码", R.id.edit_account, "13800000000");
        // "abc12" has five characters, below the six-character minimum.
        refused(find, R.id.settings_btnLogin, "密码长度必须大于6位且小于20位", R.id.edit_password, "abc12");
        refused(find, R.id.settings_btnLogin, "请确认密码", R.id.edit_password, "newpass1");
        refused(find, R.id.settings_btnLogin, "两次输入的密码不一样，请重新输入", R.id.edit_Ensurepassword, "newpass2");
        type(find, R.id.edit_Ensurepassword, "newpass1");
        click(find, R.id.settings_btnLogin);
        toasted("验证码错误，请重新输入");
        // After the wrong code the stored password is still the seeded one.
        assertEquals("secret1", StubServer.db().find("users", "tel", "13800000000").get("password"));
    }

    @Test
    public void changePasswordNeedsTheOldOne() {
        // Keeps the signed-in user's stored row so the change can be read back from it.
        Map<String, Object> row = signedIn();
        ChangepwdActivity change = changepwd();
        type(change, R.id.edit_pwd, "secret9");
        type(change, R.id.edit_newpwd, "newpass1");
        type(change, R.id.edit_newensurepwd, "newpass1");
        click(change, R.id.settings_btnCommit);
        // A wrong old password is refused by the server, and the screen stays open so the old
        // password can be retyped.
        toasted("原密码错误");
        type(change, R.id.edit_pwd, "secret1");
        click(change, R.id.settings_btnCommit);
        toasted("密码修改成功,下次登录生效");
        assertTrue(change.isFinishing());
        // The row is read after the commit, so this checks the stored record and not just the
        // toast.
        assertEquals("newpass1", row.get("password"));
    }

    @Test
    public void changeRefusesWrongEntries() {
        signedIn();
        ChangepwdActivity change = changepwd();
        refused(change, R.id.settings_btnCommit, "请输入原密码");
        // The old-password field has its own length check: five characters are refused before the
        // new password is looked at.
        refused(change, R.id.settings_btnCommit, "密码长度不能小于6位", R.id.edit_pwd, "abc12");
        refused(change, R.id.settings_btnCommit, "请输入新密码", R.id.edit_pwd, "secret1");
        refused(change, R.id.settings_btnCommit, "密码长度不能小于6位", R.id.edit_newpwd, "abc12");
        refused(change, R.id.settings_btnCommit, "请确认新密码", R.id.edit_newpwd, "newpass1");
        // Every field now holds a value, and only the mismatched confirmation is left to fail.
        refused(change, R.id.settings_btnCommit, "两次输入的密码不一样", R.id.edit_newensurepwd, "newpass2");
    }

    /** The password screen, from the profile. */
    private ChangepwdActivity changepwd() {
        // Reaches the change screen through its row in the profile, so the link from the profile
        // is tested too.
        click(profile(), R.id.kv_pwd);
        return follow(ChangepwdActivity.class);
    }
}
