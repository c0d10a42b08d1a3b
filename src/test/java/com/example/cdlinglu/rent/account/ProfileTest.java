/*
 * Drives the Mine tab's secondary screens with Robolectric against a signed-in stub account. The
 * settings screen opens feedback, bug and FAQ pages, empties the app cache directory and logs out.
 * The login screen's agreement link loads a bundled asset. About us shows the version and dials a
 * number. A nickname and an email are edited through the shared edit screen, and each result is
 * passed back up the chain so the Mine tab shows the new name.
 */
package com.example.cdlinglu.rent.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.fragment.MineFragment;
import com.example.cdlinglu.rent.ui.MainActivity;
import com.example.cdlinglu.rent.ui.pwd.LoginActivity;
import com.example.cdlinglu.rent.ui.user.AboutUsActivity;
import com.example.cdlinglu.rent.ui.user.BugActivity;
import com.example.cdlinglu.rent.ui.user.ChangeInfoActivity;
import com.example.cdlinglu.rent.ui.user.FeedBackActivity;
import com.example.cdlinglu.rent.ui.user.ProblemDetailActivity;
import com.example.cdlinglu.rent.ui.user.SettingActivity;
import com.example.cdlinglu.rent.ui.user.UserdataActivity;
import com.example.cdlinglu.rent.ui.user.XieyiActivity;
import com.example.cdlinglu.rent.utils.ComUtil;

import org.junit.Test;

import java.io.File;
import java.util.Map;

/** The Mine tab's settings, about us, the agreement and the profile. */
public class ProfileTest extends AccountTest {

    @Test
    public void settingsOpenTheirPagesCleanTheCacheAndLogOut() throws Exception {
        SettingActivity settings = settings();
        click(settings, R.id.settings_kvFeedback);
        follow(FeedBackActivity.class);
        click(settings, R.id.settings_kvBug);
        follow(BugActivity.class);
        click(settings, R.id.settings_kvProblem);
        // The FAQ page is told apart by its title, which the settings row sets.
        assertEquals("常见问题", text(follow(ProblemDetailActivity.class), android.R.id.title));
        // A file is planted in the cache directory first, so the clean step is shown to delete
        // real contents.
        File cached = new File(app.getCacheDir(), "page.html");
        assertTrue(cached.createNewFile());
        click(settings, R.id.settings_kvClean);
        toasted("清除成功");
        assertFalse(cached.exists());
        click(settings, R.id.settings_btnLoginOut);
        // Logging out clears the stored token before the login screen opens.
        assertNull(ComUtil.getUserToken(app));
        follow(LoginActivity.class);
    }

    @Test
    public void theAgreementShowsItsPageAndAboutUsTheVersionAndTheNumberToDial() throws Exception {
        click(open(LoginActivity.class, null), R.id.txt_private);
        WebView page = follow(XieyiActivity.class).findViewById(R.id.web_function);
        // The agreement page loads its HTML from the app's assets, not from the network.
        assertEquals("file:///android_asset/xieyi.html", shadowOf(page).getLastLoadedUrl());
        // Opening and closing the asset fails the test if the file is missing from the package.
        app.getAssets().open("xieyi.html").close();

        click(settings(), R.id.settings_kvAboutus);
        AboutUsActivity about = follow(AboutUsActivity.class);
        assertEquals("1.0", text(about, R.id.txt_versioncode));
        click(about, R.id.user_data_kcontactus);
        // The contact row starts a dial intent and does not place a call, so the number is read
        // from the intent's data.
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void anEditedNicknameShowsInTheMineTabAndAnEmailMustBeWellFormed() {
        Map<String, Object> row = signedIn();
        MainActivity main = main();
        // Index 3 of the main footer is the Mine tab.
        Fragment mine = showTab(main, 3, MineFragment.class);
        TextView name = mine.getView().findViewById(R.id.txt_name);
        // The name shown comes from the stub user's nickname.
        assertEquals("小王", name.getText().toString());
        mine.getView().findViewById(R.id.mine_imgHead).performClick();
        UserdataActivity data = follow(UserdataActivity.class);

        click(data, R.id.kv_nickname);
        ChangeInfoActivity edit = follow(ChangeInfoActivity.class);
        // The edit screen opens filled with the current value.
        assertEquals("小王", text(edit, R.id.edit_change));
        type(edit, R.id.edit_change, "老王");
        click(edit, android.R.id.button3);
        // Saving is asynchronous, so the test waits until the screen finishes before reading the
        // stored row.
        waitFor(edit::isFinishing);
        assertEquals("老王", row.get("nickname"));
        // Hands the edit screen's result back to the profile screen, as the system would on
        // return.
        returnResult(data, edit);

        click(data, R.id.kv_email);
        edit = follow(ChangeInfoActivity.class);
        // "wang@" has no domain and is refused locally, so the stored email keeps its old value.
        refused(edit, android.R.id.button3, "请输入正确的邮箱地址", R.id.edit_change, "wang@");
        type(edit, R.id.edit_change, "wang@example.com");
        click(edit, android.R.id.button3);
        waitFor(edit::isFinishing);
        assertEquals("wang@example.com", row.get("email"));
        returnResult(data, edit);

        // Returning from the profile to the main screen makes the Mine tab reload, so the new
        // nickname shows in the text view read earlier.
        returnResult(main, data);
        waitFor(() -> "老王".equals(name.getText().toString()));
    }

    /** Signed in, from the Mine tab to the settings. */
    private SettingActivity settings() {
        // Signs in first, because the Mine tab's settings row needs a signed-in user.
        signedIn();
        Fragment mine = showTab(main(), 3, MineFragment.class);
        mine.getView().findViewById(R.id.settings_kvSetting).performClick();
        return follow(SettingActivity.class);
    }
}
