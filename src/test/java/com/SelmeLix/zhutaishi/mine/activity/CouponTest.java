/*
 * Exercises the coupon screens from both sides. A farmer sees their own coupons split across three
 * tabs; a salesman sends coupons, watches how farmers used them and puts discounts on lab orders.
 * Each test seeds the stub server through CouponApi, UserApi and LabApi, opens a screen, and waits
 * for its lists to fill before reading row text through the list's adapter. Screens started from
 * one another are followed with next, and results are checked both on screen and in the stub
 * records. The helpers change shared stub records under the Store class lock.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import static com.SelmeLix.zhutaishi.TestSupport.next;
import static com.SelmeLix.zhutaishi.TestSupport.waitUntil;
import static com.SelmeLix.zhutaishi.mine.MineTestSupport.click;
import static com.SelmeLix.zhutaishi.mine.MineTestSupport.signedIn;
import static com.SelmeLix.zhutaishi.mine.MineTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.mine.views.DiscountSelectDialog;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.server.CouponApi;
import stubs.server.LabApi;
import stubs.server.Store;
import stubs.server.StubServer;
import stubs.server.UserApi;

/** Coupons: a farmer's coupons by state, a salesman's coupons, sending, the sent detail and discounts on lab orders. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {
    /**
     * Start and end dates for batches that are valid now. A batch given an end date that has
     * already passed becomes the expired one in the tests below.
     */
    static final String LONG_AGO = "2020-01-01", FAR_OFF = "2099-12-31";

    @Before
    public void setUp() throws Exception {
        // Each test begins with an empty stub store.
        StubServer.reset();
    }

    /**
     * Starts an activity with an explicit intent and runs it through create, start and resume
     * before returning it.
     */
    static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** A signed-in user of type "10002", a salesman. */
    static String salesman(String mobile) {
        // signedIn creates and signs in the user; the user type is then changed on that same
        // record, under the Store class lock, as farm() also does.
        JsonObject user = signedIn(mobile);
        synchronized (Store.class) {
            user.addProperty("userType", "10002");
        }
        return user.get("id").getAsString();
    }

    /** The user's farm on record: 大牛猪场, contact 张大牛. */
    static void farm(String userId) {
        synchronized (Store.class) {
            JsonObject farm = new JsonObject();
            farm.addProperty("farmName", "大牛猪场");
            farm.addProperty("contactUser", "张大牛");
            // Attaches a farm holding only a name and a contact. Users for whom this is skipped
            // have no farm property at all.
            UserApi.user(userId).add("farm", farm);
        }
    }

    /**
     * Switches the session to an existing user without creating a new one, so the stub records
     * already seeded stay in place.
     */
    static void signInAs(JsonObject user) {
        UserSession.getInstance().setUserId(user.get("id").getAsString());
        UserSession.getInstance().setToken(user.get("token").getAsString());
    }

    /** The text of view id in each row of the list (headers left out). */
    static List<String> rows(AdapterView<?> list, int id) {
        Adapter adapter = list.getAdapter();
        // Reading the wrapped adapter drops header rows, so index 0 is the first data row.
        if (adapter instanceof HeaderViewListAdapter) adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh with no view to recycle, so this reads the text the adapter
            // would bind whether or not the row is on screen.
            out.add(((TextView) adapter.getView(i, null, list).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** The coupon list of a pager page, once the page has made its view. */
    static ListView page(ViewPager pager, int index) {
        // Fragment pages are attached when the main looper runs, so the looper is idled before the
        // page's view is asked for.
        pager.setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        // Relies on getItem handing back the fragment the pager is showing; a newly made fragment
        // would have no view, and the lookup below would fail.
        View view = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
        return (ListView) view.findViewById(R.id.couponList);
    }

    static List<String> loaded(ViewPager pager, int index, int id, int rows) {
        ListView list = page(pager, index);
        // Waits until the adapter, as the list holds it, reports the expected count. Loading is
        // asynchronous, so reading at once could see an empty list.
        waitUntil(rows + " rows on page " + index, () -> list.getAdapter().getCount() == rows);
        return rows(list, id);
    }

    @Test
    public void farmerSeesTheirCouponsByStateInThreeTabs() {
        String farmer = signedIn("13800138001").get("id").getAsString();
        // Three batches: one still valid, one whose end date has passed, and one spent on a lab
        // order just below, so each tab gets exactly one row.
        CouponApi.hold(farmer, "1", 10, 100, 3, LONG_AGO, FAR_OFF);
        CouponApi.hold(farmer, "2", 5, 0, 2, LONG_AGO, "2021-06-30");
        String used = CouponApi.hold(farmer, "3", 20, 200, 4, LONG_AGO, FAR_OFF);
        CouponApi.labOrder(farmer, 300, used, 4);

        MyCouponListActivity coupons = start(MyCouponListActivity.class);
        // The unused tab shows a single row, for the valid batch, with its count of 3.
        assertEquals(List.of("共3张"), loaded(coupons.viewPager, 0, R.id.item_coupon_flag, 1));
        assertEquals(List.of("满100元可用"), rows(page(coupons.viewPager, 0), R.id.remarks_tx));
        // Clicking the tab has to move the pager itself, which the check on the current item
        // proves before page() is used.
        click(coupons, R.id.tab_second);
        assertEquals(1, coupons.viewPager.getCurrentItem());
        assertEquals(List.of("优惠券已过期"), loaded(coupons.viewPager, 1, R.id.item_used_yxq, 1));
        assertEquals(List.of("现金券"), rows(page(coupons.viewPager, 1), R.id.item_coupon_label));
        click(coupons, R.id.tab_third);
        // The used tab shows the batch spent on the lab order, with its count of 4.
        assertEquals(List.of("共4张"), loaded(coupons.viewPager, 2, R.id.item_used_coupon_flag, 1));
        assertEquals(List.of("已使用"), rows(page(coupons.viewPager, 2), R.id.item_used_yxq));
    }

    @Test
    public void salesmanSendsCouponsToAFarmerWhoThenSeesThem() throws Exception {
        JsonObject farmer = UserApi.addUser("13800138002", "abc123");
        farm(farmer.get("id").getAsString());
        String me = salesman("13800138001");
        // tenOff holds 5 coupons and cash holds 2, as the counts checked after sending show.
        String tenOff = CouponApi.allot(me, "1", 10, 100, 5, LONG_AGO, FAR_OFF);
        String cash = CouponApi.allot(me, "2", 20, 0, 2, LONG_AGO, FAR_OFF);

        CouponManagerActivity manager = start(CouponManagerActivity.class);
        click(manager, R.id.tabOneText);
        CouponToSendActivity send = next(manager);
        // The send screen is the one the manager started, and its coupon list fills from the
        // server.
        waitUntil("the salesman's coupons", () -> send.coupons.size() == 2);
        ListView list = send.findViewById(R.id.listview_coupons);
        // Three taps raise the first row's sending count to 3.
        for (int i = 0; i < 3; i++) list.getChildAt(0).findViewById(R.id.btn_add).performClick();
        EditText cashCount = list.getChildAt(1).findViewById(R.id.et_count);
        cashCount.setText("3");
        // Setting the text does not commit the count; the form reads it when the field loses
        // focus, so the focus listener is called by hand.
        cashCount.getOnFocusChangeListener().onFocusChange(cashCount, false);
        // The total is 3 × 10 + 3 × 20 = 90.
        assertEquals("¥90元", ((TextView) send.findViewById(R.id.coupon_total_amount)).getText().toString());
        // The farmer is found by mobile: their farm fills the form.
        type(send, R.id.mobile, "13800138002");
        // Losing focus on the mobile field starts the lookup that fills in the contact and farm
        // name.
        send.mobileEdit.getOnFocusChangeListener().onFocusChange(send.mobileEdit, false);
        waitUntil("farm filled in", () -> send.contactUserEdit.getText().toString().equals("张大牛"));
        assertEquals("大牛猪场", send.farmNameEdit.getText().toString());

        // Three of a batch with two left is more than the salesman holds: refused, nothing sent.
        click(send, R.id.btn_coupon_add);
        // sendEnabled turning back on marks that the server has answered, here with a refusal: the
        // cash batch is asked for 3 but holds only 2.
        waitUntil("refused", () -> send.sendEnabled);
        assertEquals("可用优惠券数量不足", ShadowToast.getTextOfLatestToast());
        // After the refusal the cash batch's used count is still 0.
        assertEquals(0, CouponApi.batch(cash).get("usedNumber").getAsInt());

        cashCount.setText("2");
        cashCount.getOnFocusChangeListener().onFocusChange(cashCount, false);
        // Now 3 × 10 + 2 × 20 = 70 goes out, within what both batches hold.
        click(send, R.id.btn_coupon_add);
        waitUntil("sent", send::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // The tenOff batch records 3 used, the number sent.
        assertEquals(3, CouponApi.batch(tenOff).get("usedNumber").getAsInt());

        // What the salesman still holds.
        click(manager, R.id.tabThreeText);
        // next follows the screen the manager started from its third tab.
        CouponManagerForUsableActivity usable = next(manager);
        waitUntil("usable coupons", () -> usable.coupons.size() == 2);
        // What is left: tenOff has 5 − 3 = 2 and cash has 2 − 2 = 0.
        assertEquals(List.of("共2张", "共0张"), rows(usable.findViewById(R.id.couponList), R.id.item_coupon_flag));

        // The farmer sees the coupons among their unused ones.
        signInAs(farmer);
        // Signed in as the farmer, the unused tab shows both sent batches, with counts 3 and 2.
        MyCouponListActivity mine = start(MyCouponListActivity.class);
        assertEquals(List.of("共3张", "共2张"), loaded(mine.viewPager, 0, R.id.item_coupon_flag, 2));
        assertEquals(List.of("10", "20"), rows(page(mine.viewPager, 0), R.id.item_coupon_count_tx));
    }

    @Test
    public void sendingNeedsAMobileAndCountsWithinWhatIsHeldAndARegisteredFarmer() {
        String me = salesman("13800138001");
        String lastOne = CouponApi.allot(me, "1", 10, 100, 1, LONG_AGO, FAR_OFF);
        CouponToSendActivity send = start(CouponToSendActivity.class);
        // The single batch holds one coupon.
        waitUntil("the salesman's coupons", () -> send.coupons.size() == 1);
        // With no mobile typed, sending is refused at once, before any count is checked.
        click(send, R.id.btn_coupon_add);
        assertEquals("请先填写对方手机号", ShadowToast.getTextOfLatestToast());
        View add = ((ListView) send.findViewById(R.id.listview_coupons)).getChildAt(0).findViewById(R.id.btn_add);
        add.performClick();
        add.performClick();
        // A second tap would make 2 from a batch that holds 1, so it is refused and the count
        // stays at 1.
        assertEquals("可用优惠券数量不足", ShadowToast.getTextOfLatestToast());
        assertEquals(1, send.coupons.get(0).getSendingNum());

        type(send, R.id.mobile, "13900139000");
        type(send, R.id.farmName, "大牛猪场");
        click(send, R.id.btn_coupon_add);
        // 13900139000 is not a stub user, so the server refuses the send and nothing is used.
        waitUntil("refused", () -> send.sendEnabled);
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        assertEquals(0, CouponApi.batch(lastOne).get("usedNumber").getAsInt());

        // A farmer with no farm on record: the lookup finds nothing to fill, the farm typed is kept.
        String farmer = UserApi.addUser("13800138004", "abc123").get("id").getAsString();
        // This mobile belongs to a user added just above with no farm, so the lookup has nothing
        // to fill in and the typed farm name stays.
        type(send, R.id.mobile, "13800138004");
        send.mobileEdit.getOnFocusChangeListener().onFocusChange(send.mobileEdit, false);
        click(send, R.id.btn_coupon_add);
        waitUntil("sent", send::isFinishing);
        // Sending stores the typed farm name as this farmer's farm.
        assertEquals("大牛猪场", UserApi.user(farmer).getAsJsonObject("farm").get("farmName").getAsString());
    }

    @Test
    public void salesmanSeesHowFarmersUsedTheCouponsAndOnesDetail() throws Exception {
        JsonObject first = UserApi.addUser("13800138002", "abc123");
        JsonObject second = UserApi.addUser("13800138003", "abc123");
        String me = salesman("13800138001");
        String tenOff = CouponApi.allot(me, "1", 10, 100, 5, LONG_AGO, FAR_OFF);
        // old has an end date that has already passed, so its coupons count as overdue.
        String old = CouponApi.allot(me, "1", 5, 50, 3, LONG_AGO, "2021-06-30");
        String firstId = first.get("id").getAsString();
        // All 5 of tenOff go to the first farmer and all 3 of old to the second; the first farmer
        // then spends 2 on a lab order.
        CouponApi.sent(tenOff, firstId, 5);
        CouponApi.sent(old, second.get("id").getAsString(), 3);
        CouponApi.labOrder(firstId, 300, tenOff, 2);
        // Only the first farmer has a farm, and the unused row shows its contact's name.
        farm(firstId);

        CouponManagerActivity manager = start(CouponManagerActivity.class);
        click(manager, R.id.tabTwoText);
        CouponUsedSituationActivity situation = next(manager);
        assertEquals(List.of("张大牛"), loaded(situation.viewPager, 0, R.id.tv_coupon_name, 1));
        ListView unused = page(situation.viewPager, 0);
        // Remaining is 5 − 2 = 3, and used is 2.
        assertEquals(List.of("3"), rows(unused, R.id.tv_remain_nums));
        assertEquals(List.of("2"), rows(unused, R.id.tv_used_nums));
        click(situation, R.id.rb_coupon_used_situation_status_2);
        // The overdue tab shows the second farmer's 3 expired coupons.
        assertEquals(List.of("3"), loaded(situation.viewPager, 1, R.id.tv_overdue_nums, 1));
        click(situation, R.id.rb_coupon_used_situation_status_3);
        // The total tab's only row shows 5, which matches the first farmer's whole batch.
        assertEquals(List.of("5"), loaded(situation.viewPager, 2, R.id.tv_total_nums, 1));

        // The first farmer's detail: their farm and the coupons by state.
        unused.performItemClick(null, 0, 0);
        // Clicking the unused row opens that farmer's sent detail.
        CouponSentDetailActivity detail = next(situation);
        assertEquals(List.of("共3张"), loaded(detail.viewPager, 0, R.id.item_coupon_flag, 1));
        waitUntil("farm info", () -> detail.couponCountView.getText().length() > 0);
        // couponCountView holds the contact and the mobile separated by two spaces, and
        // couponAmountView holds the farm name.
        assertEquals("张大牛  13800138002", detail.couponCountView.getText().toString());
        assertEquals("大牛猪场", detail.couponAmountView.getText().toString());
        click(detail, R.id.coupon_sent_detail_tab3);
        // The used tab shows the 2 coupons spent on the lab order.
        assertEquals(List.of("共2张"), loaded(detail.viewPager, 2, R.id.item_used_coupon_flag, 1));
    }

    static DiscountSelectDialog discountDialog() {
        // An earlier dialog may still be listed among those shown, so only a discount dialog that
        // is still showing is taken.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof DiscountSelectDialog && d.isShowing()) return (DiscountSelectDialog) d;
        }
        // When there is no such dialog, the test fails with a plain message instead of a null
        // pointer later on.
        throw new AssertionError("no discount dialog");
    }

    @Test
    public void salesmanPutsDiscountsOnUnpaidLabOrders() throws Exception {
        String farmer = UserApi.addUser("13800138002", "abc123").get("id").getAsString();
        salesman("13800138001");
        // Two unpaid orders, of 200 and 100, with no coupon. labOrder returns the order number,
        // which the search below uses.
        String first = CouponApi.labOrder(farmer, 200, null, 0);
        String second = CouponApi.labOrder(farmer, 100, null, 0);

        AddDiscountActivity discounts = start(AddDiscountActivity.class);
        waitUntil("orders", () -> discounts.orders.size() == 2);
        // Positions include header rows, so the first order sits at getHeaderViewsCount().
        discounts.listView.performItemClick(null, discounts.listView.getHeaderViewsCount(), 0);
        click(discounts, R.id.tv_add_discount);
        ((ListView) discountDialog().findViewById(R.id.lv_discount_select)).performItemClick(null, 1, 1);   // 8折
        // An orderCheckStatus of "1" on the first order marks the chosen discount as applied.
        waitUntil("discount chosen", () -> "1".equals(discounts.orders.get(0).getOrderCheckStatus()));
        // 20% off 200 is 40.00; the second order still shows no discount.
        assertEquals(List.of("8折  优惠¥40.00", "未添加折扣"), rows(discounts.listView, R.id.tv_discount_order_discount));
        // Submitting removes the discounted order from the list, leaving 1.
        click(discounts, R.id.tv_submit_discount);
        waitUntil("submitted", () -> discounts.orders.size() == 1);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // The other order, found by its number on the search screen.
        discounts.findViewById(R.id.tv_Touch).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // The raw ACTION_UP dispatched on tv_Touch just above is what opens this search screen;
        // next picks it up.
        AddDiscountSearchActivity search = next(discounts);
        // Typing the order number runs the search.
        type(search, R.id.editTextSearch, second);
        waitUntil("found", () -> search.orderList.size() == 1);
        search.listView.performItemClick(null, search.listView.getHeaderViewsCount(), 0);
        click(search, R.id.textviewSelect);
        ((ListView) discountDialog().findViewById(R.id.lv_discount_select)).performItemClick(null, 9, 9);   // 全免
        // The submit button becomes enabled once a discount has been chosen.
        waitUntil("discount chosen", () -> search.validateButton.isEnabled());
        click(search, R.id.textviewSubmitValidate);
        // After submitting, the list empties and the empty layout shows.
        waitUntil("submitted", () -> search.orderList.isEmpty() && search.emptyLayout.getVisibility() == View.VISIBLE);
        search.onBackPressed();
        // Going back from the search screen reports RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());

        // Each stored order is matched by its number: the first ends at 200 × 0.8 = 160, the
        // second at 0.
        for (JsonObject order : LabApi.orders()) {
            boolean isFirst = order.get("orderNo").getAsString().equals(first);
            assertEquals(isFirst ? "8折" : "全免", order.get("discountType").getAsString());
            assertEquals(isFirst ? 160 : 0, order.get("priceFinal").getAsDouble(), 0.001);
        }
        assertTrue(search.isFinishing());
    }
}
