/*
 * Walks the fast question form with each sub-screen run as its own Robolectric activity. The open
 * helper stores the form in screen. subScreen then takes the intent the last click started for a
 * result, stores it in sent, checks its target class and builds it. returnResult checks that the
 * sub-screen finished under the expected request code and hands its result back to the form. So
 * open must run first, and each subScreen call must precede its returnResult. The tests cover a
 * full submission, an exclusive vaccine choice and a reward limited by the user's points.
 */
package com.SelmeLix.zhutaishi.home.activity;

import static com.SelmeLix.zhutaishi.TestSupport.storageReady;
import static com.SelmeLix.zhutaishi.TestSupport.waitUntil;
import static com.SelmeLix.zhutaishi.home.HomeTestSupport.albumPicture;
import static com.SelmeLix.zhutaishi.home.HomeTestSupport.click;
import static com.SelmeLix.zhutaishi.home.HomeTestSupport.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.HomeApi;
import stubs.server.StubServer;

/** Asking a fast question: pig group, pig numbers, a vaccine, two pictures, the description; then submit. */
@RunWith(RobolectricTestRunner.class)
public class FastQuestionTest {
    /**
     * Shared by the helpers: the form under test and the last intent it started for a result.
     */
    FastQuestionActivity screen;
    ShadowActivity.IntentForResult sent;

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        // No permission is needed here; the album pictures are copied to external storage.
        storageReady();
    }

    private FastQuestionActivity open() {
        return screen = Robolectric.buildActivity(FastQuestionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FastQuestionActivity.class)).setup().get();
    }

    /** Starts the sub-screen the last click opened, runs it and hands its result back. */
    private <T extends Activity> T subScreen(Class<T> type) {
        // Fails if the last click started no sub-screen or a different one than expected.
        sent = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(type.getName(), sent.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, sent.intent).setup().get();
    }

    private void returnResult(Activity sub, int requestCode) {
        // The sub-screen must have finished itself, and the form's request code must match the one
        // the test expects.
        assertTrue(sub.isFinishing());
        assertEquals(requestCode, sent.requestCode);
        shadowOf(screen).receiveResult(sent.intent, shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
    }

    /**
     * Checks one row of the pig-group multi-select dialog and confirms; position 2 is stored as
     * illStage 育肥猪 in the first test.
     */
    private void pickPigGroup(int position) {
        click(screen.findViewById(R.id.layout_pig_type));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ListView) dialog.findViewById(R.id.multi_select_list)).setItemChecked(position, true);
        click(dialog.findViewById(R.id.multi_select_ok));
    }

    private void enterPigNumbers() {
        click(screen.findViewById(R.id.layout_pig_count));
        // The numbers 12, 30 and 5 become the summary 发病12头,发病率30%,死亡率5% on the form and in the
        // stored question.
        FastQuestionPigNumActivity numbers = subScreen(FastQuestionPigNumActivity.class);
        ((EditText) numbers.findViewById(R.id.et_pighead_num)).setText("12");
        ((EditText) numbers.findViewById(R.id.et_ill_rate)).setText("30");
        ((EditText) numbers.findViewById(R.id.et_die_rate)).setText("5");
        click(numbers.findViewById(R.id.tv_submit));
        returnResult(numbers, 7);
    }

    @Test
    public void asksWithPigNumbersAVaccineAndTwoPictures() throws Exception {
        JsonObject farmer = signedIn("13800138201");
        open();
        pickPigGroup(2);
        enterPigNumbers();
        assertEquals("发病12头,发病率30%,死亡率5%", ((TextView) screen.findViewById(R.id.tv_ill_situation)).getText().toString());

        // The screen's own check refuses a question without its description.
        click(screen.findViewById(R.id.tv_question_submit));
        // Without a description the screen refuses locally with a toast, and no question record
        // with id "1" exists afterwards.
        assertEquals("请先填写症状描述及用药情况", ShadowToast.getTextOfLatestToast());
        assertEquals(null, HomeApi.record("problems", "1"));

        click(screen.findViewById(R.id.tv_vaccine_drug));
        FastQuestionVaccineDrugActivity vaccines = subScreen(FastQuestionVaccineDrugActivity.class);
        GridView grid = vaccines.findViewById(R.id.gv_vaccine_object);
        // The first cell of the vaccine grid is checked; with the typed drug the summary reads
        // 疫苗：猪瘟  用药：阿莫西林.
        click(grid.getChildAt(0).findViewById(R.id.cb_object));
        assertTrue(((CheckBox) grid.getChildAt(0).findViewById(R.id.cb_object)).isChecked());
        ((EditText) vaccines.findViewById(R.id.et_second_input)).setText("阿莫西林");
        click(vaccines.findViewById(R.id.btn_save));
        returnResult(vaccines, 8);
        assertEquals("疫苗：猪瘟  用药：阿莫西林", ((TextView) screen.findViewById(R.id.tv_vaccine_drug)).getText().toString());

        // Two pictures from the album, each through the plus cell of the picture grid.
        for (int i = 1; i <= 2; i++) {
            // The picture grid's last item, at pigTypeList.size() - 1, is the plus cell that opens
            // the album.
            GridView pictures = screen.findViewById(R.id.gv_add_picture);
            int plus = screen.pigTypeList.size() - 1;
            pictures.performItemClick(pictures.getChildAt(plus), plus, plus);
            ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
            // The plus cell must start an ACTION_PICK intent, whose result is then a copied PNG.
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, albumPicture("" + i, Environment.getExternalStorageDirectory()));
            // The lambda needs an effectively final copy of i; the wait ends once photoUrls holds
            // i uploaded addresses.
            final int uploaded = i;
            waitUntil("picture " + i + " uploaded", () -> screen.photoUrls.size() == uploaded);
        }
        // Two pictures plus the plus cell give three grid items.
        assertEquals(3, screen.pigTypeList.size());

        ((EditText) screen.findViewById(R.id.et_question_desc)).setText("咳嗽，发烧，不吃料");
        click(screen.findViewById(R.id.tv_question_submit));
        // extraChoice holds the stored question's id once the submission succeeds.
        waitUntil("question stored", () -> screen.extraChoice != null);
        JsonObject stored = HomeApi.record("problems", screen.extraChoice);
        assertEquals(farmer.get("id").getAsString(), stored.get("askId").getAsString());
        assertEquals("育肥猪", stored.get("illStage").getAsString());
        assertEquals("咳嗽，发烧，不吃料", stored.get("symptonDetail").getAsString());
        assertEquals("发病12头,发病率30%,死亡率5%", stored.get("illSituation").getAsString());
        assertEquals("猪瘟", stored.get("moreImmune").getAsString());
        assertEquals("阿莫西林", stored.get("moreMedicine").getAsString());
        // problemPic is the uploaded URLs joined by commas, so it splits back into two entries.
        assertEquals(String.join(",", screen.photoUrls), stored.get("problemPic").getAsString());
        assertEquals(2, stored.get("problemPic").getAsString().split(",").length);

        // The share dialog follows; staying here closes the screen with the question asked.
        Dialog share = ShadowDialog.getLatestDialog();
        // Choosing cancel in the share dialog closes the form with RESULT_OK.
        assertNotNull(share.findViewById(R.id.confirm_view_cancel));
        click(share.findViewById(R.id.confirm_view_cancel));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void aVaccineCheckedAfterNoneIsTheOnlyOneKept() {
        signedIn("13800138203");
        open();
        click(screen.findViewById(R.id.tv_vaccine_drug));
        FastQuestionVaccineDrugActivity vaccines = subScreen(FastQuestionVaccineDrugActivity.class);
        GridView grid = vaccines.findViewById(R.id.gv_vaccine_object);
        // The last vaccine cell is checked first, then the first cell; the summary below shows
        // only 猪瘟 kept and 无 for the untouched drug field.
        click(grid.getChildAt(grid.getCount() - 1).findViewById(R.id.cb_object));
        click(grid.getChildAt(0).findViewById(R.id.cb_object));
        click(vaccines.findViewById(R.id.btn_save));
        returnResult(vaccines, 8);
        assertEquals("疫苗：猪瘟  用药：无", ((TextView) screen.findViewById(R.id.tv_vaccine_drug)).getText().toString());
    }

    @Test
    public void aRewardNeedsThePoints() {
        JsonObject farmer = signedIn("13800138202");
        // The farmer gets 5 points, and the form's rewardPoints reaches 5 once it has loaded them.
        HomeApi.givePoints(farmer.get("id").getAsString(), 5);
        open();
        waitUntil("points", () -> screen.rewardPoints == 5);
        click(screen.findViewById(R.id.layout_reward));
        Dialog reward = ShadowDialog.getLatestDialog();
        click(reward.findViewById(R.id.p50_15));
        click(reward.findViewById(R.id.btn_to_reward));
        // The first reward option is refused with a not-enough-points toast; the second goes
        // through and sets rewardValue to 5.
        assertEquals("对不起，您的可用积分不足", ShadowToast.getTextOfLatestToast());
        click(reward.findViewById(R.id.p30_10));
        click(reward.findViewById(R.id.btn_to_reward));
        assertEquals("5 积分", ((TextView) screen.findViewById(R.id.tv_days_number)).getText().toString());
        assertEquals(5, screen.rewardValue);
    }
}
