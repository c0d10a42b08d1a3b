/*
 * Checks the saved-sellers screen reached from the Mine tab. Two save rows are seeded for the
 * signed-in user, the first row's fields are read and its tap target is checked, and that row is
 * then removed through the edit mode.
 */
package com.example.cdlinglu.rent.misc;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.ui.user.CardetailActivity;
import com.example.cdlinglu.rent.ui.user.MySaveActivity;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

import server.StubServer;

/** The saved sellers from the Mine tab: listed, opened, one removed. */
public class FavouritesTest extends MiscTest {

    @Test
    public void savedSellersListedAndOneRemoved() {
        Object uid = signedIn().get("id");
        for (String sid : new String[]{"1", "2"}) {
            Map<String, Object> save = new LinkedHashMap<>();
            save.put("uid", uid);
            save.put("sid", sid);
            // add_time is in epoch seconds, and the row shows it as a formatted day after its
            // label.
            save.put("add_time", "1714564800");
            StubServer.db().insert("saves", save);
        }
        click(mine(), R.id.settings_kvMineSave);
        MySaveActivity saved = follow(MySaveActivity.class);
        RecyclerView list = saved.findViewById(R.id.recycle_refresh);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("顺达租车", ((TextView) first.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("添加时间:2024-05-01", ((TextView) first.findViewById(R.id.txt_addtime)).getText().toString());
        // No orders are seeded, so the order count reads 0.
        assertEquals("共:0单", ((TextView) first.findViewById(R.id.txt_totalorder)).getText().toString());
        first.findViewById(R.id.lly_click).performClick();
        Intent seller = nextStarted();
        assertEquals(CardetailActivity.class.getName(), seller.getComponent().getClassName());
        // The seller id 1 from the first save row travels as C_FLAG in the TAG_BUNDLE extra.
        assertEquals("1", seller.getBundleExtra("TAG_BUNDLE").getString("C_FLAG"));

        // The first button3 tap switches to edit mode and relabels the button. Checking row 0 and
        // tapping again removes that row.
        click(saved, android.R.id.button3);
        assertEquals("删除", text(saved, android.R.id.button3));
        row(list, 0).findViewById(R.id.check_box).performClick();
        click(saved, android.R.id.button3);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("天府汽车租赁", ((TextView) row(list, 0).findViewById(R.id.txt_name)).getText().toString());
        // Only the save for seller 2 is left in the table.
        assertEquals("2", StubServer.db().find("saves", "uid", uid).get("sid"));
        assertEquals(1, StubServer.db().where("saves", "uid", uid).size());
    }
}
