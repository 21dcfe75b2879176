/*
 * Drives the two address forms against the stub server. Fields are typed, the area popup's wheels
 * are dragged with synthetic touch events, and the saved record is read back from UserApi. The
 * first test chains a create and an edit: the second form's intent is built from the first save's
 * result extras, so the edit only passes if the create returned them. Each test signs in under its
 * own mobile on a freshly reset stub store.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import static com.SelmeLix.zhutaishi.TestSupport.waitUntil;
import static com.SelmeLix.zhutaishi.mine.MineTestSupport.click;
import static com.SelmeLix.zhutaishi.mine.MineTestSupport.signedIn;
import static com.SelmeLix.zhutaishi.mine.MineTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.views.wheelview.WheelView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;
import stubs.server.UserApi;

/** The farm address form (the order screen's contact): new address with the three wheels, then an edit. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Before
    public void setUp() throws Exception {
        // Clears the stub store before each test, so users and farms made by one test never show
        // up in another.
        StubServer.reset();
    }

    /** Drags the wheel by whole items (positive: towards earlier items). */
    static void drag(WheelView wheel, int items) {
        // Measures the wheel first so getMeasuredHeight has a value; an unmeasured view reports 0,
        // which would make dy 0 and leave the wheel where it was.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // A seventh of the measured height counts as one item, and a fifth of an item is added on
        // top. For a measured height of 700 and items = 2 that is 100 × 2.2 = 220 px downward;
        // items = -1 gives -80 px, upward.
        float dy = wheel.getMeasuredHeight() / 7f * (items + 0.2f);
        // Every event shares this down time, and the event times rise from it, so the wheel
        // receives one ordered gesture.
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
        // Ten equal moves of dy/10 each carry the finger from y = 500 to 500 + dy, the same point
        // where the UP event lands.
        for (int i = 1; i <= 10; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 10, 500 + dy * i / 10, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 500 + dy, 0));
    }

    @Test
    public void addsAFarmAddressWithTheWheelsThenEditsIt() {
        signedIn("13800138001");
        // The explicit intent has no extras, so the form opens blank, as it does for a new
        // address.
        AddressManageListActivity form = Robolectric.buildActivity(AddressManageListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddressManageListActivity.class)).setup().get();
        type(form, R.id.et_contact_user_name, "张大牛");
        type(form, R.id.et_phone_number, "13800138001");
        type(form, R.id.et_company_name, "大牛猪场");
        type(form, R.id.et_farm_address_detail, "幸福路1号");
        // Tapping the area field creates areaPopup; its content view holds the wheels that are
        // read below.
        click(form, R.id.et_company_area);
        View wheels = form.areaPopup.getContentView();
        drag((WheelView) wheels.findViewById(R.id.province), 2);   // 广东省 -> 河南省
        drag((WheelView) wheels.findViewById(R.id.district), -1);  // 中原区 -> 金水区
        // Confirming writes the three wheel choices into the area field, joined with hyphens.
        wheels.findViewById(R.id.confirm).performClick();
        assertEquals("河南省-郑州市-金水区", ((TextView) form.findViewById(R.id.et_company_area)).getText().toString());

        click(form, R.id.save_area_info);
        // The save completes asynchronously, so the test polls until the form finishes instead of
        // asserting at once.
        waitUntil("address saved", form::isFinishing);
        assertEquals("地址提交成功", ShadowToast.getTextOfLatestToast());
        Intent result = shadowOf(form).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        JsonObject farm = UserApi.findByMobile("13800138001").getAsJsonObject("farm");
        // The farm id the server assigned comes back in the result under the key famerCompanyId,
        // spelled exactly as the form writes it.
        assertEquals(farm.get("farmId").getAsString(), result.getStringExtra("famerCompanyId"));
        assertEquals("河南省-郑州市-金水区", farm.get("farmArea").getAsString());

        // The order screen opens the form again with the saved address to change it.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), AddressManageListActivity.class)
                .putExtra("contactUserName", result.getStringExtra("contactUserName"))
                .putExtra("phoneNum", result.getStringExtra("phoneNum"))
                .putExtra("companyName", result.getStringExtra("companyName"))
                .putExtra("companyArea", result.getStringExtra("companyArea"))
                .putExtra("farmAddressDetail", result.getStringExtra("addressDetail"));
        // The result's addressDetail extra is passed back in as farmAddressDetail. With these
        // extras the form opens already filled in, as the company-name check shows.
        AddressManageListActivity again = Robolectric.buildActivity(AddressManageListActivity.class, edit).setup().get();
        assertEquals("大牛猪场", ((TextView) again.findViewById(R.id.et_company_name)).getText().toString());
        type(again, R.id.et_farm_address_detail, "幸福路2号");
        click(again, R.id.save_area_info);
        waitUntil("address changed", again::isFinishing);
        farm = UserApi.findByMobile("13800138001").getAsJsonObject("farm");
        assertEquals("幸福路2号", farm.get("farmAddress").getAsString());
        // The farm id is the same after the edit, so saving from a filled-in form updates the
        // existing farm.
        assertEquals(result.getStringExtra("famerCompanyId"), farm.get("farmId").getAsString());
    }

    @Test
    public void theOtherAddressFormSavesWithItsWheelsToo() {
        signedIn("13800138003");
        // Robolectric's default intent carries no extras, so this form also starts empty.
        AddressManageActivity form = Robolectric.buildActivity(AddressManageActivity.class).setup().get();
        // The title bar's right-hand button, which saves this form, stays disabled until a name is
        // typed.
        assertEquals(false, form.findViewById(R.id.textviewRightDeleteButton).isEnabled());
        type(form, R.id.editTextName, "王五");
        assertEquals(true, form.findViewById(R.id.textviewRightDeleteButton).isEnabled());
        type(form, R.id.editTextPhone, "13800138003");
        type(form, R.id.editTextCompanyName, "五号猪场");
        type(form, R.id.editTextAddress, "海滨路8号");
        click(form, R.id.textViewArea);
        View wheels = form.areaPopup.getContentView();
        // Only the city wheel is dragged; the district that shows afterwards, 赤坎区, was never
        // chosen by hand.
        drag((WheelView) wheels.findViewById(R.id.city), -1);   // 广州市 -> 湛江市
        wheels.findViewById(R.id.items_ok).performClick();
        assertEquals("广东省-湛江市-赤坎区", ((TextView) form.findViewById(R.id.textViewArea)).getText().toString());
        // On this form the save is the title bar's right-hand button, not a separate save view.
        click(form, R.id.textviewRightDeleteButton);
        waitUntil("address saved", form::isFinishing);
        assertEquals("广东省-湛江市-赤坎区", UserApi.findByMobile("13800138003").getAsJsonObject("farm").get("farmArea").getAsString());
    }

    @Test
    public void refusesAWrongPhoneBeforeSending() {
        signedIn("13800138002");
        AddressManageListActivity form = Robolectric.buildActivity(AddressManageListActivity.class).setup().get();
        type(form, R.id.et_contact_user_name, "李四");
        type(form, R.id.et_phone_number, "12345");
        // The phone check runs before any request is sent: the toast and the missing farm are
        // asserted straight after the click, with no waiting.
        click(form, R.id.save_area_info);
        assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
        // get("farm") returns null when the user record has no farm property at all.
        assertEquals(null, UserApi.findByMobile("13800138002").get("farm"));
    }
}
