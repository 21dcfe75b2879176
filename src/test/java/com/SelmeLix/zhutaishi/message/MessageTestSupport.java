package com.SelmeLix.zhutaishi.message;

import static com.SelmeLix.zhutaishi.TestSupport.storageReady;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.app.MainActivity;
import com.SelmeLix.zhutaishi.common.chat.ChatRecordDao;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.service.ChatService;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubs.server.ChatServer;
import stubs.server.StubServer;
import stubs.server.UserApi;

/** What the message and chat tests share: a fresh server and phone, a signed-in user, the tab. */
public final class MessageTestSupport {
    private MessageTestSupport() {
    }

    /** Empty servers, an SD card with the storage permission, an empty chat database. */
    public static void freshPhone() throws Exception {
        // Servers are reset first and the chat database is emptied last, so no earlier test's data
        // reaches the next one.
        StubServer.reset();
        ChatServer.reset();
        storageReady(Manifest.permission.RECORD_AUDIO);
        ChatRecordDao.deleteAll();
    }

    /** A user who signed in earlier: the session holds the id and the token the server knows. */
    public static String signIn(String mobile) {
        JsonObject user = UserApi.addUser(mobile, "123456");
        String id = user.get("id").getAsString();
        // The server record and the session get the same token, e.g. id 7 gives "tok7", so
        // requests made with the session token match this user.
        user.addProperty("token", "tok" + id);
        UserSession.getInstance().setUserId(id);
        UserSession.getInstance().setToken("tok" + id);
        UserSession.getInstance().setLoginName(user.get("nickName").getAsString());
        return id;
    }

    public static MessageFragment openMessageTab(MainActivity main) {
        main.findViewById(R.id.tab_message).performClick();
        // Lets the fragment transaction started by the click commit. Without it the lookup below
        // can find nothing.
        shadowOf(Looper.getMainLooper()).idle();
        return (MessageFragment) main.getSupportFragmentManager().findFragmentByTag("fragment4");
    }

    /** Runs the ChatService the app asked to start, as the system would. */
    public static ServiceController<ChatService> runStartedService() {
        Intent started;
        do {
            // Other services started on the way are skipped. The assertion fails once the queue
            // runs out without a ChatService.
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull("ChatService was not started", started);
        } while (!ChatService.class.getName().equals(started.getComponent().getClassName()));
        // Passes the started intent through create and one start command (flags 0, startId 1), as
        // the system would.
        return Robolectric.buildService(ChatService.class, started).create().startCommand(0, 1);
    }
}
