/*
 * Drives the vet authentication flow end to end against the stub server. It reads the status shown
 * on the authentication list, fills the doctor form, and hands the service-area screen's result
 * back to that form. It also ticks two specialties in the form's dialog and returns a gallery
 * picture for certificate slot 1. After the form submits, it approves the vet on the server and
 * checks the new status and a reopened form. Each step waits on asynchronous work instead of
 * assuming it is already done.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import static com.SelmeLix.zhutaishi.TestSupport.galleryPicture;
import static com.SelmeLix.zhutaishi.TestSupport.waitUntil;
import static com.SelmeLix.zhutaishi.mine.MineTestSupport.click;
import static com.SelmeLix.zhutaishi.mine.MineTestSupport.signedIn;
import static com.SelmeLix.zhutaishi.mine.MineTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.mine.entity.ServeAreaChooseCityEntity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stubs.server.StubServer;
import stubs.server.UserApi;

/** Vet authentication: service areas, a certificate picture from the gallery, the review status. */
@RunWith(RobolectricTestRunner.class)
public class VetAuthenticationTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from an emptied stub server, so users and applications from other tests
        // are not seen.
        StubServer.reset();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Builds a new list screen on each call, so the text reflects the server's state at that
     * moment. It treats the latest dialog closing as the sign that the user has loaded.
     */
    private static String status() {
        AuthenticationListActivity list = Robolectric.buildActivity(AuthenticationListActivity.class).setup().get();
        TextView status = (TextView) list.findViewById(R.id.authStatusText);
        // Reading the text before the dialog closes would return whatever the screen shows before
        // loading ends.
        waitUntil("user loaded", () -> !ShadowDialog.getLatestDialog().isShowing());
        return status.getText().toString();
    }

    /** The service-area screen, as the form opens it: two cities of 河南省 ticked and confirmed. */
    private static void chooseServiceAreas(AuthenticationDoctorActivity form) {
        click(form, R.id.serviceAreaText);
        // Robolectric records a started activity but does not launch it, so the test takes the
        // intent and builds the area screen from it.
        IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        ServeAreaCheckBoxActivity areas = Robolectric.buildActivity(ServeAreaCheckBoxActivity.class, asked.intent).setup().get();
        ListView provinces = (ListView) areas.findViewById(R.id.provinceListView);
        // Populating the list creates its child views; without this, getChildAt returns nothing to
        // click.
        shadowOf(provinces).populateItems();
        provinces.performItemClick(provinces.getChildAt(3), 3, 3); // 河南省
        ListView cities = (ListView) areas.findViewById(R.id.lv_serve_province_cities);
        shadowOf(cities).populateItems();
        // Each tap on a city row's container ticks that city.
        cities.getChildAt(0).findViewById(R.id.container).performClick(); // 郑州市
        cities.getChildAt(1).findViewById(R.id.container).performClick(); // 洛阳市
        click(areas, R.id.confirm_button);
        // The confirm button puts the ticked cities into the "checkedCityList" extra of the
        // result.
        @SuppressWarnings("unchecked")
        ArrayList<ServeAreaChooseCityEntity> chosen = (ArrayList<ServeAreaChooseCityEntity>)
                shadowOf(areas).getResultIntent().getSerializableExtra("checkedCityList");
        assertEquals(2, chosen.size());
        // Delivers the area screen's result to the form, as the system would when that screen
        // finishes.
        shadowOf(form).receiveResult(asked.intent, shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
    }

    @Test
    public void appliesWithACertificateThenSeesTheReview() throws Exception {
        JsonObject vet = signedIn("13800138021");
        // Writes a real 120×80 JPEG into the cache so the upload has actual image bytes to read,
        // then exposes it as a gallery item.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "certificate.jpg");
        Bitmap certificate = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        certificate.eraseColor(Color.rgb(30, 90, 160));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            certificate.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Uri inGallery = galleryPicture(picture);
        // Before any application, the status is 未认证.
        assertEquals("未认证", status());

        AuthenticationDoctorActivity form = Robolectric.buildActivity(AuthenticationDoctorActivity.class).setup().get();
        type(form, R.id.educationEdit, "本科");
        type(form, R.id.companyEdit, "中原牧业");
        type(form, R.id.contactEdit, "13800138021");
        type(form, R.id.profileEdit, "十年猪病防治经验");
        chooseServiceAreas(form);
        // The chosen cities are joined with a comma in the order they were ticked.
        assertEquals("郑州市,洛阳市", ((TextView) form.findViewById(R.id.serviceAreaText)).getText().toString());
        click(form, R.id.serviceGoodsText);
        // Positions 0 and 1 of the specialty dialog's list give "疾病问诊,检测化验" once confirmed.
        ListView goods = (ListView) form.specialtyDialog.findViewById(R.id.multi_select_list);
        goods.setItemChecked(0, true);
        goods.setItemChecked(1, true);
        form.specialtyDialog.findViewById(R.id.multi_select_ok).performClick();
        assertEquals("疾病问诊,检测化验", ((TextView) form.findViewById(R.id.serviceGoodsText)).getText().toString());

        click(form, R.id.picImage1);
        IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        // Answers the picker with RESULT_OK and the gallery URI. The upload then runs
        // asynchronously, and its URL is stored under key "1" for picImage1.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new android.content.Intent().setData(inGallery));
        waitUntil("certificate uploaded", () -> form.certUrls.containsKey("1"));

        click(form, R.id.hasCertifyText);
        // The form finishing marks that the server has accepted the application.
        waitUntil("application sent", form::isFinishing);
        assertEquals("提交成功，请耐心等待审核", ShadowToast.getTextOfLatestToast());
        // The stub server stores the submitted certification on the user. The test checks the area
        // text and that the first certificate's picUrl equals the uploaded URL.
        JsonObject sent = UserApi.findByMobile("13800138021").getAsJsonObject("certification");
        assertEquals("郑州市,洛阳市", sent.get("serviceArea").getAsString());
        assertEquals(form.certUrls.get("1"),
                sent.getAsJsonArray("userVetCerts").get(0).getAsJsonObject().get("picUrl").getAsString());
        // Submitting alone leaves the status at 未认证; only approval changes it.
        assertEquals("未认证", status());

        UserApi.approve(vet.get("id").getAsString());
        assertEquals("已认证", status());
        AuthenticationDoctorActivity again = Robolectric.buildActivity(AuthenticationDoctorActivity.class).setup().get();
        // A reopened form loads the stored application, so it waits for slot 1's label to read
        // 审核通过 before checking the filled-in fields.
        waitUntil("application shown", () -> "审核通过".contentEquals(((TextView) again.findViewById(R.id.picLabel1)).getText()));
        assertEquals("中原牧业", ((TextView) again.findViewById(R.id.companyEdit)).getText().toString());
    }
}
