/*
 * Drives three screens through the shared test helpers: the common-problems list reached from
 * settings, the full-screen picture viewer, and the picture picker feeding the send screen. The
 * picker test seeds two media-store images first. It then hands the picker's result back to the
 * sender by hand, and the visibility of the frames and delete icons shows how many pictures the
 * sender holds.
 */
package com.example.cdlinglu.rent.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.ui.user.BigImageActivity;
import com.example.cdlinglu.rent.ui.user.ProblemDetailActivity;
import com.example.cdlinglu.rent.ui.user.SendPicActivity;
import com.example.cdlinglu.rent.ui.user.SettingActivity;
import com.example.cdlinglu.rent.utils.PicUtil.MultiImageSelectorActivity;

import org.junit.Test;

/** Common problems from the settings, a picture full screen, pictures picked to send. */
public class PicturesTest extends MiscTest {

    @Test
    public void commonProblemAnswered() {
        signedIn();
        click(mine(), R.id.settings_kvSetting);
        click(follow(SettingActivity.class), R.id.settings_kvProblem);
        ProblemDetailActivity problems = follow(ProblemDetailActivity.class);
        assertEquals("常见问题", text(problems, android.R.id.title));
        ListView list = problems.findViewById(R.id.my_list);
        // A freshly inflated adapter view is enough for performItemClick to reach the item
        // listener; tapping position 1 must show the second entry of the problem_answers array.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(app.getResources().getStringArray(R.array.problem_answers)[1], text(problems, R.id.txt_answer));
    }

    @Test
    public void pictureFullScreenClosesByBack() {
        Bundle b = new Bundle();
        b.putString("C_FLAG", "http://localhost:18631/Uploads/picture.png");
        BigImageActivity big = open(BigImageActivity.class, b);
        assertEquals("图片详情", text(big, android.R.id.title));
        click(big, android.R.id.button1);
        assertTrue(big.isFinishing());
        // Opened with no bundle at all, the viewer finishes at once.
        assertTrue(open(BigImageActivity.class, null).isFinishing());
    }

    @Test
    public void picturesPickedShownAndOneDeleted() throws Exception {
        picture("a.jpg");
        picture("b.jpg");
        SendPicActivity send = open(SendPicActivity.class, null);
        // Before any picture is picked, the second frame is hidden.
        assertEquals(View.INVISIBLE, send.findViewById(R.id.frame2).getVisibility());
        click(send, R.id.img_addpic1);
        MultiImageSelectorActivity picker = follow(MultiImageSelectorActivity.class);
        GridView grid = picker.findViewById(R.id.grid);
        // Exactly the two images seeded above are offered.
        assertEquals(2, grid.getAdapter().getCount());
        // Selects both seeded images, positions 0 and 1.
        for (int i = 0; i < 2; i++) grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
        click(picker, R.id.btn_commit);
        // Robolectric does not deliver activity results by itself, so the picker's result code and
        // intent are passed to the sender here.
        shadowOf(send).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // With two pictures in, frame3 and the second delete icon become visible.
        assertEquals(View.VISIBLE, send.findViewById(R.id.frame3).getVisibility());
        assertEquals(View.VISIBLE, send.findViewById(R.id.img_delete2).getVisibility());

        // Deleting the first picture leaves one, so frame3 and img_delete2 hide again while
        // img_delete1 stays visible.
        click(send, R.id.img_delete1);
        assertEquals(View.INVISIBLE, send.findViewById(R.id.frame3).getVisibility());
        assertEquals(View.INVISIBLE, send.findViewById(R.id.img_delete2).getVisibility());
        assertEquals(View.VISIBLE, send.findViewById(R.id.img_delete1).getVisibility());
    }
}
