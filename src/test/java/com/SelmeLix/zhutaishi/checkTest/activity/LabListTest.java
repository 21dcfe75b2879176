package com.SelmeLix.zhutaishi.checkTest.activity;

import static com.SelmeLix.zhutaishi.TestSupport.waitUntil;
import static com.SelmeLix.zhutaishi.checkTest.activity.LabTests.rows;
import static com.SelmeLix.zhutaishi.checkTest.activity.LabTests.start;
import static com.SelmeLix.zhutaishi.checkTest.activity.LabTests.tapRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.activity.WebviewActivity;
import com.SelmeLix.zhutaishi.common.utils.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** Labs near the farmer's position, a lab's page, and a lab's experts. */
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
        waitUntil("labs", () -> rows(list) == 3);
        assertEquals("中原猪病诊断实验室", screen.listOrganization.get(0).getLabName());
        assertEquals("华北动物检测所", screen.listOrganization.get(2).getLabName());

        tapRow(list, 0);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://web.app.example/html/instDetail.html?instId=1002", page.getStringExtra("url"));
        assertEquals("中原猪病诊断实验室", page.getStringExtra("title"));
    }

    @Test
    public void showsALabsExperts() {
        MoreExpertListActivity screen = start(MoreExpertListActivity.class, "instId", "1001");
        ListView list = screen.findViewById(R.id.list_experts);
        waitUntil("experts", () -> rows(list) == 3);
        android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("张明", ((TextView) row.findViewById(R.id.expert_name)).getText().toString());
        assertEquals("研究员", ((TextView) row.findViewById(R.id.expert_title)).getText().toString());
    }
}
