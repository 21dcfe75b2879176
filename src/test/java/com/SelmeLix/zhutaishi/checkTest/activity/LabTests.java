package com.SelmeLix.zhutaishi.checkTest.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.SelmeLix.zhutaishi.common.net.HttpManager;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import stubs.server.Store;
import stubs.server.UserApi;

/** Shared steps of the lab-test tests: a signed-in farmer, clicks, list rows. */
final class LabTests {
    private LabTests() {
    }

    /** A registered user whose id and token the app holds, as after a login. */
    static JsonObject signedIn(String mobile) {
        JsonObject user = UserApi.addUser(mobile, "abc123");
        synchronized (Store.class) {
            // The server record gets the same token that UserSession holds below, so the app's
            // requests count as this user's.
            user.addProperty("token", "t" + mobile);
        }
        UserSession.getInstance().setUserId(user.get("id").getAsString());
        UserSession.getInstance().setToken("t" + mobile);
        return user;
    }

    /** The user's farm address, as the mine screens save it. */
    static void withFarm(JsonObject user) {
        synchronized (Store.class) {
            JsonObject farm = new JsonObject();
            farm.addProperty("farmId", "f" + user.get("id").getAsString());
            farm.addProperty("contactUser", "张大牛");
            farm.addProperty("contactMobile", user.get("userMobile").getAsString());
            farm.addProperty("farmName", "大牛猪场");
            farm.addProperty("farmArea", "河南省-郑州市-金水区");
            farm.addProperty("farmAddress", "幸福路1号");
            user.add("farm", farm);
        }
    }

    /** Sends a request as the app does (its HTTP client, the signed-in user's token), returning the reply text. */
    static String send(String method, String path, String... keysAndValues) throws Exception {
        Map<String, String> params = new HashMap<>();
        // Arguments come in key, value pairs; an odd count throws, and a repeated key keeps the
        // last value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        String url = "http://api.service.example/" + path;
        // Any method other than "post" is sent as a GET.
        return "post".equals(method) ? HttpManager.getInstance().post(url, params) : HttpManager.getInstance().get(url, params, null);
    }

    /** An antigen order of two serum samples of 非洲猪瘟病原 (80 each) at lab 1001, with its sampling details. */
    static void antigenOrder() throws Exception {
        send("post", "app_api/order/v2/createRedisOrderItemAll", "instId", "1001", "testType", "ky",
                "testItemIds", "ky100101", "itemCount", "1", "sampleCount", "2", "testTotalPrice", "160.0",
                "samplingTime", "2024-05-06", "illDetail",
                "[{\"id\":\"ky100101\",\"testCount\":2,\"sampleDetails\":[{\"id\":\"样品1\",\"sampleType\":\"血清\"},"
                        + "{\"id\":\"样品2\",\"sampleType\":\"血清\"}]}]");
        // The sampling details go after the order items, as a second request for the same lab and
        // type.
        send("post", "app_api/order/v2/addSampleTime", "labUserId", "1001", "testItemType", "ky",
                "sampleDate", "2024-05-06", "farmLevel", "父母代场", "healthDescribe", "", "healthPics", "",
                "farmImmuneIds", "");
    }

    static <T extends Activity> T start(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // Same pairing rule as send; every extra is a string.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void idle() {
        // Runs only main-looper tasks due now; delayed ones wait for await's clock steps.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for work on other threads (network replies) while letting the main looper's clock run,
     * so timers and layout passes happen too.
     */
    static void await(String what, java.util.function.BooleanSupplier condition) {
        // A real-time limit of 15 seconds, not looper time.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Moves the looper clock 100 ms each round, so posted timers and delayed work run too.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                org.junit.Assert.fail("timed out waiting for " + what);
            }
            try {
                // Gives the network threads real time to reply.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                // On interrupt it returns without failing, even if the condition never held.
                return;
            }
        }
    }

    /** Taps row position (not counting header rows) of a list or grid. */
    static void tapRow(AdapterView<?> list, int position) {
        int headers = list instanceof android.widget.ListView ? ((android.widget.ListView) list).getHeaderViewsCount() : 0;
        // Positions count from the first data row; header rows are added back for the click.
        list.performItemClick(null, position + headers, position + headers);
        idle();
    }

    static int rows(AdapterView<?> list) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        int headers = list instanceof android.widget.ListView ? ((android.widget.ListView) list).getHeaderViewsCount()
                + ((android.widget.ListView) list).getFooterViewsCount() : 0;
        // A missing adapter counts as no rows; headers and footers are never counted, and a grid
        // has neither.
        return adapter == null ? 0 : adapter.getCount() - headers;
    }
}
