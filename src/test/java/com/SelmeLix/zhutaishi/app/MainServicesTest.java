/*
 * Drives MainActivity under Robolectric to check what it does beyond switching tabs: storing and
 * showing the device location, handling refused permissions, logging a stored user in again or
 * out, counting unread chat messages on the badge, starting the chat service with a single
 * heartbeat alarm, the forum tab's popup, and the back key. Each test starts from setUp, which
 * calls freshPhone and clears the session's user id, and then builds its own activity with start.
 * tearDown clears the location properties that one test sets. Work on other threads is awaited
 * with waitUntil, while click and explicit idle calls run queued main-looper work before
 * assertions read the result.
 */
package com.SelmeLix.zhutaishi.app;

import static com.SelmeLix.zhutaishi.TestSupport.waitUntil;
import static com.SelmeLix.zhutaishi.message.MessageTestSupport.freshPhone;
import static com.SelmeLix.zhutaishi.message.MessageTestSupport.runStartedService;
import static com.SelmeLix.zhutaishi.message.MessageTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.forum.activity.ForumPublishActivity;
import com.SelmeLix.zhutaishi.home.activity.FastQuestionActivity;
import com.SelmeLix.zhutaishi.message.ChatPeerAccess;
import com.SelmeLix.zhutaishi.mine.activity.LoginNormalActivity;
import com.SelmeLix.zhutaishi.service.ChatService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ChatServer;
import stubs.server.UserApi;

/** What the main screen does besides its tabs: location, auto login, unread badge, chat service, forum popup, back. */
@RunWith(RobolectricTestRunner.class)
public class MainServicesTest {
    /**
     * Both location permissions are granted or denied together, in this order, which matches the
     * two-element result arrays passed to onRequestPermissionsResult below.
     */
    private static final String[] LOCATION = { Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION };

    @Before
    public void setUp() throws Exception {
        freshPhone();
        // An empty id is the signed-out state that later tests begin from before they sign in, so
        // a user id left by an earlier test is not carried into the next one.
        UserSession.getInstance().setUserId("");
    }

    @After
    public void tearDown() {
        // System properties outlive a single test, so the four baidu.location keys are removed
        // after every test, including tests that never set them.
        for (String key : new String[] { "lat", "lng", "province", "city" }) {
            System.clearProperty("baidu.location." + key);
        }
    }

    private static MainActivity start() {
        // setup() runs create, start and resume and makes the activity visible, so the tabs, the
        // home fragment and any start-up requests already exist when the test continues.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted, such as the fragment work for a
        // new tab, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String started(MainActivity main) {
        // getNextStartedActivity removes the intent it returns from the queue, so successive calls
        // see successive starts; if nothing was started, the getComponent call fails on null.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void deviceLocationIsStoredAndShownOnHome() {
        // These four values are the ones the assertions below expect to find in the session, which
        // ties the location the app stores to these properties.
        System.setProperty("baidu.location.lat", "34.7466");
        System.setProperty("baidu.location.lng", "113.6254");
        System.setProperty("baidu.location.province", "河南省");
        System.setProperty("baidu.location.city", "郑州市");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        MainActivity main = start();
        // Runs pending main-looper work before the session and the home fragment's tvLocation are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        UserSession session = UserSession.getInstance();
        assertEquals("34.7466", session.getLatitude());
        assertEquals("113.6254", session.getLongitude());
        assertEquals("河南省", session.getUserProvince());
        assertEquals("郑州市", session.getUserCityLocation());
        // The city also becomes the selected city, and the home tab shows that city in tvLocation.
        assertEquals("郑州市", session.getSelectedCity());
        assertEquals("郑州市", ((TextView) main.homeFragment.getView().findViewById(R.id.tvLocation)).getText().toString());
    }

    @Test
    public void refusedPermissionsOfferTheSettingsAndGrantingLocates() {
        // With location and storage refused, start-up asks for permissions; the last request uses
        // code 33, the code later paired with WRITE_EXTERNAL_STORAGE, while location answers come
        // back under 11.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(LOCATION);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        signIn("13800000001");
        MainActivity main = start();
        assertEquals(33, shadowOf(main).getLastRequestedPermission().requestCode);

        int[] denied = { PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED };
        // Answers are delivered by hand because Robolectric does not reply to permission requests;
        // a refused location request must bring up a dialog that names the location permission.
        main.onRequestPermissionsResult(11, LOCATION, denied);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().contains("‘定位’权限"));
        main.onRequestPermissionsResult(33, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, new int[] { PackageManager.PERMISSION_DENIED });
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().contains("‘访问SD卡’权限"));
        // While location stays refused, the selected city remains empty, unlike after the grant
        // below.
        assertEquals("", UserSession.getInstance().getSelectedCity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        // After the grant, the same code 11 with granted results leads to locating; with no
        // baidu.location properties set, the selected city comes out as 北京市.
        main.onRequestPermissionsResult(11, LOCATION, new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北京市", UserSession.getInstance().getSelectedCity());
    }

    @Test
    public void storedUserIsLoggedInAgainAndShownOnMine() {
        // Only the new user's id goes into the session, with no token, so the profile must be
        // fetched again when the main screen starts.
        String id = UserApi.addUser("13800000001", "123456").get("id").getAsString();
        UserSession.getInstance().setUserId(id);
        MainActivity main = start();
        // Mobile and nickname arrive on another thread, hence the wait; the nickname is "zts"
        // followed by the id.
        waitUntil("profile", () -> "13800000001".equals(UserSession.getInstance().getMobile()));
        assertEquals("zts" + id, UserSession.getInstance().getNickName());

        click(main, R.id.tab_mine);
        TextView name = main.findViewById(R.id.mine_info_edit_text);
        // The mine tab shows 用户0001 rather than the nickname checked above, and the text can
        // appear after the tab is built, so it is awaited.
        waitUntil("mine shows the user", () -> "用户0001".equals(name.getText().toString()));
    }

    @Test
    public void unknownStoredUserIsLoggedOut() {
        // Id 404 belongs to no registered user, so the start-up lookup fails and both the id and
        // the token must be cleared.
        UserSession.getInstance().setUserId("404");
        UserSession.getInstance().setToken("t404");
        MainActivity main = start();
        waitUntil("logged out", () -> UserSession.getInstance().getUserId().isEmpty());
        assertEquals("", UserSession.getInstance().getToken());
        click(main, R.id.tab_mine);
        // Once logged out, the mine tab shows the login/register prompt instead of a name.
        assertEquals("登录/注册", ((TextView) main.findViewById(R.id.mine_info_edit_text)).getText().toString());
    }

    @Test
    public void arrivingChatMessagesCountOnTheBadge() throws Exception {
        String me = signIn("13800000001");
        String peer = UserApi.addUser("13800000002", "123456").get("id").getAsString();
        MainActivity main = start();
        TextView badge = main.findViewById(R.id.badge_text);
        // Before any message arrives, the badge is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, badge.getVisibility());
        // The started chat service is run, and the test waits until the chat server sees this user
        // online, so no message is sent before the connection exists.
        runStartedService();
        waitUntil("connected", () -> ChatServer.isOnline(me));

        // Each message from the peer adds one to the badge, showing 1 and then 2.
        ChatPeerAccess.send(peer, me, "1", "明天来看猪场");
        waitUntil("badge", () -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()));
        ChatPeerAccess.send(peer, me, "1", "几点到");
        waitUntil("badge", () -> "2".equals(badge.getText().toString()));
        // A main screen opened later counts the unread records kept on the phone.
        assertEquals("2", ((TextView) start().findViewById(R.id.badge_text)).getText().toString());
    }

    @Test
    public void chatServiceStartsForAUserAndHeartbeatIsScheduledOnce() {
        start();
        // With no user signed in, a main screen starts no service at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        String me = signIn("13800000001");
        // Two starts with a signed-in user must still leave exactly one scheduled alarm, so a
        // second main screen does not add a second heartbeat.
        start();
        start();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ChatService.class.getName(), service.getComponent().getClassName());
        // The service is told whose chats to handle through the userId extra, which is the id
        // signIn returned.
        assertEquals(me, service.getStringExtra("userId"));
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void forumTabPopupOpensPublishAndQuestionAndCloses() {
        MainActivity main = start();
        RadioButton forum = main.findViewById(R.id.tab_forum);
        // The first tap only selects the forum tab, labelled 发表; a second tap on the selected tab
        // opens the popup, relabels the tab 取消 and shows top_bar.
        click(main, R.id.tab_forum);
        assertEquals("发表", forum.getText().toString());
        click(main, R.id.tab_forum);
        assertTrue(main.popupWindow.isShowing());
        assertEquals("取消", forum.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.top_bar).getVisibility());

        // The left entry opens the login screen while signed out and the publish screen once a
        // user is signed in; the right entry, used here while signed in, opens the quick question
        // screen.
        main.popupView.findViewById(R.id.left_title_group_list).performClick();
        assertEquals(LoginNormalActivity.class.getName(), started(main));
        signIn("13800000001");
        main.popupView.findViewById(R.id.left_title_group_list).performClick();
        assertEquals(ForumPublishActivity.class.getName(), started(main));
        main.popupView.findViewById(R.id.right_title_group_list).performClick();
        assertEquals(FastQuestionActivity.class.getName(), started(main));

        // A third tap closes the popup, restores the 发表 label and hides top_bar with GONE.
        click(main, R.id.tab_forum);
        assertFalse(main.popupWindow.isShowing());
        assertEquals("发表", forum.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.top_bar).getVisibility());
    }

    @Test
    public void backReturnsHomeThenTwiceLeaves() {
        MainActivity main = start();
        // From another tab, back first returns to home without finishing; from home, the first
        // back only shows the toast and the next one finishes the activity.
        click(main, R.id.tab_news);
        main.onBackPressed();
        assertTrue(((RadioButton) main.findViewById(R.id.tab_home)).isChecked());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertEquals("再按一次返回键关闭程序！", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
