package com.SelmeLix.zhutaishi.checkTest.activity;

import static com.SelmeLix.zhutaishi.checkTest.activity.LabTests.await;
import static com.SelmeLix.zhutaishi.checkTest.activity.LabTests.click;
import static com.SelmeLix.zhutaishi.checkTest.activity.LabTests.idle;
import static com.SelmeLix.zhutaishi.checkTest.activity.LabTests.signedIn;
import static com.SelmeLix.zhutaishi.checkTest.activity.LabTests.start;
import static com.SelmeLix.zhutaishi.checkTest.activity.LabTests.tapRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.SelmeLix.zhutaishi.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import stubs.server.LabApi;
import stubs.server.StubServer;

/** Sampling details of an antibody test: kinds, purpose, farm level, date, two photos, saved to the server. */
@RunWith(RobolectricTestRunner.class)
public class SamplingDetailTest {

    /** The gallery: every picture is the one file written by the test. */
    public static class Gallery extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = File.createTempFile("pig", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.path = picture.getAbsolutePath();
        Robolectric.setupContentProvider(Gallery.class, "media");
    }

    /** Add-picture cell, then 选照片, then the gallery answers with the picture, which is uploaded. */
    private static void addPhoto(SamplingDetailKangTiActivity screen, int expected) {
        GridView grid = screen.findViewById(R.id.samplingPicKTiGrid);
        tapRow(grid, screen.picPaths.size() - 1);
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.item_list_dialog_list);
        menu.performItemClick(null, 1, 1);
        idle();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/" + expected)));
        await("upload " + expected, () -> screen.picCount == expected);
    }

    @Test
    public void samplingDetailsWithTwoPhotosAreSaved() {
        JsonObject user = signedIn("13800138104");
        SamplingDetailKangTiActivity screen = start(SamplingDetailKangTiActivity.class, "instId", "1001");
        idle();

        tapRow((GridView) screen.findViewById(R.id.samplingTypeGrid), 1);
        tapRow((GridView) screen.findViewById(R.id.samplingPurposeGrid), 3);
        tapRow((GridView) screen.findViewById(R.id.starGrid), 1);
        click(screen, R.id.samplingTime);
        screen.datePopup.getContentView().findViewById(R.id.makeSureText).performClick();
        String date = screen.samplingTimeText.getText().toString();

        // The immune procedure screen answers with the saved procedure's ids.
        click(screen, R.id.immuneProduce);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("immuneProduceIdsStr", "7,8,9,10,11"));
        addPhoto(screen, 1);
        addPhoto(screen, 2);
        ((EditText) screen.findViewById(R.id.samplingDetailRoot)).setText("保育猪偶有咳嗽");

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
        assertEquals(2, saved.get("healthPics").getAsString().split(",").length);
    }
}
