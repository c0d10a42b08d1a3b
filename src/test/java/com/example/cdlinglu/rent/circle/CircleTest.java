/*
 * Exercises the circle tab and its screens end to end, with Robolectric against the stub server's
 * tables. Before each test a fixed location is set through location system properties and a user
 * is signed in. The helpers open the main screen on the circle tab, add posts, switch tabs and
 * fill the comment dialog. Tests seed or change server tables, drive the views, wait for
 * asynchronous loads, and then check both what is shown and what the server stored. Paging, likes,
 * news, the driver ranking, new posts, comments and my posts are each checked this way.
 */
package com.example.cdlinglu.rent.circle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cdlinglu.rent.AppTest;
import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.adapter.CircleTopAdapter;
import com.example.cdlinglu.rent.adapter.NewsAdapter;
import com.example.cdlinglu.rent.fragment.CircleFragment;
import com.example.cdlinglu.rent.ui.MainActivity;
import com.example.cdlinglu.rent.ui.circle.CircleDriverDetailActivity;
import com.example.cdlinglu.rent.ui.circle.CircleDtailActivity;
import com.example.cdlinglu.rent.ui.circle.MyCircleActivity;
import com.example.cdlinglu.rent.ui.circle.SendCircleActivity;
import com.example.cdlinglu.rent.ui.user.WebAcitivity;
import com.example.cdlinglu.rent.utils.PicUtil.ImagePagerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.StubServer;

/** The circle tab: posts by group, likes, car news, the driver ranking, writing a post, a post's detail, my posts. */
public class CircleTest extends AppTest {
    /**
     * Key and value pairs for the location.* properties. A new post's location text and latitude
     * come from these values.
     */
    private static final String[] FIX = {"lat", "30.65", "lng", "104.05", "city", "成都市", "district", "武侯区"};
    /**
     * The signed-in user's stored row, used to find that user's posts, likes and comments.
     */
    private Map<String, Object> me;

    @Before
    public void signInAt() {
        // Steps by two so FIX[i] is the key and FIX[i + 1] its value; for example, i = 0 sets
        // location.lat to 30.65.
        for (int i = 0; i < FIX.length; i += 2) System.setProperty("location." + FIX[i], FIX[i + 1]);
        me = signedIn();
    }

    @After
    public void forgetFix() {
        // Clears the same properties so a later test does not inherit the location.
        for (int i = 0; i < FIX.length; i += 2) System.clearProperty("location." + FIX[i]);
    }

    @Test
    public void postsOfEachGroupPageByPageWithTheirPictures() {
        // Ten more posts by user 202 in group 2, which is enough to need a second page.
        addPosts("202", "2", 10);
        View circle = circle().getView();
        RecyclerView rv = circle.findViewById(R.id.recycle_refresh);
        View first = row(rv, 0);
        assertEquals("#求租#周末想租一辆七座商务车去峨眉山", text(first, R.id.txt_comment));
        assertEquals("距离1.5km", text(first, R.id.txt_distance));
        ((GridView) first.findViewById(R.id.img_grid)).performItemClick(null, 1, 1);
        // Tapping the second of three pictures opens the pager at "2/3".
        assertEquals("2/3", text(follow(ImagePagerActivity.class), R.id.indicator));

        // Tab index 1 is group 2; its first page holds 10 of its 12 posts.
        tab(circle, R.id.circle_tab, 1);
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        // The group's own post is newer than the added ones, so it heads the list.
        assertEquals("#路况#二环高架今天特别堵，绕行吧", text(row(rv, 0), R.id.txt_comment));
        loadMoreAfterAFailure(rv, "posts");
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
        // addPosts dates post i on day 30 - i, so 帖子10 is the oldest and ends the list at index
        // 11.
        assertEquals("帖子10", text(row(rv, 11), R.id.txt_comment));
        tap(row(rv, 0), R.id.lly_clicks);
        // The detail screen receives the post id as C_FLAG inside TAG_BUNDLE.
        assertEquals("4", nextStarted().getBundleExtra("TAG_BUNDLE").getString("C_FLAG"));
    }

    @Test
    public void aLikeShowsInTheListAfterLoadMoreAndInThePostsDetail() {
        addPosts("202", "2", 10);
        View circle = circle().getView();
        RecyclerView rv = circle.findViewById(R.id.recycle_refresh);
        tab(circle, R.id.circle_tab, 1);
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        // Lays out the first row so the scroll below can reach the end and load the next page.
        row(rv, 0);
        rv.scrollBy(0, 100000);
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
        tap(row(rv, 0), R.id.lly_save);
        waitFor(() -> "已赞".equals(text(row(rv, 0), R.id.txt_save)));
        // After the like the list is back to its first page of 10 rows, down from 12.
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.img2).getVisibility());
        // Post 4 now has two praises, the new one among them.
        assertEquals(2, StubServer.db().where("praises", "pid", "4").size());

        tap(row(rv, 1), R.id.lly_clicks);
        CircleDtailActivity detail = follow(CircleDtailActivity.class);
        // The detail loads asynchronously, so the test waits for the post's text to appear.
        waitFor(() -> text(detail, R.id.txt_comment).endsWith("川西小环线自驾四天，路上风景很好"));
        assertEquals("赞", text(detail, R.id.txt_save));
        click(detail, R.id.lly_save);
        waitFor(() -> "已赞".equals(text(detail, R.id.txt_save)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.img1).getVisibility());
        // The like is stored for post 5 under the signed-in user.
        assertEquals(me.get("id"), StubServer.db().find("praises", "pid", "5").get("uid"));
    }

    @Test
    public void carNewsReloadAndOpen() {
        View circle = circle().getView();
        RecyclerView rv = circle.findViewById(R.id.recycle_refresh);
        Map<String, Object> broken = new LinkedHashMap<>();
        // A number where the news feed expects text for the thumbnail.
        broken.put("thumbnail", 1);
        StubServer.db().table("news").add(broken);
        tab(circle, R.id.circle_tab, 2);
        // The feed cannot render the row and answers an error page: the tab says it has no news.
        waitFor(() -> circle.findViewById(R.id.lly_nodata).getVisibility() == View.VISIBLE);
        // With the bad row gone, tapping the tab again reloads the feed and fills the list.
        StubServer.db().table("news").remove(broken);
        tab(circle, R.id.circle_tab, 2);
        waitFor(() -> rv.getAdapter() instanceof NewsAdapter);
        // The news table is left with its two seeded items.
        assertEquals(2, rv.getAdapter().getItemCount());
        Map<String, Object> news = new LinkedHashMap<>();
        news.put("title", "充电桩新规发布");
        news.put("weburl", "/news/3.html");
        // Inserted at index 0 so the new item is the first row after the reload.
        StubServer.db().table("news").add(0, news);
        tab(circle, R.id.circle_tab, 2);
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        View first = row(rv, 0);
        assertEquals("充电桩新规发布", text(first, R.id.txt_name));
        tap(first, R.id.lly_clicknews);
        Intent web = nextStarted();
        assertEquals(WebAcitivity.class.getName(), web.getComponent().getClassName());
        // The item's relative weburl reaches the web screen with the stub server's base address in
        // front of it.
        assertEquals("http://localhost:18631/news/3.html", web.getBundleExtra("TAG_BUNDLE").getString("C_FLAG"));
    }

    @Test
    public void driverRankingAndADriversReviews() {
        View circle = circle().getView();
        RecyclerView rv = circle.findViewById(R.id.recycle_refresh);
        tab(circle, R.id.circle_tab, 3);
        waitFor(() -> rv.getAdapter() instanceof CircleTopAdapter);
        // The ranking lists the three seeded drivers.
        assertEquals(3, rv.getAdapter().getItemCount());
        View first = row(rv, 0);
        assertEquals("陈师傅", text(first, R.id.txt_name));
        assertEquals("天府包车", text(first, R.id.txt_companyname));
        tap(first, R.id.lly_click);
        CircleDriverDetailActivity driver = follow(CircleDriverDetailActivity.class);
        // The detail header joins the driver's name with the driver's order count.
        waitFor(() -> "陈师傅  共接342单".equals(text(driver, R.id.txt_name)));
        ListView reviews = driver.findViewById(R.id.my_list);
        // The driver has two reviews.
        assertEquals(2, reviews.getAdapter().getCount());
        View review = reviews.getAdapter().getView(0, null, reviews);
        assertEquals("老张", text(review, R.id.txt_name));
        assertEquals("车很干净，准时到达", text(review, R.id.txt_content));
    }

    @Test
    public void aNewPostWithPicturesShowsInTheGroupOfItsTab() throws Exception {
        CircleFragment f = circle();
        RecyclerView rv = f.getView().findViewById(R.id.recycle_refresh);
        tab(f.getView(), R.id.circle_tab, 1);
        // Group 2 starts with its two seeded posts.
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // The write button starts the send screen for a result, so the intent is kept to build
        // that screen and to return its result later.
        f.getView().findViewById(android.R.id.button2).performClick();
        Intent start = nextStarted();
        SendCircleActivity send = Robolectric.buildActivity(SendCircleActivity.class, start).setup().get();
        GridView labels = send.findViewById(R.id.my_grid);
        // The label grid loads from the server, and the first tab has two labels.
        waitFor(() -> labels.getAdapter() != null && labels.getAdapter().getCount() == 2);
        // A label is picked on the first tab, and then the tab is switched.
        tap(labels.getAdapter().getView(0, null, labels), R.id.txt_lable);
        tab(send.getWindow().getDecorView(), R.id.main_tablayout, 1);
        // Tab 1 shows the other group's labels.
        waitFor(() -> "自驾游".equals(text(labels.getAdapter().getView(0, null, labels), R.id.txt_lable)));
        type(send, R.id.edit_content, "周末去都江堰，有人一起吗");
        click(send, R.id.img_addpic1);
        Intent pick = nextStarted();
        ArrayList<String> pics = new ArrayList<>();
        // Two temp pictures whose bytes are their own names, so the upload can be compared byte
        // for byte.
        for (String name : new String[]{"pic_a", "pic_b"}) {
            File pic = File.createTempFile(name, ".jpg");
            Files.write(pic.toPath(), name.getBytes());
            pics.add(pic.getPath());
        }
        // Stands in for the picture picker by returning the two paths under select_result.
        shadowOf(send).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", pics));
        // The location comes from the FIX properties, joining city and district.
        waitFor(() -> "成都市武侯区".equals(text(send, R.id.txt_location)));
        click(send, R.id.txt_commit);
        waitFor(send::isFinishing);

        Map<String, Object> post = StubServer.db().find("posts", "uid", me.get("id"));
        assertEquals("2", post.get("gid"));
        // The post takes the second tab's group and carries no label, so the label picked before
        // the switch is not kept.
        assertNull(post.get("label"));
        // The server stores each picture as /upload/ followed by its file name.
        assertEquals(Arrays.asList("/upload/" + new File(pics.get(0)).getName(), "/upload/" + new File(pics.get(1)).getName()), post.get("images"));
        assertEquals("30.65", post.get("point_lat"));
        // Passes the send screen's result code back to the main screen, which makes the circle
        // list reload.
        shadowOf((Activity) f.getActivity()).receiveResult(start, shadowOf(send).getResultCode(), null);
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("周末去都江堰，有人一起吗", text(row(rv, 0), R.id.txt_comment));
        assertEquals("成都市武侯区", text(row(rv, 0), R.id.txt_area));
        ((GridView) row(rv, 0).findViewById(R.id.img_grid)).performItemClick(null, 1, 1);
        String shown = follow(ImagePagerActivity.class).getIntent().getStringArrayListExtra("image_urls").get(1);
        // The picture shown in the pager is fetched from its URL and matches the second uploaded
        // file.
        assertArrayEquals(Files.readAllBytes(new File(pics.get(1)).toPath()), new URL(shown).openStream().readAllBytes());
    }

    @Test
    public void anEmptyOrTooLongPostIsRefused() {
        SendCircleActivity send = open(SendCircleActivity.class, new Bundle());
        GridView labels = send.findViewById(R.id.my_grid);
        waitFor(() -> labels.getAdapter() != null);
        click(send, R.id.txt_commit);
        toasted("请输入帖子内容");
        // An array of 201 '\0' characters, each replaced by '车', makes a text one character over
        // the 200 limit.
        type(send, R.id.edit_content, new String(new char[201]).replace('\0', '车'));
        click(send, R.id.txt_commit);
        toasted("您输入的字符长度过长哦，最多只能输入200字");
        // Without groups to post to, the server refuses the post.
        StubServer.db().table("groups").clear();
        SendCircleActivity none = open(SendCircleActivity.class, new Bundle());
        type(none, R.id.edit_content, "周末自驾");
        click(none, R.id.txt_commit);
        toasted("请选择分类");
        // Neither refused attempt left a post by the user.
        assertTrue(StubServer.db().where("posts", "uid", me.get("id")).isEmpty());
    }

    @Test
    public void commentReplyAndDeleteMyCommentOnAPost() {
        View circle = circle().getView();
        // Opens the first post of the first group.
        tap(row(circle.findViewById(R.id.recycle_refresh), 0), R.id.lly_clicks);
        CircleDtailActivity detail = follow(CircleDtailActivity.class);
        ListView comments = detail.findViewById(R.id.my_list);
        waitFor(() -> comments.getAdapter() != null);
        // The post starts with two comments.
        assertEquals(2, comments.getAdapter().getCount());
        click(detail, R.id.pop_edit);
        enter("路线怎么走？");
        waitFor(() -> comments.getAdapter().getCount() == 3);
        // Replying to the first comment adds a comment that names both users.
        tap(comments.getAdapter().getView(0, null, comments), R.id.lly_click);
        enter("多少钱一天？");
        waitFor(() -> comments.getAdapter().getCount() == 4);
        assertEquals("小王 回复 小李", text(comments.getAdapter().getView(3, null, comments), R.id.txt_name));
        // The comment count in the header follows the list.
        assertEquals("4", text(detail, R.id.txt_chat));

        // Deletes the user's first comment, at index 2, and keeps the reply.
        tap(comments.getAdapter().getView(2, null, comments), R.id.txt_delete);
        waitFor(() -> comments.getAdapter().getCount() == 3);
        List<Map<String, Object>> mine = StubServer.db().where("floors", "uid", me.get("id"));
        assertEquals(1, mine.size());
        assertEquals("多少钱一天？", mine.get(0).get("content"));
        // The reply that is left stores 202 in obj.
        assertEquals("202", mine.get(0).get("obj"));
    }

    @Test
    public void aLikeAndACommentBeforeThePostHasLoadedAndAnEmptyCommentRefused() {
        Bundle post = new Bundle();
        post.putString("C_FLAG", "1");
        CircleDtailActivity detail;
        // The server answers once the taps are made, before the post has loaded.
        synchronized (StubServer.class) {
            detail = open(CircleDtailActivity.class, post);
            click(detail, R.id.lly_save);
            click(detail, R.id.pop_edit);
            // A blank comment is refused with a toast, and the valid one after it is sent.
            enter("  ");
            enter("好路线");
        }
        toasted("请输入评论内容");
        ListView comments = detail.findViewById(R.id.my_list);
        // Once the server answers, the post shows the new comment and the like.
        waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 3 && "已赞".equals(text(detail, R.id.txt_save)));
        // The blank comment was never stored: the floors table holds three rows.
        assertEquals(3, StubServer.db().table("floors").size());
    }

    @Test
    public void myPostsPageByPageAndALikeThere() {
        // Twelve posts by the user in group 1, so my posts need two pages.
        addPosts((String) me.get("id"), "1", 12);
        click(mine(), R.id.settings_kvMineCircle);
        MyCircleActivity my = follow(MyCircleActivity.class);
        RecyclerView rv = my.findViewById(R.id.recycle_refresh);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10);
        // The title counts all twelve posts, not only the first page.
        assertEquals("共发送12条", text(my, R.id.txt_title));
        assertEquals("小王", text(my, R.id.txt_name));
        loadMoreAfterAFailure(rv, "posts");
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
        // 帖子12 is the oldest, so it is last.
        assertEquals("帖子12", text(row(rv, 11), R.id.txt_comment));

        tap(row(rv, 0), R.id.lly_save);
        waitFor(() -> "已赞".equals(text(row(rv, 0), R.id.txt_save)));
        // After the like the list again shows one page of 10.
        assertEquals(10, rv.getAdapter().getItemCount());
    }

    /** The main screen on the circle tab, with the first group's posts loaded. */
    private static CircleFragment circle() {
        // Footer child 2 opens the circle tab; the wait below ends when its fragment exists and
        // the first group shows its three posts.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_groupFooter)).getChildAt(2).performClick();
        // A one-element array, because the lambda cannot assign a local variable.
        CircleFragment[] circle = new CircleFragment[1];
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof CircleFragment) circle[0] = (CircleFragment) f;
            }
            if (circle[0] == null) return false;
            RecyclerView rv = circle[0].getView().findViewById(R.id.recycle_refresh);
            return rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3;
        });
        return circle[0];
    }

    /** Posts of the user in the group, "帖子1" the newest. */
    private static void addPosts(String uid, String gid, int n) {
        // Numbers start at 1; post i gets day 30 - i, so 帖子1 is the newest and a higher i is
        // older.
        for (int i = 1; i <= n; i++) {
            Map<String, Object> post = new LinkedHashMap<>();
            post.put("uid", uid);
            post.put("gid", gid);
            post.put("content", "帖子" + i);
            // An empty list, so these posts carry no pictures.
            post.put("images", new ArrayList<>());
            post.put("add_time", String.format("2024-04-%02d 12:00:00", 30 - i));
            // insert lets the stub table assign each post its id.
            StubServer.db().insert("posts", post);
        }
    }

    /** The bound row at the position, after a layout pass. */
    private static void tab(View root, int tabLayout, int index) {
        ((ViewGroup) ((ViewGroup) root.findViewById(tabLayout)).getChildAt(0)).getChildAt(index).performClick();
    }

    /**
     * Clicks a view found inside any view, such as a list row or an adapter view outside an
     * activity.
     */
    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
    }

    /** Types the text in the comment dialog and sends it. */
    private static void enter(String text) {
        // The comment box is a dialog, so it is reached through the latest one Robolectric has
        // shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.pop_edit)).setText(text);
        dialog.findViewById(R.id.txt_btnok).performClick();
    }
}
