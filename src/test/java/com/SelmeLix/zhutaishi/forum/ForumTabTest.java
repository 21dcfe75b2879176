/*
 * Exercises the forum tab of MainActivity end to end. Posts are seeded through ForumApi, then the
 * tab's channel bar, the per-channel ForumListFragment pages, paging by pull-up and refresh by
 * pull-down are checked against them. A second test runs ChannelManageActivity for a result, edits
 * the channel grids with clicks and a long-press drag, and checks that the returned order reaches
 * both the tab bar and the channel table read through ChannelDao. openForumTab and page are public
 * so other tests can reuse them to reach a channel's list. Each test starts after
 * StubServer.reset(), with external storage reported as mounted.
 */
package com.SelmeLix.zhutaishi.forum;

import static com.SelmeLix.zhutaishi.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.app.MainActivity;
import com.SelmeLix.zhutaishi.common.chat.ChannelDao;
import com.SelmeLix.zhutaishi.common.chat.ChatDbHelper;
import com.SelmeLix.zhutaishi.forum.activity.ChannelManageActivity;
import com.SelmeLix.zhutaishi.forum.entity.ChannelEntity;
import com.SelmeLix.zhutaishi.forum.entity.ForumListEntity.ForumPostsEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.ForumApi;
import stubs.server.StubServer;
import stubs.server.UserApi;

/** The forum tab: channel pages of posts, refresh, more pages; managing the channels. */
@RunWith(RobolectricTestRunner.class)
public class ForumTabTest {

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Clicks the forum tab and idles so the fragment transaction commits, then looks the fragment
     * up by the tag "fragment3". The result is null if no fragment carries that tag.
     */
    public static ForumFragment openForumTab(MainActivity main) {
        main.findViewById(R.id.tab_forum).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (ForumFragment) main.getSupportFragmentManager().findFragmentByTag("fragment3");
    }

    /**
     * Finds the channel-bar tab whose text equals channelName, clicks it, and returns the child
     * ForumListFragment whose user-visible hint is set after the click. If no tab matches, or no
     * page becomes visible, the loop falls through to an AssertionError.
     */
    public static ForumListFragment page(ForumFragment forum, String channelName) {
        for (int i = 0; i < forum.channelBar.getChildCount(); i++) {
            TextView tab = (TextView) forum.channelBar.getChildAt(i);
            if (channelName.equals(tab.getText().toString())) {
                tab.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                for (Fragment f : forum.getChildFragmentManager().getFragments()) {
                    if (f instanceof ForumListFragment && f.getUserVisibleHint()) return (ForumListFragment) f;
                }
            }
        }
        throw new AssertionError("no page " + channelName);
    }

    private static List<String> tabs(ForumFragment forum) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < forum.channelBar.getChildCount(); i++) {
            names.add(((TextView) forum.channelBar.getChildAt(i)).getText().toString());
        }
        return names;
    }

    /**
     * Same DOWN, ten evenly spaced MOVEs and UP as a finger pull, but with no idle afterwards.
     * Callers wait for the result with waitUntil instead.
     */
    private static void pull(View list, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, fromY + (toY - fromY) * i / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    private static String firstTitle(ForumListFragment page) {
        // Reads adapter item 0, so the page must already hold at least one post.
        return ((ForumPostsEntity) page.adapter.getItem(0)).getPostTitle();
    }

    @Test
    public void tabListsPostsOfChosenChannelRefreshesAndLoadsMore() {
        String author = UserApi.addUser("13800000001", "123456").get("id").getAsString();
        // Twenty-five posts go to channel 1001 and one goes to 1002. The assertions below find
        // them under 猪猪杂谈 and 猪病疫苗.
        for (int i = 1; i <= 25; i++) ForumApi.post(author, "1001", "杂谈" + i, "内容" + i);
        ForumApi.post(author, "1002", "疫苗一", "接种");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ForumFragment forum = openForumTab(main);
        assertEquals(Arrays.asList("全部", "猪猪杂谈", "猪病疫苗", "养猪技术"), tabs(forum));

        ForumListFragment vaccine = page(forum, "猪病疫苗");
        waitUntil("vaccine posts", () -> vaccine.posts.size() == 1);
        assertEquals("疫苗一", firstTitle(vaccine));

        ForumListFragment talk = page(forum, "猪猪杂谈");
        // The first page holds 20 posts, newest first, so 杂谈25 leads.
        waitUntil("first page", () -> talk.posts.size() == 20);
        assertEquals("杂谈25", firstTitle(talk));
        // Scrolls 300 px at a time, at most 50 times, until the last row is visible. This way the
        // pull-up that follows starts at the end of the list.
        for (int i = 0; i < 50 && talk.listView.getLastVisiblePosition() < talk.listView.getCount() - 1; i++) {
            talk.listView.scrollListBy(300);
        }
        pull(talk.listView, 450, 50);
        // The second page adds the remaining 5 posts, giving 25 with the oldest, 杂谈1, at index 24.
        waitUntil("second page", () -> talk.posts.size() == 25);
        assertEquals("杂谈1", talk.posts.get(24).getPostTitle());

        ForumApi.post(author, "1001", "新帖", "刚发的");
        // Scrolls back to the top so the downward pull acts as a refresh.
        for (int i = 0; i < 50 && talk.listView.getFirstVisiblePosition() > 0; i++) {
            talk.listView.scrollListBy(-300);
        }
        pull(talk.listView, 50, 450);
        waitUntil("refreshed", () -> "新帖".equals(firstTitle(talk)));
        // The refresh replaces the list with a new first page rather than appending to it: the new
        // post leads and the size drops back to 20.
        assertEquals(20, talk.posts.size());
    }

    @Test
    public void managedChannelsAreKeptInOrderAndTheTabFollows() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ForumFragment forum = openForumTab(main);
        main.findViewById(R.id.forum_channel_manage).performClick();
        // The manage button starts ChannelManageActivity for a result. Its intent is reused to
        // build that activity so the result can be handed back against the same request.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        ChannelManageActivity manage = Robolectric.buildActivity(ChannelManageActivity.class, request.intent).setup().get();

        GridView mine = manage.findViewById(R.id.mineGridView);
        GridView other = manage.findViewById(R.id.otherGridView);
        // Add 猪病防治, then remove 猪病疫苗.
        other.performItemClick(other.getChildAt(0), 0, 0);
        // Advancing the clock one second lets delayed work from the click run before the next
        // click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the add, mine holds 全部, 猪猪杂谈, 猪病疫苗, 养猪技术, 猪病防治, so position 2 is 猪病疫苗. Removing it
        // leaves 养猪技术 at index 2 and 猪病防治 at index 3.
        mine.performItemClick(mine.getChildAt(2), 2, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Drag 猪病防治 (now last) onto 养猪技术's cell.
        drag(mine, mine.getChildAt(3), mine.getChildAt(2));

        // Backing out sets RESULT_OK and a result intent. Both are passed to MainActivity as if
        // the system had delivered them.
        manage.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(manage).getResultCode());
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(manage).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        List<String> expected = Arrays.asList("全部", "猪猪杂谈", "猪病防治", "养猪技术");
        assertEquals(expected, tabs(forum));
        List<String> kept = new ArrayList<>();
        // A fresh ChatDbHelper reads the channel table, showing that the new order was stored and
        // not only displayed.
        for (ChannelEntity c : ChannelDao.getInstance(new ChatDbHelper()).getUserChannels()) kept.add(c.getName());
        assertEquals(expected, kept);
        // The removed channel now heads the other-channels list.
        assertEquals("猪病疫苗", ChannelDao.getInstance(new ChatDbHelper()).getOtherChannels().get(0).getName());
    }

    /** Long press on a cell, move over another, release. */
    private static void drag(GridView grid, View from, View to) {
        // Presses the centre of from, holds for a second so the long press can fire, moves to the
        // centre of to, holds again, then releases. The event times of 0, 1100 and 2200 ms keep
        // pace with the clock that idleFor advances.
        long t = SystemClock.uptimeMillis();
        float x = from.getLeft() + from.getWidth() / 2f, y = from.getTop() + from.getHeight() / 2f;
        float tx = to.getLeft() + to.getWidth() / 2f, ty = to.getTop() + to.getHeight() / 2f;
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_MOVE, tx, ty, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 2200, MotionEvent.ACTION_UP, tx, ty, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
