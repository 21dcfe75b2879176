/*
 * Runs a whole chat between the app's signed-in user and a second user, whose phone is a ChatPeer
 * socket, with both going through the stub chat server. setUp empties the servers and chat
 * database and signs in. The test then starts MainActivity and ChatService, waits until the server
 * sees the user online, and goes through the steps in order. An incoming text is listed unread,
 * the chat is opened from its row, and a text, a gallery picture and a voice clip are sent and
 * read off the peer's queue. It ends by checking the stored records, the list line and a saved
 * incoming clip.
 */
package com.SelmeLix.zhutaishi.message;

import static com.SelmeLix.zhutaishi.TestSupport.galleryPicture;
import static com.SelmeLix.zhutaishi.TestSupport.picture;
import static com.SelmeLix.zhutaishi.TestSupport.waitUntil;
import static com.SelmeLix.zhutaishi.message.MessageTestSupport.freshPhone;
import static com.SelmeLix.zhutaishi.message.MessageTestSupport.openMessageTab;
import static com.SelmeLix.zhutaishi.message.MessageTestSupport.runStartedService;
import static com.SelmeLix.zhutaishi.message.MessageTestSupport.signIn;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.app.MainActivity;
import com.SelmeLix.zhutaishi.common.chat.ChatRecordDao;
import com.SelmeLix.zhutaishi.common.utils.VoiceRecorder;
import com.SelmeLix.zhutaishi.message.activity.IMchatActivity;
import com.SelmeLix.zhutaishi.message.entity.ChatMsgData;
import com.SelmeLix.zhutaishi.service.ChatService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import stubs.server.ChatServer;
import stubs.server.UserApi;

/** Two users chat through the chat server: text, a picture and a voice clip. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    String me;

    @Before
    public void setUp() throws Exception {
        // Empties both stub servers and the chat database before the user is registered, so the
        // counts of one row and four records below start from zero.
        freshPhone();
        me = signIn("13800000001");
    }

    @Test
    public void twoUsersSendTextPictureAndVoice() throws Exception {
        // The second user exists only on the server; its messages carry the nickname 养殖户 plus its
        // id, which the chat row below expects.
        String peerId = UserApi.addUser("13800000002", "123456").get("id").getAsString();
        ChatPeer peer = new ChatPeer(peerId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Takes the ChatService intent that MainActivity asked to start and runs it; the server
        // only sees this user after that, hence the wait.
        ServiceController<ChatService> service = runStartedService();
        waitUntil("connected", () -> ChatServer.isOnline(me));
        MessageFragment tab = openMessageTab(main);

        // The other user writes first: stored unread, listed with the last message and the count.
        peer.send(peer.message(me, "1", "你好，猪咳嗽怎么办").toString());
        ListView chats = tab.chatListView;
        waitUntil("chat row", () -> chats.getAdapter().getCount() == 1);
        View row = chats.getAdapter().getView(0, null, chats);
        // The first incoming message gives one conversation row whose content reads nickname,
        // colon, text, with an unread badge of 1.
        assertEquals("养殖户" + peerId + ": 你好，猪咳嗽怎么办", ((TextView) row.findViewById(R.id.item_content)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.item_unread)).getText().toString());
        // Waits until ChatServer.kept reports nothing held for this user before the chat is
        // opened.
        waitUntil("receipt", () -> ChatServer.kept(me) == 0);

        // Opening the chat from its row; the screen binds the running service.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ChatService.class),
                service.get().onBind(new Intent()));
        // Because the running service is registered for binding above, the chat screen's
        // bindService gets that same service; the click only records the IMchatActivity intent, so
        // the screen is built from it by hand.
        chats.performItemClick(row, 0, 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(IMchatActivity.class.getName(), open.getComponent().getClassName());
        IMchatActivity chat = Robolectric.buildActivity(IMchatActivity.class, open).setup().get();
        ListView history = chat.findViewById(R.id.message_lswechat);
        // Header and footer views are subtracted so only messages count, here just the peer's
        // first text.
        assertEquals(1, history.getAdapter().getCount() - history.getHeaderViewsCount() - history.getFooterViewsCount());

        EditText input = chat.findViewById(R.id.et_sendmessage);
        input.setText("先量一下体温");
        chat.findViewById(R.id.bchat_send).performClick();
        // next() fails if nothing reaches the peer within five seconds, so each send is checked in
        // sending order.
        JSONObject text = new JSONObject(peer.next());
        assertEquals("1", text.getString("messageType"));
        assertEquals("先量一下体温", text.getString("message"));
        assertEquals(me, text.getString("fromUserId"));

        // A picture from the gallery.
        File picture = picture(new File(Environment.getExternalStorageDirectory(), "DCIM/pig.png"), Bitmap.CompressFormat.PNG);
        // The image button starts a picker for a result; the test answers with a URI for the PNG
        // it wrote, then idles the main looper so the queued send runs.
        chat.findViewById(R.id.bchat_image).performClick();
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(galleryPicture(picture)));
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject image = new JSONObject(peer.next());
        assertEquals("2", image.getString("messageType"));
        assertTrue(image.getString("message").endsWith(".png"));
        // The body is a URL, and the first four downloaded bytes must be the PNG header, so the
        // server holds the real file.
        assertArrayEquals(Arrays.copyOf(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, 4), Arrays.copyOf(download(image.getString("message")), 4));

        // A voice clip: hold the button, the microphone records, let go after three seconds.
        chat.findViewById(R.id.btn_chatting_voice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View record = chat.findViewById(R.id.btn_audio_record);
        record.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Arrays.copyOf pads with zeros to 400 bytes; they are written to the recorder's file path
        // after ACTION_DOWN so the uploaded clip has known content.
        byte[] amr = Arrays.copyOf("#!AMR\n".getBytes(), 400);
        Files.write(new File(VoiceRecorder.getInstance(null).getFilePath()).toPath(), amr);
        // Three seconds of main looper time pass between press and release, which the app reports
        // as voiceTime 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        record.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        JSONObject voice = new JSONObject(peer.next());
        assertEquals("3", voice.getString("messageType"));
        assertTrue(voice.getString("message").endsWith(".amr"));
        assertEquals(3, voice.getInt("voiceTime"));
        assertArrayEquals(amr, download(voice.getString("message")));

        // All four are in the chat database, and the chat list shows the last one.
        String relation = open.getStringExtra("relation");
        // Four records: the peer's text and the three sent from the app.
        waitUntil("stored", () -> ChatRecordDao.getPagedRecords(relation, 1, 30).size() == 4);
        ArrayList<String> types = new ArrayList<>();
        // The query returns newest first; add(0, ...) reverses it so the list reads in sending
        // order.
        for (ChatMsgData m : ChatRecordDao.getPagedRecords(relation, 1, 30)) types.add(0, m.getMessageType());
        assertEquals(Arrays.asList("1", "1", "2", "3"), types);
        assertEquals(4, history.getAdapter().getCount() - history.getHeaderViewsCount() - history.getFooterViewsCount());
        // Reloaded by hand so row 0 shows the last message, an outgoing voice clip, as the fixed
        // label 发出语音.
        tab.refreshData();
        row = chats.getAdapter().getView(0, null, chats);
        assertEquals("发出语音", ((TextView) row.findViewById(R.id.item_content)).getText().toString());

        // A voice clip the other user sends is downloaded and stored with its local file.
        byte[] clip = Arrays.copyOf("#!AMR\nreply".getBytes(), 300);
        // The clip goes as a binary frame; the next text the server sends back to the peer becomes
        // the body of a type-3 message.
        peer.send(clip);
        peer.send(peer.message(me, "3", peer.next()).toString());
        waitUntil("voice stored", () -> ChatRecordDao.getPagedRecords(relation, 1, 30).size() == 5);
        // Index 0 is the newest record; its message field is a local file path whose bytes must
        // equal the clip.
        ChatMsgData received = ChatRecordDao.getPagedRecords(relation, 1, 30).get(0);
        assertEquals(peerId, received.getFromUserId());
        assertArrayEquals(clip, Files.readAllBytes(new File(received.getMessage()).toPath()));
        waitUntil("listed", () -> chats.getAdapter().getCount() == 1
                && "对方发来一段语音".equals(((TextView) chats.getAdapter().getView(0, null, chats).findViewById(R.id.item_content)).getText().toString()));
    }

    /**
     * try-with-resources closes the stream even when reading fails.
     */
    private static byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
