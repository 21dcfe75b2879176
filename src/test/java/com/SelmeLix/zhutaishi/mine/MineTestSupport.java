package com.SelmeLix.zhutaishi.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.google.gson.JsonObject;

import stubs.server.UserApi;

/** Shared steps of the accounts and mine tests: a signed-in user, typing, clicking. */
public final class MineTestSupport {
    private MineTestSupport() {
    }

    /** A registered user whose id and token the app holds, as after a login. */
    public static JsonObject signedIn(String mobile) {
        // The token is read from the server's record, so the session holds exactly what the server
        // issued.
        JsonObject user = UserApi.addUser(mobile, "abc123");
        UserSession.getInstance().setUserId(user.get("id").getAsString());
        UserSession.getInstance().setToken(user.get("token").getAsString());
        UserSession.getInstance().setUserMobile(mobile);
        return user;
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // Runs the work the click posted to the main thread. Replies from background requests
        // still need waitUntil.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
