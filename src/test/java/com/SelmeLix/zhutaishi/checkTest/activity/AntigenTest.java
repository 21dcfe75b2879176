/*
 * Exercises NumForKYActivity for lab 1001: adding samples one at a time, choosing each sample's
 * kind in a dialog, refusing a submission while a sample has no kind, and the cart the server
 * keeps. open waits for the three lab items and the sample adapter. pickKind builds a sample's row
 * view, taps its kind field, checks a grid cell in the dialog and submits the dialog. The test
 * then opens the screen again to see the kept count and rows come back.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import static com.SelmeLix.zhutaishi.TestSupport.text;
import static com.SelmeLix.zhutaishi.checkTest.activity.LabTests.await;
import static com.SelmeLix.zhutaishi.checkTest.activity.LabTests.click;
import static com.SelmeLix.zhutaishi.checkTest.activity.LabTests.idle;
import static com.SelmeLix.zhutaishi.checkTest.activity.LabTests.rows;
import static com.SelmeLix.zhutaishi.checkTest.activity.LabTests.signedIn;
import static com.SelmeLix.zhutaishi.checkTest.activity.LabTests.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.SelmeLix.zhutaishi.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.LabApi;
import stubs.server.StubServer;

/** Antigen test: lab items, samples counted one by one with their kinds, the choice kept on the server. */
@RunWith(RobolectricTestRunner.class)
public class AntigenTest {

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
    }

    private static NumForKYActivity open() {
        NumForKYActivity screen = start(NumForKYActivity.class, "instId", "1001");
        ListView items = screen.findViewById(R.id.project_list_view);
        await("lab items", () -> rows(items) == 3 && screen.sampleAdapter != null);
        return screen;
    }

    /** Picks the sample kind at position for the sample in row, through the kind dialog. */
    private static void pickKind(NumForKYActivity screen, int row, int position) {
        ListView samples = screen.findViewById(R.id.list_sample);
        // The row view is built from the adapter rather than found on screen, so the row does not
        // need to be laid out; idle then lets the dialog show.
        samples.getAdapter().getView(row, null, samples).findViewById(R.id.sample_item_type).performClick();
        idle();
        // The dialog just shown is the latest one, and a checked cell counts only once
        // select_submit is pressed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView kinds = dialog.findViewById(R.id.annual_sample_gridview);
        kinds.getAdapter().getView(position, null, kinds).findViewById(R.id.sample_grid_check).performClick();
        dialog.findViewById(R.id.select_submit).performClick();
        idle();
    }

    @Test
    public void samplesWithKindsAreKeptOnTheServer() throws Exception {
        JsonObject user = signedIn("13800138102");
        NumForKYActivity screen = open();
        // Each plus tap adds one sample row; two taps give a count of 2, and 2 samples × 80 =
        // 160.00 for the single item.
        click(screen, R.id.sample_plus_text);
        click(screen, R.id.sample_plus_text);
        assertEquals("2", text(screen, R.id.edit_count));
        assertEquals(2, rows((ListView) screen.findViewById(R.id.list_sample)));
        assertEquals("合计1个检测项目, 2份采样", text(screen, R.id.text_summary));
        assertEquals("160.00", text(screen, R.id.text_total_price));

        // With a time set and only the first sample given a kind, submitting is refused with a
        // toast about empty samples.
        click(screen, R.id.time_layout);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("samplingTimeStr", "2024-05-06"));
        pickKind(screen, 0, 0);
        click(screen, R.id.submit_btn);
        assertEquals("送检的样本不能为空哦!", ShadowToast.getTextOfLatestToast());

        // Grid position 2 is 鼻拭子 and position 0 is 血清, as the cart check below shows.
        pickKind(screen, 1, 2);
        click(screen, R.id.submit_btn);
        await("order screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(OrderActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // ky is the antigen test type, and the first item's sampleDetails keep the kinds in row
        // order.
        JsonObject item = LabApi.cart(user.get("id").getAsString(), "1001", "ky")
                .getAsJsonArray("illDetails").get(0).getAsJsonObject();
        JsonArray samples = item.getAsJsonArray("sampleDetails");
        assertEquals("血清", samples.get(0).getAsJsonObject().get("sampleType").getAsString());
        assertEquals("鼻拭子", samples.get(1).getAsJsonObject().get("sampleType").getAsString());
        assertEquals(2, item.get("testCount").getAsInt());

        // When opened again, the screen restores both samples from the server: the count, the
        // summary and a visible sample list with two rows.
        NumForKYActivity again = open();
        await("kept samples", () -> "2".equals(text(again, R.id.edit_count)));
        assertEquals("合计1个检测项目, 2份采样", text(again, R.id.text_summary));
        assertEquals(View.VISIBLE, again.findViewById(R.id.list_sample).getVisibility());
        assertEquals(2, rows((ListView) again.findViewById(R.id.list_sample)));
    }
}
