/*
 * Runs the order confirmation screen against the stub server under Robolectric. Each test signs a
 * user in, usually passes it through withFarm, and calls LabTests.antigenOrder. It then opens
 * OrderActivity and waits until the list holds the server's single item row. The helpers confirm,
 * pay and result follow the user's own path: the pay button, the pay mode dialog and its confirm
 * button, then the OrderResultActivity that was started. Assertions check what the screens show
 * and what the server recorded in LabApi.orders and the coupon queries.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import static com.SelmeLix.zhutaishi.TestSupport.next;
import static com.SelmeLix.zhutaishi.TestSupport.text;
import static com.SelmeLix.zhutaishi.checkTest.activity.LabTests.antigenOrder;
import static com.SelmeLix.zhutaishi.checkTest.activity.LabTests.await;
import static com.SelmeLix.zhutaishi.checkTest.activity.LabTests.click;
import static com.SelmeLix.zhutaishi.checkTest.activity.LabTests.idle;
import static com.SelmeLix.zhutaishi.checkTest.activity.LabTests.rows;
import static com.SelmeLix.zhutaishi.checkTest.activity.LabTests.send;
import static com.SelmeLix.zhutaishi.checkTest.activity.LabTests.signedIn;
import static com.SelmeLix.zhutaishi.checkTest.activity.LabTests.withFarm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.CouponApi;
import stubs.server.LabApi;
import stubs.server.StubServer;
import stubs.server.UserApi;

/** Confirm order, coupons in the order, invoices, WeChat pay, the result and the delivery code. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    @Before
    public void setUp() throws Exception {
        // Resetting the server first means LabApi.orders() holds only this test's orders. The
        // empty-orders assertions and the get(0) and get(1) lookups depend on that.
        StubServer.reset();
        // The WeChat test reads index 0 of this list as its own pay request, so the list must
        // start empty.
        WXStandIn.sent.clear();
        // The support library keeps one LocalBroadcastManager, bound to the first test's main looper.
        java.lang.reflect.Field instance = android.support.v4.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
        // setAccessible lets reflection write the field whatever its access modifier is.
        instance.setAccessible(true);
        // A null target writes the static field, so the next getInstance builds a fresh manager on
        // this test's looper.
        instance.set(null, null);
    }

    /** The order screen as the antigen screen opens it, once the server's answer is shown. */
    private static OrderActivity confirm() {
        // These extras are what the caller passes: instId "1001", testType "ky" and a float total
        // of 160. The screen still shows the total the server computes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class)
                .putExtra("instId", "1001").putExtra("testType", "ky").putExtra("priceSumOrder", 160f);
        // setup() drives the activity through create, start and resume, so its first request to
        // the server is already on its way.
        OrderActivity screen = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
        // One row means the server's answer has been bound to the list. Text assertions made
        // before that could read an empty screen.
        await("confirm order", () -> rows((ListView) screen.findViewById(R.id.listview_check)) == 1);
        return screen;
    }

    /** Pay button, then the pay mode dialog's option and its confirm button. */
    private static void pay(OrderActivity screen, int option) {
        click(screen, R.id.tv_pay);
        // The latest dialog is the pay mode dialog the click just opened. pay_option_3 leads to a
        // cash order (payType 现金) and pay_option_1 to WeChat pay.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(option).performClick();
        dialog.findViewById(R.id.pay_confirm).performClick();
        // Runs the queued main-looper work so the pay request has started before the caller awaits
        // its result.
        idle();
    }

    private static OrderResultActivity result(OrderActivity screen) throws Exception {
        // peek leaves the intent queued, so next(screen) can still take it and return the started
        // result screen.
        await("result screen", () -> shadowOf(screen).peekNextStartedActivity() != null && OrderResultActivity.class.getName()
                .equals(shadowOf(screen).peekNextStartedActivity().getComponent().getClassName()));
        return next(screen);
    }

    @Test
    public void showsTheItemsCountsAndPriceTheServerComputed() throws Exception {
        // Unlike the address test, this user goes through withFarm, and the farm's contact and
        // name appear on the screen.
        withFarm(signedIn("13800138201"));
        antigenOrder();
        OrderActivity screen = confirm();
        ListView list = screen.findViewById(R.id.listview_check);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("非洲猪瘟病原", text(row, R.id.name));
        // The row shows the unit price of 80.00 and a quantity of ×2, and 80 × 2 gives the 160.00
        // total shown below.
        assertEquals("80.00", text(row, R.id.price));
        assertEquals("×2", text(row, R.id.quantity));
        assertEquals("样品1 : 血清\n样品2 : 血清", text(row, R.id.order_detail));
        assertEquals("160.00", text(screen, R.id.text_end_price));
        assertEquals("联系人：张大牛", text(screen, R.id.text_contact_name));
        assertEquals("猪场名：大牛猪场", text(screen, R.id.text_company_name));
        // With no coupons sent to the user, the coupon row stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_coupon).getVisibility());
    }

    @Test
    public void withoutAnAddressPayingSendsToTheAddressScreen() throws Exception {
        // Without withFarm the user has no address, so the address-not-set row shows.
        signedIn("13800138202");
        antigenOrder();
        OrderActivity screen = confirm();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_address_not_set).getVisibility());
        click(screen, R.id.tv_pay);
        // The dialog's positive button leads to the address list instead of the pay mode dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_view_button_positive).performClick();
        assertEquals("com.SelmeLix.zhutaishi.mine.activity.AddressManageListActivity",
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // No order reaches the server when paying stops at the address dialog.
        assertTrue(LabApi.orders().isEmpty());
    }

    @Test
    public void couponsASalesmanSentLowerTheOrderAndCountAsUsed() throws Exception {
        JsonObject salesman = UserApi.addUser("13800138299", "abc123");
        String batch = CouponApi.allot(salesman.get("id").getAsString(), "1", 10, 50, 5, "2020-01-01", "2099-12-31");
        JsonObject user = signedIn("13800138203");
        withFarm(user);
        // Three coupons from the salesman's batch go to this user.
        CouponApi.sent(batch, user.get("id").getAsString(), 3);
        antigenOrder();
        OrderActivity screen = confirm();
        // The server applies the best single coupon by itself.
        assertEquals("150.00", text(screen, R.id.text_end_price));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_coupon).getVisibility());

        click(screen, R.id.ll_coupon);
        // The chooser's intent is kept before next() takes it, because receiveResult must be given
        // the same request.
        Intent chooseIntent = shadowOf(screen).peekNextStartedActivity();
        CouponUseInOrderActivity choose = next(screen);
        ListView coupons = choose.findViewById(R.id.list_coupon);
        await("coupons", () -> rows(coupons) == 1);
        // The count starts at 1, and two taps on plus bring it to the user's 3 coupons.
        for (int i = 0; i < 2; i++) {
            coupons.getAdapter().getView(0, null, coupons).findViewById(R.id.order_coupon_plus).performClick();
        }
        assertEquals("3", text(coupons.getAdapter().getView(0, null, coupons), R.id.order_coupon_num));
        // The footer saves the choice and finishes the chooser with its result.
        choose.footerView.performClick();
        await("coupons saved", choose::isFinishing);
        // Robolectric does not pass results between activities, so the chooser's result is handed
        // to the order screen here.
        shadowOf(screen).receiveResult(chooseIntent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        // 160 − 3 × 10 = 130.
        assertEquals("130.00", text(screen, R.id.text_end_price));
        JsonObject info = JsonParser.parseString(send("get", "app_api/order/v2/getConfirmOrderInfo",
                "instId", "1001", "testType", "ky", "couponStatus", "1")).getAsJsonObject().getAsJsonObject("data");
        assertEquals(30, info.get("reducePrice").getAsInt());

        pay(screen, R.id.pay_option_3);
        result(screen);
        // couponStatus "3" lists used coupons. After paying, all 3 coupons show as used.
        JsonObject used = JsonParser.parseString(send("get", "app_api/coupon/v1/myCoupons", "couponStatus", "3"))
                .getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(3, used.get("count").getAsInt());
        assertEquals(30, LabApi.orders().get(0).get("priceReduce").getAsInt());
    }

    @Test
    public void asksForAnInvoiceOfEachType() throws Exception {
        withFarm(signedIn("13800138204"));
        antigenOrder();
        OrderActivity person = confirm();
        // The invoice box is checked by default, so the first order asks for a personal invoice,
        // invoiceTitle "1".
        assertTrue(((android.widget.CheckBox) person.findViewById(R.id.check_need_invoice)).isChecked());
        pay(person, R.id.pay_option_3);
        result(person);

        antigenOrder();
        OrderActivity company = confirm();
        // The company radio button switches to a company invoice, invoiceTitle "2", which needs a
        // title and an identification code.
        click(company, R.id.radio_company);
        ((EditText) company.findViewById(R.id.edit_invoice_title)).setText("大牛农牧有限公司");
        ((EditText) company.findViewById(R.id.edit_identification_code)).setText("9141010012");
        click(company, R.id.tv_pay);
        // A 10-character code is refused, and no pay dialog opens.
        assertEquals("亲，单位纳税识别号位数为15-20字", ShadowToast.getTextOfLatestToast());
        ((EditText) company.findViewById(R.id.edit_identification_code)).setText("91410100MA12345678");
        pay(company, R.id.pay_option_3);
        result(company);

        // The personal order was placed first, so it is at index 0 and the company order at index
        // 1.
        List<JsonObject> orders = LabApi.orders();
        assertEquals("1", orders.get(0).get("isInvoice").getAsString());
        assertEquals("1", orders.get(0).get("invoiceTitle").getAsString());
        assertEquals("张大牛", orders.get(0).get("personalName").getAsString());
        assertEquals("2", orders.get(1).get("invoiceTitle").getAsString());
        assertEquals("大牛农牧有限公司", orders.get(1).get("companyName").getAsString());
        assertEquals("91410100MA12345678", orders.get(1).get("identificationCode").getAsString());
        assertEquals("现金", orders.get(1).get("payType").getAsString());
    }

    @Test
    public void weChatPayIsUnpaidUntilTheTestSaysPaid() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installing a package named com.tencent.mm lets the app see WeChat as present, so
        // pay_option_1 can send a pay request.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        withFarm(signedIn("13800138205"));
        antigenOrder();
        OrderActivity screen = confirm();
        pay(screen, R.id.pay_option_1);
        await("pay request", () -> !WXStandIn.sent.isEmpty());
        BaseReq req = WXStandIn.sent.get(0);
        // The prepayId is kept so the same payment can be marked paid on the server later.
        String prepayId = ((PayReq) req).prepayId;

        // WeChat answers unpaid: no order is made and the order screen stays.
        Robolectric.buildActivity(WXEntryActivity.class, WXStandIn.deliverPay(screen, false)).setup();
        LabTests.await("the answer handled", () -> true);
        // The one activity recorded from the order screen is WXEntryActivity. The null after it
        // shows that no result screen followed the unpaid answer.
        assertEquals(WXEntryActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(LabApi.orders().isEmpty());

        // Paid: WeChat tells the server, and the app's query finds it paid.
        LabApi.weChatPaid(prepayId);
        Robolectric.buildActivity(WXEntryActivity.class, WXStandIn.deliverPay(screen, true)).setup();
        OrderResultActivity done = result(screen);
        assertEquals("微信", text(done, R.id.text_payment_type));
        JsonObject order = LabApi.orders().get(0);
        // The result screen shows the order number the server gave the order.
        assertEquals(order.get("orderNo").getAsString(), text(done, R.id.text_order_no_result));
        assertEquals("已支付", order.get("payState").getAsString());
        assertEquals("160.00", text(done, R.id.text_price_result));
    }

    @Test
    public void theDeliveryCodeOfTheSamplesIsStored() throws Exception {
        withFarm(signedIn("13800138206"));
        antigenOrder();
        OrderActivity screen = confirm();
        pay(screen, R.id.pay_option_3);
        OrderResultActivity done = result(screen);
        click(done, R.id.wuLiuBtn);
        WuLiuInfoActivity delivery = next(done);
        EditText number = delivery.findViewById(R.id.edittext_express_number);
        number.setText("SF123");
        click(delivery, R.id.tv_sendExpress);
        // Five characters are refused because at least 10 are needed. The 12-character number is
        // accepted.
        assertEquals("亲，物流单号最少为10位哦", ShadowToast.getTextOfLatestToast());
        number.setText("SF1234567890");
        click(delivery, R.id.tv_sendExpress);
        await("saved", () -> shadowOf(delivery).peekNextStartedActivity() != null);
        // After saving, the delivery screen starts an activity whose "flag" extra names the result
        // screen.
        assertEquals("OrderResultActivity", shadowOf(delivery).getNextStartedActivity().getStringExtra("flag"));
        JsonObject order = LabApi.orders().get(0);
        // The server stores the delivery mode 快递 along with the number.
        assertEquals("快递", order.get("deliveryMode").getAsString());
        assertEquals("SF1234567890", order.get("expressNo").getAsString());
    }

    @Test
    public void thePayDialogShowsThePriceAfterACouponIsChosen() throws Exception {
        withFarm(signedIn("13800138207"));
        antigenOrder();
        OrderActivity screen = confirm();
        click(screen, R.id.tv_pay);
        // The text helper is given the dialog's decor view to find the price label inside the
        // dialog window.
        assertEquals("¥ 160.00", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.pay_price));
        // Cancelling closes the dialog so the next click opens a fresh one.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_pay).performClick();

        click(screen, R.id.ll_coupon);
        // The chooser's answer is made up directly, a reduction of 10.0, without running the
        // chooser.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                new Intent().putExtra("reducePrice", 10.0));
        click(screen, R.id.tv_pay);
        // 160 − 10 = 150, so the dialog shows the reduced price and not the one from before.
        assertEquals("¥ 150.00", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.pay_price));
    }
}
