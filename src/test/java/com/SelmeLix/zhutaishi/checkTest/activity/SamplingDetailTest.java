/*
 * Tests the antibody sampling screen SamplingDetailKangTiActivity against the stub server. The
 * first test taps grid choices and confirms the date popup. It feeds back an immune-procedure
 * answer and two gallery photos, saves, then reads what LabApi.samples stored for the user, instId
 * "1001" and "kt". The second test checks that the date popups of both the antibody and the
 * antigen screen start at today. setUp resets the server, readies storage and writes the picture
 * file that every photo pick returns.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import static com.SelmeLix.zhutaishi.TestSupport.galleryPicture;
import static com.SelmeLix.zhutaishi.TestSupport.picture;
import static com.SelmeLix.zhutaishi.TestSupport.storageReady;
import static com.SelmeLix.zhutaishi.checkTest.activity.LabTests.await;
import static com.SelmeLix.zhutaishi.checkTest.activity.LabTests.click;
import static com.SelmeLix.zhutaishi.checkTest.activity.LabTests.idle;
import static com.SelmeLix.zhutaishi.checkTest.activity.LabTests.signedIn;
import static com.SelmeLix.zhutaishi.checkTest.activity.LabTests.start;
import static com.SelmeLix.zhutaishi.checkTest.activity.LabTests.tapRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.SelmeLix.zhutaishi.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stubs.server.LabApi;
import stubs.server.StubServer;

/** Sampling details of an antibody test: kinds, purpose, farm level, date, two photos, saved to the server. */
@RunWith(RobolectricTestRunner.class)
public class SamplingDetailTest {

    /**
     * Filled again in setUp for each test and shared by both addPhoto calls.
     */
    File picture;

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        storageReady();
        // picture writes to a fresh temp file with the PNG format. The resulting File is what
        // galleryPicture later turns into the gallery's answer.
        picture = picture(File.createTempFile("pig", ".png"), Bitmap.CompressFormat.PNG);
    }

    /** Add-picture cell, then 选照片, then the gallery answers with the picture, which is uploaded. */
    private void addPhoto(SamplingDetailKangTiActivity screen, int expected) {
        GridView grid = screen.findViewById(R.id.samplingPicKTiGrid);
        // The add-picture cell is taken as the grid's last position, picPaths.size() − 1, so it
        // moves along as photos are added.
        tapRow(grid, screen.picPaths.size() - 1);
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.item_list_dialog_list);
        // Menu position 1 is 选照片, and it must start an ACTION_PICK intent.
        menu.performItemClick(null, 1, 1);
        idle();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery's answer carries the picture's uri, and the screen then uploads it.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(galleryPicture(picture)));
        // picCount reaching 1 after the first photo and 2 after the second shows that each upload
        // finished.
        await("upload " + expected, () -> screen.picCount == expected);
    }

    @Test
    public void samplingDetailsWithTwoPhotosAreSaved() {
        JsonObject user = signedIn("13800138104");
        SamplingDetailKangTiActivity screen = start(SamplingDetailKangTiActivity.class, "instId", "1001");
        idle();

        // Positions 1, 3 and 1 of the three grids give 血清, 疫苗评价 and 核心场, as checked after saving.
        tapRow((GridView) screen.findViewById(R.id.samplingTypeGrid), 1);
        tapRow((GridView) screen.findViewById(R.id.samplingPurposeGrid), 3);
        tapRow((GridView) screen.findViewById(R.id.starGrid), 1);
        click(screen, R.id.samplingTime);
        // Confirming without turning the wheels keeps the popup's default date.
        screen.datePopup.getContentView().findViewById(R.id.makeSureText).performClick();
        // The shown date is kept so it can be compared with the result intent and with the
        // server's record.
        String date = screen.samplingTimeText.getText().toString();

        // The immune procedure screen answers with the saved procedure's ids.
        click(screen, R.id.immuneProduce);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("immuneProduceIdsStr", "7,8,9,10,11"));
        addPhoto(screen, 1);
        addPhoto(screen, 2);
        ((EditText) screen.findViewById(R.id.samplingDetailRoot)).setText("保育猪偶有咳嗽");

        // bt_right saves the details, and the screen finishes once the server has them.
        click(screen, R.id.bt_right);
        await("saved", screen::isFinishing);
        assertEquals(date, shadowOf(screen).getResultIntent().getStringExtra("samplingTimeStr"));
        JsonObject saved = LabApi.samples(user.get("id").getAsString(), "1001", "kt");
        assertEquals(date, saved.get("sampleDate").getAsString());
        assertEquals("血清", saved.get("sampleType").getAsString());
        assertEquals("疫苗评价", saved.get("samplePurpose").getAsString());
        assertEquals("核心场", saved.get("farmLevel").getAsString());
        assertEquals("保育猪偶有咳嗽", saved.get("healthDescribe").getAsString());
        assertEquals("7,8,9,10,11", saved.get("farmImmuneIds").getAsString());
        // Two uploaded photos give a comma-separated list of two entries.
        assertEquals(2, saved.get("healthPics").getAsString().split(",").length);
    }

    @Test
    public void theDatePickerOfBothSamplingScreensStartsAtToday() {
        signedIn("13800138105");
        // Today in the yyyy-MM-dd form both screens show.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date());
        SamplingDetailKangTiActivity antibody = start(SamplingDetailKangTiActivity.class, "instId", "1001");
        idle();
        click(antibody, R.id.samplingTime);
        antibody.datePopup.getContentView().findViewById(R.id.makeSureText).performClick();
        assertEquals(today, antibody.samplingTimeText.getText().toString());

        // The antigen screen uses its own view ids but shows the same default.
        SamplingDetailKangYuanActivity antigen = start(SamplingDetailKangYuanActivity.class, "instId", "1001");
        idle();
        click(antigen, R.id.tv_samplingtime);
        antigen.datePopup.getContentView().findViewById(R.id.tv_make_sure).performClick();
        assertEquals(today, antigen.samplingDateText.getText().toString());
    }
}
