/*
 * Tests the web-based question list. It loads a page into a WebView, and the page calls the
 * activity through a JavaScript interface named zts. A farmer's question answered by a vet is
 * opened through that interface as its consultation record, with the chat service bound as in the
 * consultation tests. With the session's user id cleared, the asking call instead shows a toast
 * and starts the login screen.
 */
package com.SelmeLix.zhutaishi.home.activity;

import static com.SelmeLix.zhutaishi.TestSupport.waitUntil;
import static com.SelmeLix.zhutaishi.home.HomeTestSupport.answered;
import static com.SelmeLix.zhutaishi.home.HomeTestSupport.asked;
import static com.SelmeLix.zhutaishi.home.HomeTestSupport.signedIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.mine.activity.LoginNormalActivity;
import com.SelmeLix.zhutaishi.service.ChatService;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ChatServer;
import stubs.server.StubServer;
import stubs.server.UserApi;

/** The question list page: my question opens as its consultation record; asking needs a login. */
@RunWith(RobolectricTestRunner.class)
public class QuestionListTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        // Both stubs are reset so the question and chat state come only from this test.
        ChatServer.reset();
    }

    @Test
    public void opensMyQuestionAndAsksForLoginBeforeAsking() throws Exception {
        JsonObject farmer = signedIn("13800138601");
        JsonObject vet = UserApi.addUser("13800138602", "abc123");
        String problemId = asked(farmer, "断奶仔猪", "咳嗽，喘气");
        answered(vet, problemId, "体温多少？");
        ChatService chat = Robolectric.buildService(ChatService.class).create().get();
        // The binding is registered before any record screen is built, so its bindService gets
        // this service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ChatService.class), chat.onBind(new Intent()));
        waitUntil("farmer online", () -> ChatServer.isOnline(farmer.get("id").getAsString()));

        QuestionListActivity list = Robolectric.buildActivity(QuestionListActivity.class,
                new Intent(app, QuestionListActivity.class)).setup().get();
        // The list itself is the web page; the check reads the URL Robolectric recorded for the
        // WebView.
        assertEquals("http://farmers.app.example/html/problemList.html", shadowOf(list.webview).getLastLoadedUrl());
        QuestionListActivity.JSInterface page = (QuestionListActivity.JSInterface) shadowOf(list.webview).getJavascriptInterface("zts");
        // openUrl passes the question and vet as a query string; the record is started for a
        // result, and its intent is used to build that screen.
        page.openUrl(986, "", "problemId=" + problemId + "&commentUserId=" + vet.get("id").getAsString());
        ShadowActivity.IntentForResult open = shadowOf(list).getNextStartedActivityForResult();
        AskIllnessRecordActivity record = Robolectric.buildActivity(AskIllnessRecordActivity.class, open.intent).setup().get();
        waitUntil("record loaded", () -> record.messageList.size() == 1);
        // The record shows the stage and description of asked, and the vet's answer as its only
        // message.
        assertEquals("【断奶仔猪】咳嗽，喘气", record.headerSubtitleView.getText().toString());
        assertEquals("体温多少？", record.messageList.get(0).getMessage());
        // The chat service is destroyed before the signed-out check, which needs no chat.
        chat.onDestroy();

        // With the user id cleared, the asking call is expected to show the login toast and start
        // LoginNormalActivity.
        UserSession.getInstance().setUserId("");
        page.openUrl(993, "", "");
        assertEquals("登录后才能提问哦", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginNormalActivity.class.getName(), shadowOf(list).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
