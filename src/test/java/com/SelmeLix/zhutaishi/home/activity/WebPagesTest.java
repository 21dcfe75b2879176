/*
 * Robolectric tests of four web screens, calling openUrl directly on each screen's "zts" bridge
 * object. The pig price bridge opens host-joined pages, sends 104 to login and shares to WeChat.
 * The city check page returns a city for 131 and cancels for 132. The class page sends other sites
 * to the browser, opens farmers pages and finishes on 125. The question page's bridge is called
 * from a separate thread and must still show its share dialog. Results are read after running the
 * main looper, because the bridges may post their work to it.
 */
package com.SelmeLix.zhutaishi.home.activity;

import static com.SelmeLix.zhutaishi.TestSupport.waitUntil;
import static com.SelmeLix.zhutaishi.home.HomeTestSupport.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.SelmeLix.zhutaishi.R;

import com.SelmeLix.zhutaishi.common.activity.WebviewActivity;
import com.SelmeLix.zhutaishi.mine.activity.LoginNormalActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import stubs.server.StubServer;

/** The pig price, city check and classes pages pass their JS calls to the app. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        WXStandIn.sent.clear();
    }

    private static <T extends Activity> T open(Class<T> type, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // The url extra is left out when null, so screens such as QianLiaoClassActivity load their
        // own page.
        if (url != null) intent.putExtra("url", url);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static WebView web(CityCheckActivity page) {
        return (WebView) ((ViewGroup) page.findViewById(R.id.ll_webview)).getChildAt(0);
    }

    private static Intent started(Activity page) {
        // Runs any work the bridge posted to the main thread before reading the next started
        // activity. Each read takes that intent off the queue.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void pigPriceOpensPagesAndAsksForLoginWhereNeeded() {
        PigPriceActivity page = open(PigPriceActivity.class, "http://portal.example/html/pigPrice.html");
        assertEquals("http://portal.example/html/pigPrice.html", shadowOf(page.webview).getLastLoadedUrl());
        PigPriceJSInterface js = (PigPriceJSInterface) shadowOf(page.webview).getJavascriptInterface("zts");
        js.openUrl(106, "/html/priceTrend.html", "title=猪价走势");
        Intent next = started(page);
        assertEquals(WebviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://web.example/html/priceTrend.html", next.getStringExtra("url"));
        assertEquals("猪价走势", next.getStringExtra("title"));
        js.openUrl(104, "/html/myPrice.html", "title=我的报价");
        // Nobody signs in during this test, so 104 finds no token and starts the login screen.
        assertEquals(LoginNormalActivity.class.getName(), started(page).getComponent().getClassName());

        // The page's share goes to WeChat friends.
        js.openUrl(999, "http://portal.example/html/pigPrice.html", "title=今日猪价&content=全国猪价&picUrl=");
        // The share dialog is created in a runOnUiThread block, so the looper is run before the
        // dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.bottom_view_confirm_button).performClick();
        waitUntil("shared", () -> !WXStandIn.sent.isEmpty());
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXStandIn.sent.get(0);
        assertEquals("今日猪价", req.message.title);
        assertEquals("http://portal.example/html/pigPrice.html", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
    }

    @Test
    public void cityCheckHandsTheCityBackOrCloses() {
        CityCheckActivity page = open(CityCheckActivity.class, "http://portal.example/html/area.html");
        assertEquals("http://portal.example/html/area.html", shadowOf(web(page)).getLastLoadedUrl());
        ((JSInterface) shadowOf(web(page)).getJavascriptInterface("zts")).openUrl(131, "", "city=郑州市");
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("郑州市", shadowOf(page).getResultIntent().getStringExtra("city"));

        CityCheckActivity closed = open(CityCheckActivity.class, "http://portal.example/html/area.html");
        ((JSInterface) shadowOf(web(closed)).getJavascriptInterface("zts")).openUrl(132, "", "");
        assertTrue(closed.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).getResultCode());
    }

    @Test
    public void classesOpenPages() {
        signedIn("13800138501");
        QianLiaoClassActivity page = open(QianLiaoClassActivity.class, null);
        WebView web = page.webview;
        // Opened without a url, the class screen loads its fixed live page.
        assertEquals("https://m.qlchat.com/live/810000001061526.htm", shadowOf(web).getLastLoadedUrl());
        // true means the WebView does not load the other site itself. The screen starts an
        // ACTION_VIEW intent for it instead.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://other.example/ad.html"));
        assertEquals(Intent.ACTION_VIEW, started(page).getAction());
        QianLiaoJSInterface js = (QianLiaoJSInterface) shadowOf(web).getJavascriptInterface("zts");
        js.openUrl(104, "/html/course.html", "title=课程");
        Intent next = started(page);
        assertEquals("http://farmers.example/html/course.html", next.getStringExtra("url"));
        js.openUrl(125, "/html/live.html", "title=直播");
        assertEquals("http://farmers.example/html/live.html", started(page).getStringExtra("url"));
        // After 125 opens its page, the class screen is finishing.
        assertTrue(page.isFinishing());
    }

    @Test
    public void questionDetailsSharesFromTheBridgeThreadAndSendsOtherSitesToTheBrowser() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionDetailsActivity.class).putExtra("qid", "7");
        QuestionDetailsActivity page = Robolectric.buildActivity(QuestionDetailsActivity.class, intent).setup().get();
        WebView web = page.webview;
        assertEquals("https://web.service.example/html/problemDetails.html?dataId=7", shadowOf(web).getLastLoadedUrl());
        QuestionDetailsActivity.JSInterface js = (QuestionDetailsActivity.JSInterface) shadowOf(web).getJavascriptInterface("zts");
        // A page's script reaches the bridge on a thread of its own.
        AtomicReference<Throwable> failure = new AtomicReference<>();
        // The bridge runs on this plain thread, as it would when called from a script. Any
        // Throwable is stored rather than lost, because an exception on another thread would not
        // fail the test.
        Thread script = new Thread(() -> {
            try {
                js.openUrl(999, "https://web.service.example/share/7", "title=仔猪咳嗽&content=兽医的回答&picUrl=");
            } catch (Throwable e) {
                failure.set(e);
            }
        });
        script.start();
        script.join();
        assertNull(failure.get());
        // join waits for the call to return. The looper is then run so the dialog the call posted
        // to the main thread is created and shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://other.example/ad.html"));
        assertEquals(Intent.ACTION_VIEW, started(page).getAction());
    }
}
