/*
 * Tests the chat service against the stub chat server. One test shows that a message sent while
 * the user was offline, and kept by the server, is delivered once the service connects. It then
 * appears as a notification and as a chat-list record. The other test checks the heartbeat alarm's
 * interval, drops the connection on the server, and fires the alarm. It then feeds the restart
 * intent back into the service and expects a reconnection. The setup signs in a fresh user, whose
 * id both tests share.
 */
package com.SelmeLix.zhutaishi.service;

import static com.SelmeLix.zhutaishi.TestSupport.waitUntil;
import static com.SelmeLix.zhutaishi.message.MessageTestSupport.freshPhone;
import static com.SelmeLix.zhutaishi.message.MessageTestSupport.runStartedService;
import static com.SelmeLix.zhutaishi.message.MessageTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.SelmeLix.zhutaishi.app.MainActivity;
import com.SelmeLix.zhutaishi.common.chat.ChatRecordDao;
import com.SelmeLix.zhutaishi.message.ChatPeerAccess;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import stubs.server.ChatServer;
import stubs.server.UserApi;

/** The chat service: what was missed arrives on connecting; the heartbeat alarm reconnects. */
@RunWith(RobolectricTestRunner.class)
public class ChatServiceTest {
    /**
     * Id of the user signed in by setUp, used to query the stub server.
     */
    String me;

    @Before
    public void setUp() throws Exception {
        freshPhone();
        me = signIn("13800000001");
    }

    @Test
    public void messageSentWhileOfflineArrivesOnConnecting() throws Exception {
        // The peer sends while this user is offline, so the server keeps exactly one message for
        // them.
        String peerId = UserApi.addUser("13800000002", "123456").get("id").getAsString();
        JSONObject sent = ChatPeerAccess.send(peerId, me, "1", "明天来看猪场");
        waitUntil("kept for me", () -> ChatServer.kept(me) == 1);

        // Setting up the main screen starts the service; the helper then runs the started service.
        Robolectric.buildActivity(MainActivity.class).setup();
        runStartedService();
        // The kept count falling to 0 shows the server has handed the message over.
        waitUntil("delivered", () -> ChatServer.kept(me) == 0);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil("notified", () -> shadowOf(nm).getAllNotifications().size() == 1);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // The notification text is the sender's nickname, a colon, then the message.
        assertEquals(sent.getString("fromNickName") + ":明天来看猪场", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Kept as an unread conversation of the chat list, as a message that arrives live.
        waitUntil("in the chat list", () -> ChatRecordDao.getLatestRecords(me).size() == 1);
        assertEquals("明天来看猪场", ChatRecordDao.getLatestRecords(me).get(0).getMessage());
    }

    @Test
    public void heartbeatAlarmRestartsADroppedConnection() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        ServiceController<ChatService> service = runStartedService();
        waitUntil("connected", () -> ChatServer.isOnline(me));
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // The heartbeat repeats every 301000 ms, which is 301 seconds.
        assertEquals(301000L, alarm.getIntervalMs());

        ChatServer.drop(me);
        // Waits until the client itself sees the closed connection; firing the alarm earlier would
        // test nothing.
        waitUntil("dropped", () -> service.get().client.getConnection().isClosed());
        // Fires the alarm's pending intent and idles the main looper so its receiver runs and
        // requests a restart of the service.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ChatService.class.getName(), restart.getComponent().getClassName());
        // Robolectric does not run the requested start by itself, so the test delivers the intent
        // with start id 2.
        service.withIntent(restart).startCommand(0, 2);
        waitUntil("reconnected", () -> ChatServer.isOnline(me));
    }
}
