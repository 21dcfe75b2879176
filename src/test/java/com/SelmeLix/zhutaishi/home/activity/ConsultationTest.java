/*
 * Drives the consultation record screen end to end against the stub HTTP and chat servers. The
 * first test creates a farmer's question and a vet's answer over HTTP, binds a hand-built
 * ChatService so the app is online as the farmer, then opens the record. It then sends a text, a
 * three-second voice clip and an album picture, and injects the vet's reply through a second
 * WebSocket client. It ends by adopting that reply and checking the stored question. The second
 * test opens a question id that was never created and expects the screen to close. Network results
 * are polled with waitUntil rather than asserted at once.
 */
package com.SelmeLix.zhutaishi.home.activity;

import static com.SelmeLix.zhutaishi.TestSupport.storageReady;
import static com.SelmeLix.zhutaishi.TestSupport.waitUntil;
import static com.SelmeLix.zhutaishi.home.HomeTestSupport.albumPicture;
import static com.SelmeLix.zhutaishi.home.HomeTestSupport.answered;
import static com.SelmeLix.zhutaishi.home.HomeTestSupport.asked;
import static com.SelmeLix.zhutaishi.home.HomeTestSupport.click;
import static com.SelmeLix.zhutaishi.home.HomeTestSupport.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.common.utils.VoiceRecorder;
import com.SelmeLix.zhutaishi.service.ChatService;
import com.google.gson.JsonObject;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_17;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import stubs.server.ChatServer;
import stubs.server.HomeApi;
import stubs.server.StubServer;
import stubs.server.UserApi;

/** The consultation: the farmer answers the vet with text, a voice clip and a picture, the vet replies, the farmer adopts. */
@RunWith(RobolectricTestRunner.class)
public class ConsultationTest {
    /**
     * The application is used both to build intents and, through its shadow, to route bindService
     * calls to the hand-built ChatService.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Only the first test opens the vet's socket; it stays null otherwise, which is why tearDown
     * checks it before closing so no connection outlives a test.
     */
    private WebSocketClient vetApp;

    @Before
    public void setUp() throws Exception {
        // Both stubs are reset so users, questions and chat state from an earlier test cannot
        // satisfy a later test's waitUntil conditions.
        StubServer.reset();
        ChatServer.reset();
        // The audio permission is passed because the voice step presses the record button.
        storageReady(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        if (vetApp != null) vetApp.close();
    }

    /** The vet's app online on the chat server, as the vet. */
    private WebSocketClient vetOnline(JsonObject vet) throws Exception {
        // The vet's identity is a small JSON object with token and user id, URL-encoded into the
        // socket path so the chat server knows who connected.
        String who = "{\"token\":\"" + vet.get("token").getAsString() + "\",\"fromUserId\":\"" + vet.get("id").getAsString() + "\"}";
        // Draft_17 selects the standard RFC 6455 handshake of the Java-WebSocket client, and the
        // host comes from the chat.host system property.
        WebSocketClient client = new WebSocketClient(new URI("ws://" + System.getProperty("chat.host") + ":" + ChatServer.PORT + "/"
                + URLEncoder.encode(who, "utf-8")), new Draft_17()) {
            // All four callbacks are empty because the vet's client only sends; every result is
            // read from the farmer's screen or the stub servers.
            @Override
            public void onOpen(ServerHandshake handshake) {
            }

            @Override
            public void onMessage(String message) {
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception ex) {
            }
        };
        // connectBlocking waits for the handshake, so the send that follows does not go to a
        // socket that is still opening.
        client.connectBlocking();
        return client;
    }

    /**
     * Counts the screen's messages whose type string matches; after the vet's question and one
     * typed text, count(screen, "1") is 2.
     */
    private static int count(AskIllnessRecordActivity screen, String type) {
        int n = 0;
        for (int i = 0; i < screen.messageList.size(); i++) {
            if (type.equals(screen.messageList.get(i).getMessageType())) n++;
        }
        return n;
    }

    @Test
    public void answersWithTextVoiceAndPictureThenAdopts() throws Exception {
        JsonObject farmer = signedIn("13800138401");
        JsonObject vet = UserApi.addUser("13800138402", "abc123");
        String vetId = vet.get("id").getAsString();
        // The question and the vet's answer exist before the screen opens, so the record loads
        // with exactly one message.
        String problemId = asked(farmer, "哺乳仔猪", "拉稀，精神差");
        answered(vet, problemId, "是否有呕吐？");

        // The chat service the screen binds to, connected to the chat server as the farmer.
        ChatService chat = Robolectric.buildService(ChatService.class).create().get();
        // The binding must be registered before the activity is built, or the screen's bindService
        // would not receive this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ChatService.class), chat.onBind(new Intent()));
        // Uses the session id that signedIn stored, which is the id the chat service connects
        // with.
        waitUntil("farmer online", () -> ChatServer.isOnline(UserSession.getInstance().getUserId()));

        // problemId selects the question and commentUserId the vet whose thread is shown.
        Intent open = new Intent(app, AskIllnessRecordActivity.class).putExtra("problemId", problemId).putExtra("commentUserId", vetId);
        AskIllnessRecordActivity screen = Robolectric.buildActivity(AskIllnessRecordActivity.class, open).setup().get();
        waitUntil("vet's question shown", () -> screen.messageList.size() == 1);
        // The subtitle is the stage in 【】 followed by the description given to asked.
        assertEquals("【哺乳仔猪】拉稀，精神差", screen.headerSubtitleView.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.list_container).getVisibility());

        // Text.
        ((EditText) screen.findViewById(R.id.edit_text)).setText("没有呕吐");
        click(screen.findViewById(R.id.btn_send));
        // The text is both added to the list and relayed; the relay is checked on the chat
        // server's side for the vet's id, since the vet is not connected yet.
        waitUntil("text stored and shown", () -> count(screen, "1") == 2);
        waitUntil("text relayed to the vet", () -> ChatServer.kept(vetId) == 1);

        // A voice clip: the recorder writes nothing under Robolectric, so the clip is put where it records.
        click(screen.findViewById(R.id.btn_toggle));
        // btn_toggle switched the input to voice mode, so the record button must now be visible.
        View voice = screen.findViewById(R.id.btn_voice_record);
        assertEquals(View.VISIBLE, voice.getVisibility());
        long t = SystemClock.uptimeMillis();
        voice.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The file is written while the button is held, at the recorder's own path; the bytes
        // begin with the AMR header, and ISO-8859-1 turns each character into one byte.
        Files.write(new File(VoiceRecorder.getInstance(null).getFilePath()).toPath(), "#!AMR\n0123456789".getBytes("ISO-8859-1"));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        // Advancing the clock three seconds and releasing at t + 3000 makes the clip three seconds
        // long, which is the voiceTime checked below.
        voice.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 10, 10, 0));
        // The last message must become an http address ending in .amr, meaning the uploaded URL
        // has replaced the local path.
        waitUntil("voice clip stored", () -> count(screen, "3") == 1 && screen.messageList.get(screen.messageList.size() - 1)
                .getMessage().endsWith(".amr") && screen.messageList.get(screen.messageList.size() - 1).getMessage().startsWith("http"));
        // Stored comments are in order: 0 is the vet's question, 1 the text, 2 the voice clip.
        assertEquals(3, HomeApi.comments(problemId).get(2).get("voiceTime").getAsInt());
        // Played: its bubble animates while the clip plays.
        ListView list = screen.findViewById(R.id.list_view);
        // The adapter position adds the list's header count, so this builds the row of the last
        // message, the clip.
        View clip = list.getAdapter().getView(list.getHeaderViewsCount() + screen.messageList.size() - 1, null, list);
        click(clip.findViewById(R.id.voice_panner));
        // A running AnimationDrawable behind the voice icon is how the bubble shows that playback
        // started.
        assertTrue(((AnimationDrawable) clip.findViewById(R.id.iv_voice).getBackground()).isRunning());

        // A picture from the album.
        click(screen.findViewById(R.id.btn_image));
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // The album pick's result is fed back with a copy of one of the app's PNGs on external
        // storage.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, albumPicture("7", Environment.getExternalStorageDirectory()));
        waitUntil("picture stored and shown", () -> count(screen, "2") == 1);
        // Comment 3 is the picture, and its stored picUrl must lie under the upload/pic path.
        assertTrue(HomeApi.comments(problemId).get(3).get("picUrl").getAsString().startsWith("upload/pic/3/"));

        // The vet answers; the vet's app tells the farmer's through the chat server.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        // The ActivityManager is made to report the record screen as the top activity before the
        // vet's message arrives.
        top.topActivity = new ComponentName(app, AskIllnessRecordActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        // The answer is stored over HTTP first, then the chat message below announces it to the
        // farmer's app.
        answered(vet, problemId, "喂口服补液盐，三天后复查");
        vetApp = vetOnline(vet);
        // The message carries sender, recipient, question id (qid), type, text and a message id,
        // addressed to the farmer.
        vetApp.send("{\"fromUserId\":\"" + vetId + "\",\"toUserId\":\"" + farmer.get("id").getAsString() + "\",\"qid\":\"" + problemId
                + "\",\"messageType\":\"1\",\"message\":\"喂口服补液盐，三天后复查\",\"messageId\":\"v1\"}");
        waitUntil("vet's answer shown", () -> "喂口服补液盐，三天后复查".equals(screen.messageList.get(screen.messageList.size() - 1).getMessage()));

        // Adopting the answer closes the question.
        assertEquals(View.VISIBLE, screen.footerTitleView.getVisibility());
        // The footer title is the adopt control; clicking it should swap the title for the footer
        // image.
        click(screen.footerTitleView);
        waitUntil("adopted", () -> screen.footerImage.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.footerTitleView.getVisibility());
        List<JsonObject> comments = HomeApi.comments(problemId);
        // The vet's first answer, comment 0, is the one marked adopted, and the question's status
        // field changes.
        assertEquals("1", comments.get(0).get("isAdopt").getAsString());
        assertEquals("4", HomeApi.record("problems", problemId).get("problemStatus").getAsString());
        // The service was created by hand, so the test destroys it itself.
        chat.onDestroy();
    }

    @Test
    public void aDeletedQuestionClosesTheRecord() throws Exception {
        // No question is created here, so after the reset the stub has nothing stored under id
        // "404".
        JsonObject farmer = signedIn("13800138403");
        ChatService chat = Robolectric.buildService(ChatService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ChatService.class), chat.onBind(new Intent()));
        waitUntil("farmer online", () -> ChatServer.isOnline(farmer.get("id").getAsString()));
        AskIllnessRecordActivity screen = Robolectric.buildActivity(AskIllnessRecordActivity.class,
                new Intent(app, AskIllnessRecordActivity.class).putExtra("problemId", "404")).setup().get();
        // The screen finishes on its own, shows the deleted-question toast and sets RESULT_OK.
        waitUntil("closed", screen::isFinishing);
        assertEquals("该问题已被删除,无法回答", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        chat.onDestroy();
    }
}
