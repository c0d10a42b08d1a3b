/*
 * Submits feedback, a bug report with a picture, and a complaint on an order through their
 * screens, then reads what StubServer stored for the signed-in user or the order. Each successful
 * submit is checked by its toast, by the screen finishing and by the stored fields.
 * emptyEntriesRefused runs the same forms blank or half filled and then expects the feedbacks and
 * complaints tables to be empty. order() builds the bundle that tells the complaint screen which
 * order it concerns.
 */
package com.example.cdlinglu.rent.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.ui.MainActivity;
import com.example.cdlinglu.rent.ui.user.AddFeedActivity;
import com.example.cdlinglu.rent.ui.user.BugActivity;
import com.example.cdlinglu.rent.ui.user.FeedBackActivity;
import com.example.cdlinglu.rent.ui.user.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import server.StubServer;

/** Feedback and the bug report from the settings, and the report on an order. */
public class FeedbackTest extends MiscTest {

    @Test
    public void feedbackFromSettingsIsKept() {
        Object uid = signedIn().get("id");
        click(mine(), R.id.settings_kvSetting);
        click(follow(SettingActivity.class), R.id.settings_kvFeedback);
        FeedBackActivity feed = follow(FeedBackActivity.class);
        type(feed, R.id.edit_enter, "希望增加夜间取车");
        type(feed, R.id.edit_contactway, "13900001111");
        click(feed, android.R.id.button3);
        toasted("感谢您的反馈");
        assertTrue(feed.isFinishing());
        Map<String, Object> row = StubServer.db().find("feedbacks", "uid", uid);
        assertEquals("希望增加夜间取车", row.get("content"));
        assertEquals("13900001111", row.get("tel"));
    }

    @Test
    public void reportOnAnOrderIsKept() {
        signedIn();
        // The complaint screen takes the order id as C_FLAG, and after saving it starts
        // MainActivity and finishes.
        AddFeedActivity report = open(AddFeedActivity.class, order("D1001"));
        type(report, R.id.edit_feed, "司机迟到一小时");
        click(report, R.id.btn_commit);
        toasted("投诉成功");
        follow(MainActivity.class);
        assertTrue(report.isFinishing());
        assertEquals("司机迟到一小时", StubServer.db().find("complaints", "order_id", "D1001").get("content"));
    }

    @Test
    public void bugReportUploadsItsPicture() throws Exception {
        Object uid = signedIn().get("id");
        click(mine(), R.id.settings_kvSetting);
        click(follow(SettingActivity.class), R.id.settings_kvBug);
        BugActivity bug = follow(BugActivity.class);
        click(bug, R.id.img1);
        // Choosing the photo button in the picture dialog starts an ACTION_PICK intent. The test
        // answers it with RESULT_OK and a picture URI, and the second image slot then becomes
        // visible.
        ShadowDialog.getLatestDialog().findViewById(R.id.pictrue_btnPhoto).performClick();
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(bug).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture("shot.jpg")));
        assertEquals(View.VISIBLE, bug.findViewById(R.id.img2).getVisibility());

        type(bug, R.id.edit_enter, "订单页闪退");
        // The bug form's contact field carries the phone model, which is stored as leixing.
        type(bug, R.id.edit_contactway, "Pixel 7");
        click(bug, R.id.settings_commit);
        toasted("反馈成功");
        assertTrue(bug.isFinishing());
        Map<String, Object> row = StubServer.db().find("feedbacks", "uid", uid);
        assertEquals(Arrays.asList("订单页闪退", "Pixel 7"), Arrays.asList(row.get("content"), row.get("leixing")));
        // Exactly one picture path is stored with the report, and it ends in .jpg.
        List<?> pics = (List<?>) row.get("pics");
        assertEquals(1, pics.size());
        assertTrue(((String) pics.get(0)).endsWith(".jpg"));
    }

    @Test
    public void emptyEntriesRefused() {
        signedIn();
        FeedBackActivity feed = open(FeedBackActivity.class, null);
        // Each form is submitted empty and then with only its first field filled, and each step
        // expects its own toast.
        click(feed, android.R.id.button3);
        toasted("请输入您宝贵的意见");
        type(feed, R.id.edit_enter, "建议");
        click(feed, android.R.id.button3);
        toasted("请输入您的联系方式");

        BugActivity bug = open(BugActivity.class, null);
        click(bug, R.id.settings_commit);
        toasted("请输入您要反馈的bug和问题");
        type(bug, R.id.edit_enter, "闪退");
        click(bug, R.id.settings_commit);
        toasted("请您输入手机的型号^_^");

        AddFeedActivity report = open(AddFeedActivity.class, order("D1001"));
        click(report, R.id.btn_commit);
        toasted("请输入您要举报的内容");
        assertTrue(StubServer.db().table("feedbacks").isEmpty() && StubServer.db().table("complaints").isEmpty());
    }

    private static Bundle order(String id) {
        Bundle b = new Bundle();
        b.putString("C_FLAG", id);
        return b;
    }
}
