/*
 * Opens MainActivity on its home tab and drives HomeFragment's JavaScript bridge the way the home
 * web page would. The bridge is taken from the WebView under the name zts and kept in page. entry
 * calls its openUrl with a type, a URL and a parameter string, then returns the activity this
 * started, which the test checks for its class and extras. The test ends with the city picker's
 * result returning to the title bar and being pushed into the page as a JavaScript call.
 */
package com.SelmeLix.zhutaishi.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.app.MainActivity;
import com.SelmeLix.zhutaishi.cityList.activity.CityListActivity;
import com.SelmeLix.zhutaishi.common.activity.WebviewActivity;
import com.SelmeLix.zhutaishi.home.activity.PigPriceActivity;
import com.SelmeLix.zhutaishi.home.activity.QianLiaoClassActivity;
import com.SelmeLix.zhutaishi.home.activity.QuestionListActivity;
import com.SelmeLix.zhutaishi.home.activity.VetDoctorListActivity;
import com.SelmeLix.zhutaishi.home.activity.VideoDetailActivity;
import com.SelmeLix.zhutaishi.home.activity.VideoListActivity;
import com.SelmeLix.zhutaishi.mine.activity.LoginNormalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.StubServer;

/** The home tab: the home page (banner and entries) in the main screen, each entry opening its screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    /**
     * Both fields are set inside the test itself, and entry needs them before its first call.
     */
    MainActivity main;
    HomeFragment.JSInterface page;

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
    }

    private Intent entry(int type, String url, String param) {
        // Called directly, as page script would call it; the idle lets any posted work run before
        // the started intent is read.
        page.openUrl(type, url, param);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Compares class names, so the intent must carry an explicit component.
     */
    private static void assertOpens(Class<? extends Activity> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void homePageShowsAndEveryEntryOpensItsScreen() {
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // The home tab's fragment is found by the tag fragment1 once setup has run.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("fragment1");
        assertEquals("猪猪乐", ((TextView) home.getView().findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("http://portal.example/index.html", shadowOf(home.webView).getLastLoadedUrl());
        // The bridge is the object the WebView exposes to page script under the name zts.
        page = (HomeFragment.JSInterface) shadowOf(home.webView).getJavascriptInterface("zts");

        assertOpens(QuestionListActivity.class, entry(7, "", ""));
        Intent vetsIntent = entry(8, "", "");
        assertOpens(VetDoctorListActivity.class, vetsIntent);
        // The vets screen is built from the started intent so the test can check its title and the
        // page loaded by the first WebView inside llWebview.
        VetDoctorListActivity vets = Robolectric.buildActivity(VetDoctorListActivity.class, vetsIntent).setup().get();
        assertEquals("兽医在线", ((TextView) vets.findViewById(R.id.tvTitle)).getText().toString());
        WebView vetPage = (WebView) ((ViewGroup) vets.findViewById(R.id.llWebview)).getChildAt(0);
        assertEquals("http://farmers.app.example/html/doctorList.html", shadowOf(vetPage).getLastLoadedUrl());
        // The relative URL is joined to the home page's base before it goes into the url extra.
        // The title parameter rides along, but only the url is checked.
        Intent price = entry(40, "/html/pigPrice.html", "title=猪价行情");
        assertOpens(PigPriceActivity.class, price);
        assertEquals("http://portal.example/html/pigPrice.html", price.getStringExtra("url"));
        assertOpens(QianLiaoClassActivity.class, entry(991, "", ""));
        assertOpens(VideoListActivity.class, entry(995, "", ""));
        // The videoId pair in the parameter string becomes its own extra, and the full URL goes
        // into videoUrl unchanged.
        Intent video = entry(994, "http://static.media.example/videos/1.mp4", "videoId=7&videoTitle=第1讲");
        assertOpens(VideoDetailActivity.class, video);
        assertEquals("7", video.getStringExtra("videoId"));
        assertEquals("http://static.media.example/videos/1.mp4", video.getStringExtra("videoUrl"));
        Intent web = entry(120, "/html/news.html", "title=行业资讯");
        assertOpens(WebviewActivity.class, web);
        assertEquals("http://portal.example/html/news.html", web.getStringExtra("url"));
        // Signed out, the consultation record asks for a login first.
        assertOpens(LoginNormalActivity.class, entry(986, "", "problemId=1"));

        // The city comes back from the city list into the title bar and the page.
        home.getView().findViewById(R.id.tvLocation).performClick();
        // tvLocation starts CityListActivity for a result. Returning a city extra updates the
        // title bar and makes the fragment load a javascript: URL that calls loadingCity with that
        // city.
        ShadowActivity.IntentForResult cities = shadowOf(main).getNextStartedActivityForResult();
        assertOpens(CityListActivity.class, cities.intent);
        shadowOf(main).receiveResult(cities.intent, Activity.RESULT_OK, new Intent().putExtra("city", "郑州市"));
        assertEquals("郑州市", ((TextView) home.getView().findViewById(R.id.tvLocation)).getText().toString());
        assertEquals("javascript:loadingCity('郑州市')", shadowOf(home.webView).getLastLoadedUrl());
    }
}
