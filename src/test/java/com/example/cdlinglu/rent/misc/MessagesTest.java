/*
 * Walks the message centre opened from the home screen. The order kind shows its empty state, and
 * the activity kind lists two entries and opens one in the web screen. The system kind loads a
 * second page on scroll, and the search finds one entry. Ten system messages are seeded so that
 * the first page is full.
 */
package com.example.cdlinglu.rent.misc;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.ui.MainActivity;
import com.example.cdlinglu.rent.ui.user.MessageActivity;
import com.example.cdlinglu.rent.ui.user.MessageListActivity;
import com.example.cdlinglu.rent.ui.user.SearchContentActivity;
import com.example.cdlinglu.rent.ui.user.WebAcitivity;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

import server.StubServer;

/** The message centre from the home tab: each kind page by page, the empty state, the search. */
public class MessagesTest extends MiscTest {

    @Test
    public void messagesByKindPageByPageAndSearched() {
        signedIn();
        for (int i = 1; i <= 10; i++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("kind", "system");
            m.put("type", "0");
            m.put("title", "通知" + i);
            m.put("content", "内容" + i);
            // i % 9 + 1 keeps the appended digit between 1 and 9: i = 9 gives 1 and i = 10 gives
            // 2.
            m.put("add_time", "2024-05-0" + (i % 9 + 1));
            StubServer.db().table("messages").add(m);
        }
        MainActivity main = open(MainActivity.class, null);
        click(main, R.id.lly_chat);
        MessageActivity centre = follow(MessageActivity.class);

        click(centre, R.id.lly_1);
        MessageListActivity orders = follow(MessageListActivity.class);
        assertEquals("订单消息", text(orders, android.R.id.title));
        // The order kind has no rows, so only its empty-state view is waited for.
        waitFor(() -> orders.findViewById(R.id.lly_nodata).getVisibility() == View.VISIBLE);

        click(centre, R.id.lly_2);
        MessageListActivity acts = follow(MessageListActivity.class);
        RecyclerView actList = acts.findViewById(R.id.recycle_refresh);
        waitFor(() -> actList.getAdapter() != null);
        assertEquals(2, actList.getAdapter().getItemCount());
        View act = row(actList, 0);
        assertEquals("五一租车八折", ((TextView) act.findViewById(R.id.txt_title)).getText().toString());
        act.findViewById(R.id.txt_detail).performClick();
        // The activity's detail link is passed to the web screen as C_FLAG in the TAG_BUNDLE
        // extra.
        assertEquals("http://localhost:18631/news/act1.html", follow(WebAcitivity.class).getIntent().getBundleExtra("TAG_BUNDLE").getString("C_FLAG"));

        click(centre, R.id.lly_3);
        MessageListActivity system = follow(MessageListActivity.class);
        RecyclerView sysList = system.findViewById(R.id.recycle_refresh);
        waitFor(() -> sysList.getAdapter() != null);
        // Ten rows make the first page. Scrolling far down brings an eleventh, and row index 10
        // holds 通知10, the last seeded message.
        assertEquals(10, sysList.getAdapter().getItemCount());
        row(sysList, 0);
        sysList.scrollBy(0, 100000);
        waitFor(() -> sysList.getAdapter().getItemCount() == 11);
        assertEquals("通知10", ((TextView) row(sysList, 10).findViewById(R.id.txt_name)).getText().toString());

        click(centre, R.id.txt_searchchat);
        SearchContentActivity search = follow(SearchContentActivity.class);
        // The keyword matches a single message, which the search list shows as its only row.
        type(search, R.id.edit_search, "维护");
        click(search, R.id.btn_search);
        RecyclerView found = search.findViewById(R.id.recycle_refresh);
        waitFor(() -> found.getAdapter() != null);
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals("系统升级通知", ((TextView) row(found, 0).findViewById(R.id.txt_name)).getText().toString());
    }

    @Test
    public void searchWithoutKeywordRefused() {
        signedIn();
        SearchContentActivity search = open(SearchContentActivity.class, null);
        // Searching with an empty keyword only toasts.
        click(search, R.id.btn_search);
        toasted("请输入关键字");
    }
}
