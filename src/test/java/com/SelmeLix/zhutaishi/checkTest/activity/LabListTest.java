/*
 * Checks the lab list and what a lab's web page opens. The list test puts a position in Zhengzhou
 * into the session, waits for three labs, checks their order, and checks that tapping the first
 * lab opens WebviewActivity with that lab's detail URL and name. pageCall reaches the page's
 * JavaScript interface named zts by reflection and calls openUrl as the page's script would,
 * returning the activity this starts. Codes 201, 202 and 203 open the antibody test, antigen test
 * and expert list screens.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import static com.SelmeLix.zhutaishi.TestSupport.waitUntil;
import static com.SelmeLix.zhutaishi.checkTest.activity.LabTests.rows;
import static com.SelmeLix.zhutaishi.checkTest.activity.LabTests.start;
import static com.SelmeLix.zhutaishi.checkTest.activity.LabTests.tapRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.activity.WebviewActivity;
import com.SelmeLix.zhutaishi.common.utils.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** Labs near the farmer's position, a lab's page, and the tests and experts its page opens. */
@RunWith(RobolectricTestRunner.class)
public class LabListTest {

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
    }

    @Test
    public void listsTheLabsNearestFirstAndOpensOne() {
        // Where the location stand-in put the farmer: Zhengzhou.
        UserSession.getInstance().setLongitude("113.65");
        UserSession.getInstance().setLatitude("34.76");
        OrganizationListActivity screen = start(OrganizationListActivity.class);
        ListView list = screen.findViewById(R.id.lv_organization_class);
        // The labs arrive from the server on another thread; the first listed, nearest to this
        // position, is 中原猪病诊断实验室, and the third is 华北动物检测所.
        waitUntil("labs", () -> rows(list) == 3);
        assertEquals("中原猪病诊断实验室", screen.listOrganization.get(0).getLabName());
        assertEquals("华北动物检测所", screen.listOrganization.get(2).getLabName());

        tapRow(list, 0);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        // The nearest lab is instId 1002, which the page URL carries in its query.
        assertEquals("http://web.app.example/html/instDetail.html?instId=1002", page.getStringExtra("url"));
        assertEquals("中原猪病诊断实验室", page.getStringExtra("title"));
    }

    /** What the lab page's script does: window.zts.openUrl(type, url, param). */
    private static Intent pageCall(WebviewActivity page, int type, String param) throws Exception {
        // The WebView is taken as the first child of ll_webview by position, not by id.
        WebView web = (WebView) ((LinearLayout) page.findViewById(R.id.ll_webview)).getChildAt(0);
        Object zts = shadowOf(web).getJavascriptInterface("zts");
        // getMethod finds public methods only; setAccessible is still needed when the interface's
        // class itself is not public.
        java.lang.reflect.Method openUrl = zts.getClass().getMethod("openUrl", int.class, String.class, String.class);
        openUrl.setAccessible(true);
        // The url argument is empty; the lab is chosen by the param text, instId=1001.
        openUrl.invoke(zts, type, "", param);
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void labPageOpensItsAntibodyAndAntigenTestsAndExperts() throws Exception {
        WebviewActivity page = start(WebviewActivity.class, "url", "http://web.app.example/html/instDetail.html?instId=1001",
                "title", "河南牧安动物疫病检测中心");
        Intent antibody = pageCall(page, 201, "instId=1001");
        assertEquals(NumForKangTiActivity.class.getName(), antibody.getComponent().getClassName());
        Intent antigen = pageCall(page, 202, "instId=1001");
        assertEquals(NumForKYActivity.class.getName(), antigen.getComponent().getClassName());
        // Only the antigen intent's instId is checked here; the antibody intent is used as it is
        // to build the antibody screen, which must list four items.
        assertEquals("1001", antigen.getStringExtra("instId"));
        NumForKangTiActivity tests = Robolectric.buildActivity(NumForKangTiActivity.class, antibody).setup().get();
        waitUntil("antibody items", () -> rows((ListView) tests.findViewById(R.id.lv_projects)) == 4);

        Intent experts = pageCall(page, 203, "instId=1001");
        MoreExpertListActivity screen = Robolectric.buildActivity(MoreExpertListActivity.class, experts).setup().get();
        ListView list = screen.findViewById(R.id.list_experts);
        waitUntil("experts", () -> rows(list) == 3);
        // The adapter position skips header rows, so this is the first expert, 张明, titled 研究员.
        android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("张明", ((TextView) row.findViewById(R.id.expert_name)).getText().toString());
        assertEquals("研究员", ((TextView) row.findViewById(R.id.expert_title)).getText().toString());
    }
}
