/*
 * Robolectric tests for the mine tab's pages, run against a stub server that is reset before each
 * test. The web-page screens are checked through their WebView shadows: the URL last loaded, the
 * WebViewClient's request filter, and the "zts" JavaScript interface, which is called by
 * reflection to act like the page's script and to capture the activity it starts.
 * MyForumPostsActivity is fed posts through ForumApi and is checked for user filtering, ordering,
 * retrying after network loss, and a reply that arrives after the screen is destroyed. signedIn
 * returns a JSON object whose "id" is the user id.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import static com.SelmeLix.zhutaishi.TestSupport.waitUntil;
import static com.SelmeLix.zhutaishi.mine.MineTestSupport.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.activity.WebviewActivity;
import com.SelmeLix.zhutaishi.home.activity.QuestionDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;

import stubs.server.ForumApi;
import stubs.server.Store;
import stubs.server.StubServer;

/** The mine tab's own pages: integral, my questions and answers (web pages with a JS bridge), my posts, vets. */
@RunWith(RobolectricTestRunner.class)
public class MyPagesTest {

    @Before
    public void setUp() throws Exception {
        // Clears stub-server data so posts from earlier tests cannot appear in the lists.
        StubServer.reset();
    }

    private static WebView webView(ViewGroup container) {
        // The WebView is taken to be the last child added to the page's container.
        return (WebView) container.getChildAt(container.getChildCount() - 1);
    }

    /** What the page's script does: window.zts.openUrl(type, url, params). */
    private static Intent openUrl(Activity page, WebView web, int type, String url, String params) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("zts");
        // The bridge's class is only known at runtime, so openUrl is looked up by name and
        // signature; setAccessible lets invoke succeed even if that class is not public.
        Method openUrl = bridge.getClass().getMethod("openUrl", int.class, String.class, String.class);
        openUrl.setAccessible(true);
        openUrl.invoke(bridge, type, url, params);
        // Returns the next activity the page started, or null if the bridge started none.
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void opensTheWebPagesAndFollowsTheirLinks() throws Exception {
        signedIn("13800138051");
        MyIntegralActivity integral = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
        WebView page = webView(integral.findViewById(R.id.ll_contents_webView));
        assertEquals("http://farmers.app.example/html/integral.html", shadowOf(page).getLastLoadedUrl());
        // Type 1 with a relative path opens WebviewActivity, with the host of the integral page
        // prefixed to the path.
        Intent rules = openUrl(integral, page, 1, "/html/pointsRule.html", "title=积分规则");
        assertEquals(WebviewActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("http://farmers.app.example/html/pointsRule.html", rules.getStringExtra("url"));

        MyQuestionActivity questions = Robolectric.buildActivity(MyQuestionActivity.class).setup().get();
        page = webView(questions.findViewById(R.id.ll_contents_webView));
        assertEquals("https://farmers.app.example/html/myNewproblem.html", shadowOf(page).getLastLoadedUrl());
        // Type 2 ignores the empty URL and turns the params "qid=17" into a qid extra of "17" for
        // QuestionDetailsActivity.
        Intent question = openUrl(questions, page, 2, "", "qid=17");
        assertEquals(QuestionDetailsActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("17", question.getStringExtra("qid"));

        MyAnswerActivity answers = Robolectric.buildActivity(MyAnswerActivity.class).setup().get();
        page = webView(answers.findViewById(R.id.ll_webview));
        // The answers page is loaded from a different host than the other two pages.
        assertEquals("http://web.example/html/myNewanswer.html", shadowOf(page).getLastLoadedUrl());
        assertEquals("18", openUrl(answers, page, 2, "", "qid=18").getStringExtra("qid"));
    }

    @Test
    public void letsTheHomePagesThroughTheResourceFilter() {
        signedIn("13800138053");
        MyQuestionActivity questions = Robolectric.buildActivity(MyQuestionActivity.class).setup().get();
        WebView page = webView(questions.findViewById(R.id.ll_contents_webView));
        // A null result from shouldInterceptRequest means the WebView loads the URL itself rather
        // than getting a substituted response.
        assertNull(shadowOf(page).getWebViewClient().shouldInterceptRequest(page, "https://farmers.app.example/html/myNewproblem.html"));

        MyAnswerActivity answers = Robolectric.buildActivity(MyAnswerActivity.class).setup().get();
        page = webView(answers.findViewById(R.id.ll_webview));
        assertNull(shadowOf(page).getWebViewClient().shouldInterceptRequest(page, "http://web.example/html/myNewanswer.html"));
    }

    @Test
    public void listsOnlyTheUsersOwnPosts() {
        String me = signedIn("13800138052").get("id").getAsString();
        ForumApi.post(me, "1", "母猪不吃料", "三天了");
        // A post by user "999" must be left out of the list.
        ForumApi.post("999", "1", "别人的帖子", "……");
        ForumApi.post(me, "2", "仔猪腹泻", "求助");
        MyForumPostsActivity posts = Robolectric.buildActivity(MyForumPostsActivity.class).setup().get();
        waitUntil("posts loaded", () -> posts.posts.size() == 2);
        // Posts come back in reverse creation order, so the later "仔猪腹泻" is at index 0.
        assertEquals("仔猪腹泻", posts.posts.get(0).getPostTitle());
        assertEquals("母猪不吃料", posts.posts.get(1).getPostTitle());
    }

    @Test
    public void theNoNetworkLayoutLoadsThePostsOnceTheNetworkIsBack() {
        String me = signedIn("13800138054").get("id").getAsString();
        ForumApi.post(me, "1", "母猪不吃料", "三天了");
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The live network info is kept so it can be restored after the offline start.
        NetworkInfo connected = network.getActiveNetworkInfo();
        // A null active network makes the screen start in its no-network layout.
        shadowOf(network).setActiveNetworkInfo(null);
        MyForumPostsActivity posts = Robolectric.buildActivity(MyForumPostsActivity.class).setup().get();
        View noNet = posts.findViewById(R.id.ll_no_net);
        assertEquals(View.VISIBLE, noNet.getVisibility());
        shadowOf(network).setActiveNetworkInfo(connected);
        // Clicking the no-network layout retries the load, now with the network restored.
        noNet.performClick();
        waitUntil("posts loaded", () -> posts.posts.size() == 1);
        assertEquals(View.GONE, noNet.getVisibility());
    }

    @Test
    public void leavingBeforeThePostsArriveIsSafe() {
        String me = signedIn("13800138053").get("id").getAsString();
        ForumApi.post(me, "1", "母猪不吃料", "三天了");
        MyForumPostsActivity posts;
        synchronized (Store.class) {   // holds the server's answer until the screen is gone
            ActivityController<MyForumPostsActivity> screen = Robolectric.buildActivity(MyForumPostsActivity.class).setup();
            posts = screen.get();
            // The screen is destroyed while the lock still holds back the server's answer.
            screen.destroy();
        }
        // The late answer still fills the destroyed screen's posts list without the run failing.
        waitUntil("late answer", () -> posts.posts.size() == 1);
    }

    @Test
    public void opensTheVetsPage() {
        RecommendExpertActivity vets = Robolectric.buildActivity(RecommendExpertActivity.class).setup().get();
        assertEquals("兽医", ((TextView) vets.findViewById(R.id.tv_titlebar_title)).getText().toString());
        // The title bar's left button is expected to finish the activity.
        vets.findViewById(R.id.btn_titlebar_left).performClick();
        assertEquals(true, vets.isFinishing());
    }
}
