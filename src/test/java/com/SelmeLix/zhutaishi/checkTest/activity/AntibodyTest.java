/*
 * Exercises NumForKangTiActivity for lab 1001: the herd-size limit by pig kind, the sample count
 * and price that follow from a herd size, sending the choice to the server's cart, and reading it
 * back when the screen is opened again. open waits until the four lab items are listed and the
 * goods and sow fragments exist, with the sow fragment's view built, because the tests click the
 * kind radios and type the herd size right after. setUp resets StubServer before each test.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import static com.SelmeLix.zhutaishi.TestSupport.text;
import static com.SelmeLix.zhutaishi.checkTest.activity.LabTests.await;
import static com.SelmeLix.zhutaishi.checkTest.activity.LabTests.click;
import static com.SelmeLix.zhutaishi.checkTest.activity.LabTests.rows;
import static com.SelmeLix.zhutaishi.checkTest.activity.LabTests.signedIn;
import static com.SelmeLix.zhutaishi.checkTest.activity.LabTests.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.SelmeLix.zhutaishi.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.LabApi;
import stubs.server.StubServer;

/** Antibody test: lab items, pig numbers by kind, the choice kept on the server. */
@RunWith(RobolectricTestRunner.class)
public class AntibodyTest {

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
    }

    private static NumForKangTiActivity open() {
        NumForKangTiActivity screen = start(NumForKangTiActivity.class, "instId", "1001");
        ListView items = screen.findViewById(R.id.lv_projects);
        // rows leaves out header and footer views; the fragments must exist before the kind radios
        // and the herd field are used.
        await("lab items and the kept order", () -> rows(items) == 4 && screen.goodsFragment != null
                && screen.sowFragment != null && screen.sowFragment.getView() != null);
        return screen;
    }

    @Test
    public void herdSizesGiveSamplesAndPriceKeptOnTheServer() throws Exception {
        JsonObject user = signedIn("13800138101");
        NumForKangTiActivity screen = open();
        EditText herd = screen.findViewById(R.id.edittext_num);

        // Boars: the count must stay below 1000.
        click(screen, R.id.radio_boar);
        // 1000 is the smallest count refused for boars: the toast asks for a number below 1000 and
        // the first item's count stays at 0.
        herd.setText("1000");
        await("refused", () -> "请输入小于1000的数量".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, screen.projectList.get(0).getGzclCount());

        // 1500 commercial pigs: 5 samples in each of the three stages of 猪瘟抗体 (15 yuan).
        click(screen, R.id.radio_goods);
        // 1500 commercial pigs give 5 samples in each of 3 stages, 15 samples in all, and 15 × 15
        // yuan = 225.00.
        herd.setText("1500");
        await("totals", () -> text(screen, R.id.summary).equals("合计1个检测项, 样品数: 15"));
        assertEquals("225.00", text(screen, R.id.total_price));
        assertTrue(screen.findViewById(R.id.kangti_submit).isEnabled());

        // The sampling screen answers with the sampling time, then the order is kept on the server.
        click(screen, R.id.tv_project_of_sampling_you_like);
        // receiveResult hands RESULT_OK and samplingTimeStr back to the screen as if the sampling
        // screen had closed; getNextStartedActivity also removes that start from the queue.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("samplingTimeStr", "2024-05-06"));
        click(screen, R.id.kangti_submit);
        await("order screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent order = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        // testType kt marks an antibody order, and the server cart is read back with the same user
        // id, lab and type.
        assertEquals("kt", order.getStringExtra("testType"));
        JsonObject cart = LabApi.cart(user.get("id").getAsString(), "1001", "kt");
        assertEquals(225.0, cart.get("testTotalPrice").getAsDouble(), 0.001);
        assertEquals(15, cart.getAsJsonArray("illDetails").get(0).getAsJsonObject().get("testCount").getAsInt());

        // Opened again, the screen shows the kept choice.
        NumForKangTiActivity again = open();
        await("kept totals", () -> text(again, R.id.summary).equals("合计1个检测项, 样品数: 15"));
        assertEquals("225.00", text(again, R.id.total_price));
        assertFalse(again.isFinishing());
    }

    @Test
    public void aHerdOfExactlyFifteenThousandTakesTheTopBand() throws Exception {
        signedIn("13800138102");
        NumForKangTiActivity screen = open();
        // 15000 falls in the top band: 13 samples per stage, 3 × 13 = 39 samples, and 39 × 15 =
        // 585.00.
        click(screen, R.id.radio_goods);
        ((EditText) screen.findViewById(R.id.edittext_num)).setText("15000");
        // 13 samples in each of the three stages of 猪瘟抗体 (15 yuan).
        await("totals", () -> text(screen, R.id.summary).equals("合计1个检测项, 样品数: 39"));
        assertEquals("585.00", text(screen, R.id.total_price));
    }
}
