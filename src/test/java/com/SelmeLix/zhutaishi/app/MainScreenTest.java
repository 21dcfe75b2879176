/*
 * Robolectric tests of MainActivity. Clicking each tab button must leave exactly that tab's
 * fragment visible. After the screen is recreated, a "com.zts.main" local broadcast must raise
 * unreadCount by one on the new instance and leave the destroyed one unchanged. StubServer is
 * reset and external storage is reported mounted before each test.
 */
package com.SelmeLix.zhutaishi.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.RadioButton;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.forum.ForumFragment;
import com.SelmeLix.zhutaishi.home.HomeFragment;
import com.SelmeLix.zhutaishi.message.MessageFragment;
import com.SelmeLix.zhutaishi.mine.MineCenterFragment;
import com.SelmeLix.zhutaishi.news.NewsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;

import stubs.server.StubServer;

/** The main screen and its five tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Returns the one visible fragment, or null when none is visible, and fails the test if two
     * are visible at once.
     */
    private static Fragment shown(MainActivity main) {
        Fragment visible = null;
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f.isVisible()) {
                assertTrue("one tab at a time", visible == null);
                visible = f;
            }
        }
        return visible;
    }

    @Test
    public void tabsSwitchBetweenTheirOwnContent() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(main) instanceof HomeFragment);

        // Parallel arrays: tabs[i] must show fragments[i]. The loop ends on the home tab, so
        // returning to the first tab is checked too.
        int[] tabs = { R.id.tab_news, R.id.tab_forum, R.id.tab_message, R.id.tab_mine, R.id.tab_home };
        Class<?>[] fragments = { NewsFragment.class, ForumFragment.class, MessageFragment.class,
                MineCenterFragment.class, HomeFragment.class };
        for (int i = 0; i < tabs.length; i++) {
            ((RadioButton) main.findViewById(tabs[i])).performClick();
            // Runs pending main-looper work, such as the fragment change the click queued, before
            // the visible fragment is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(fragments[i], shown(main).getClass());
        }
        ((RadioButton) main.findViewById(R.id.tab_news)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // News is shown again after the loop, so this checks its header text on a second visit
        // rather than a first.
        assertEquals("资讯", ((TextView) shown(main).getView().findViewById(R.id.tv_header_title)).getText().toString());
    }

    @Test
    public void aRecreatedMainScreenAloneHearsTheBroadcasts() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity old = screen.get();
        screen.recreate();
        // Both counts are taken after recreate and before the broadcast, so each assertion below
        // compares one instance only with itself.
        int before = old.unreadCount, now = screen.get().unreadCount;
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent("com.zts.main"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, old.unreadCount);
        assertEquals(now + 1, screen.get().unreadCount);
    }
}
