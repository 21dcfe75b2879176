/*
 * Tests the news tab of the main screen. It checks that the tab's web view loads the portal list
 * page, then acts as that page by calling the "zts" bridge's openUrl directly. Before each batch
 * of calls, the web view client is told which page started, so the bridge knows the current page.
 * Calls made while a foreign page is current start nothing. From the portal page, different codes
 * open articles, ask a visitor to log in and then reload, or log out. The user id in the
 * UserSession singleton is shared state, reset before each test.
 */
package com.SelmeLix.zhutaishi.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebViewClient;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.app.MainActivity;
import com.SelmeLix.zhutaishi.common.activity.WebviewActivity;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.mine.activity.LoginNormalActivity;
import com.SelmeLix.zhutaishi.service.ChatService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.StubServer;

/** The news tab: its page, and the page's calls through the "zts" bridge. */
@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {
    private static final String HOME = "http://portal.example/html/newslist.html";

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        // An empty user id stands for a visitor who is not logged in.
        UserSession.getInstance().setUserId("");
        // Grants location permissions up front, so the main screen's start does not wait on a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void newsPageOpensArticlesAndAsksVisitorsToLogIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_news).performClick();
        // Idles the main looper so the fragment transaction and the page load actually run.
        shadowOf(Looper.getMainLooper()).idle();
        NewsFragment news = (NewsFragment) main.getSupportFragmentManager().findFragmentByTag("fragment2");
        assertEquals(HOME, shadowOf(news.webview).getLastLoadedUrl());
        // Takes the object registered as "zts" and the web view client, so the test can act as the
        // page.
        NewsFragment.JSInterface zts = (NewsFragment.JSInterface) shadowOf(news.webview).getJavascriptInterface("zts");
        WebViewClient client = shadowOf(news.webview).getWebViewClient();
        ShadowActivity screen = shadowOf(main);

        // A page of another site gets no say.
        client.onPageStarted(news.webview, "http://other.example/a.html", null);
        zts.openUrl(982, "http://other.example/b.html", "title=广告");
        assertNull(screen.getNextStartedActivity());

        client.onPageStarted(news.webview, HOME, null);
        // Code 1 opens the web view screen with the absolute URL and the title taken from the
        // "title=" argument.
        zts.openUrl(1, "/html/newsDetail.html?id=3", "title=猪价行情");
        Intent article = screen.getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("http://portal.example/html/newsDetail.html?id=3", article.getStringExtra("url"));
        assertEquals("猪价行情", article.getStringExtra("title"));
        // Code 982 passes an absolute URL through unchanged.
        zts.openUrl(982, "http://video.example/v/1.html", "title=视频");
        assertEquals("http://video.example/v/1.html", screen.getNextStartedActivity().getStringExtra("url"));

        // Code 104 sends a visitor to log in for a result. Once a user id is set and RESULT_OK
        // comes back, the web view reloads once and the same call opens the page.
        zts.openUrl(104, "/html/comment.html", "title=评论");
        Intent login = screen.getNextStartedActivityForResult().intent;
        assertEquals(LoginNormalActivity.class.getName(), login.getComponent().getClassName());
        UserSession.getInstance().setUserId("7");
        screen.receiveResult(login, Activity.RESULT_OK, new Intent());
        assertEquals(1, shadowOf(news.webview).getReloadInvocations());
        zts.openUrl(104, "/html/comment.html", "title=评论");
        assertEquals("http://portal.example/html/comment.html", screen.getNextStartedActivity().getStringExtra("url"));

        // Code 4001 clears the user id and stops the chat service.
        zts.openUrl(4001, "", "");
        assertEquals("", UserSession.getInstance().getUserId());
        assertEquals(ChatService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }
}
