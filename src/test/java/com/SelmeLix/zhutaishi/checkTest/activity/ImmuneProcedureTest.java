/*
 * Robolectric tests of the vaccine edit screen, the company and vaccine chooser, and the immune
 * procedure screen, run against the stub server through the LabTests helpers. chooseVaccine walks
 * the edit-to-chooser flow and returns the chosen vaccine with its batch as one string. The main
 * test types that string into the piglet section before saving, then reads the saved procedure
 * back through LabApi. Two helpers reach into the date picker: drag moves a wheel with touch
 * events, and datePopup reads the fragment's private popup by reflection.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import static com.SelmeLix.zhutaishi.TestSupport.next;
import static com.SelmeLix.zhutaishi.checkTest.activity.LabTests.await;
import static com.SelmeLix.zhutaishi.checkTest.activity.LabTests.click;
import static com.SelmeLix.zhutaishi.checkTest.activity.LabTests.signedIn;
import static com.SelmeLix.zhutaishi.checkTest.activity.LabTests.start;
import static com.SelmeLix.zhutaishi.checkTest.activity.LabTests.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.checkTest.fragments.ImmuneProcedureFragment;
import com.SelmeLix.zhutaishi.common.views.ConfirmDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import stubs.server.LabApi;
import stubs.server.StubServer;

/** The farm's immune procedure, with a vaccine chosen from the company list and edited. */
@RunWith(RobolectricTestRunner.class)
public class ImmuneProcedureTest {

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
    }

    /** The vaccine edit screen: company and vaccine chosen from the server's list, a batch typed. */
    private static String chooseVaccine() throws Exception {
        // Opened for 猪瘟. The wait expects two vaccines from the stub server to have loaded before
        // the company row is clicked.
        VaccineInfoEditActivity edit = start(VaccineInfoEditActivity.class, "illName", "猪瘟");
        await("vaccine list", () -> edit.vaccineList.size() == 2);
        click(edit, R.id.llt_companyOfVaccine);
        // peek leaves the chooser's intent queued. It is kept as the request intent to pair with
        // the chooser's result later.
        Intent choose = shadowOf(edit).peekNextStartedActivity();
        ChooseVaccineCompanyAndNameActivity chooser = next(edit);
        tapRow((ListView) chooser.findViewById(R.id.lv_company), 0);
        assertEquals(2, chooser.vaccineInfos.size());
        tapRow((ListView) chooser.findViewById(R.id.lv_vaccine_name), 1);
        click(chooser, R.id.btn_confirm_choose);
        assertTrue(chooser.isFinishing());
        // Robolectric does not pass a finished activity's result back by itself, so the chooser's
        // result code and intent are handed to the edit screen here.
        shadowOf(edit).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals("华牧生物猪瘟活疫苗(脾淋源)", ((TextView) edit.findViewById(R.id.llt_companyOfVaccine)).getText().toString());
        ((EditText) edit.findViewById(R.id.batchEdit)).setText("20240501");
        click(edit, R.id.btn_editVaccineInfo);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        Intent result = shadowOf(edit).getResultIntent();
        // Joined with one space, this gives "华牧生物猪瘟活疫苗(脾淋源) 20240501", the string the saved
        // vaccineInfo is compared with.
        return result.getStringExtra("companyNameAndType") + " " + result.getStringExtra("batch");
    }

    @Test
    public void immuneProcedureWithAChosenVaccineIsSaved() throws Exception {
        // The returned user JSON supplies the id used later to read the saved procedure from
        // LabApi.
        JsonObject user = signedIn("13800138103");
        String vaccine = chooseVaccine();

        ImmuneProcedureActivity screen = start(ImmuneProcedureActivity.class, "instId", "1001", "testType", "kt");
        await("sections", () -> screen.pig0SpzFragment != null && screen.pig0SpzFragment.getView() != null);
        // Only 猪瘟 was immunised; it must be filled in before submitting.
        for (int no : new int[]{R.id.no1, R.id.no2, R.id.no3, R.id.no4}) {
            click(screen, no);
        }
        // Submitting before the 猪瘟 data is filled in must stop with a tip naming that disease.
        click(screen, R.id.submit_text);
        ConfirmDialog tip = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("请填写‘ 猪瘟 ’的免疫数据",
                ((TextView) tip.findViewById(R.id.confirm_view_message_title)).getText().toString());
        tip.dismiss();

        View pigs = screen.pig0SpzFragment.getView();
        ((EditText) pigs.findViewById(R.id.edit_vaccine)).setText(vaccine);
        ((EditText) pigs.findViewById(R.id.edit_immune_days)).setText("3 10 30");
        ((EditText) pigs.findViewById(R.id.edit_dose)).setText("1");
        pigs.findViewById(R.id.txt_immune_date).performClick();
        // The popup is read after the date text has been clicked, when the tests expect it to be
        // showing. It is confirmed here without moving a wheel.
        PopupWindow dates = datePopup(screen.pig0SpzFragment);
        dates.getContentView().findViewById(R.id.txt_confirm).performClick();
        String date = ((TextView) pigs.findViewById(R.id.txt_immune_date)).getText().toString();
        // Month and day are not zero-padded in the check, so both "2024-5-1" and "2024-05-01"
        // pass.
        assertTrue(date, date.matches("\\d{4}-\\d{1,2}-\\d{1,2}"));

        click(screen, R.id.submit_text);
        await("saved", screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JsonArray saved = LabApi.farmImmunes(user.get("id").getAsString());
        // Five diseases are saved. The first, 猪瘟, is marked used with "1" and the second with "0".
        // The result intent carries one comma-separated id per saved entry, five in all.
        assertEquals(5, saved.size());
        JsonObject zhuWen = saved.get(0).getAsJsonObject();
        assertEquals("1", zhuWen.get("isUsed").getAsString());
        JsonObject spz = zhuWen.getAsJsonArray("immunePigs").get(0).getAsJsonObject();
        assertEquals("华牧生物猪瘟活疫苗(脾淋源) 20240501", spz.get("vaccineInfo").getAsString());
        assertEquals("3 10 30", spz.get("immuneDay").getAsString());
        assertEquals(date, spz.get("immuneTime").getAsString());
        assertEquals("0", saved.get(1).getAsJsonObject().get("isUsed").getAsString());
        assertEquals(shadowOf(screen).getResultIntent().getStringExtra("immuneProduceIdsStr").split(",").length, 5);
    }

    @Test
    public void theVaccineChooserShowsTheCompaniesItLoadsItself() throws Exception {
        ChooseVaccineCompanyAndNameActivity chooser = start(ChooseVaccineCompanyAndNameActivity.class, "illName", "猪瘟");
        ListView companies = chooser.findViewById(R.id.lv_company);
        // The chooser is started directly, without the edit screen, so the list it shows must come
        // from its own request.
        await("companies", () -> LabTests.rows(companies) > 0);
        tapRow(companies, 0);
        assertEquals(2, chooser.vaccineInfos.size());
    }

    @Test
    public void aDateInAnEarlierYearGetsTheDaysOfItsMonth() throws Exception {
        signedIn("13800138106");
        ImmuneProcedureActivity screen = start(ImmuneProcedureActivity.class, "instId", "1001", "testType", "kt");
        await("sections", () -> screen.pig0SpzFragment != null && screen.pig0SpzFragment.getView() != null);
        View pigs = screen.pig0SpzFragment.getView();
        pigs.findViewById(R.id.txt_immune_date).performClick();
        View picker = datePopup(screen.pig0SpzFragment).getContentView();
        // Items count down from the newest: last year, then February of it.
        drag(picker.findViewById(R.id.cwvYear), 1);
        drag(picker.findViewById(R.id.cwvMonth), 10);
        picker.findViewById(R.id.txt_confirm).performClick();
        int lastYear = Calendar.getInstance().get(Calendar.YEAR) - 1;
        // The year is computed from the clock, so the expected string changes with each calendar
        // year.
        assertEquals(lastYear + "-2-28", ((TextView) pigs.findViewById(R.id.txt_immune_date)).getText().toString());
    }

    /** Drags a wheel by whole items, as a finger does. */
    private static void drag(View wheel, int items) {
        // Width is fixed at 300 and height left unspecified, so the measured height is the wheel's
        // own height, which the next line divides into seven rows.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // A negative dy moves the finger up by whole rows. For example, a measured height of 700
        // gives 100 per row, so 10 items gives -1000.
        float dy = -items * wheel.getMeasuredHeight() / 7f;
        long t = SystemClock.uptimeMillis();
        // Down, move and up share one downTime, are 10 ms apart and all sit at x 10 starting from
        // y 400, so the wheel sees them as a single drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 400 + dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 400 + dy, 0));
    }

    private static PopupWindow datePopup(ImmuneProcedureFragment fragment) throws Exception {
        // The popup is a private field with no getter, so it is read by reflection.
        // getDeclaredField throws NoSuchFieldException if the field is renamed.
        java.lang.reflect.Field field = ImmuneProcedureFragment.class.getDeclaredField("datePopup");
        field.setAccessible(true);
        return (PopupWindow) field.get(fragment);
    }
}
