/*
 * Drives each account screen against the stub user server and checks the toasts shown and what the
 * server and UserSession end up holding. SMS codes are read back from the stub by code(). Screens
 * started for a result are found by nextForResult and built from that intent. Their results are
 * handed back to the caller by hand, since the test runner launches nothing itself. WeChat and QQ
 * sign-in answer the SDK call with a prepared account, then go through bindPhone, which ends with
 * the login screen finished and the session set.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import static com.SelmeLix.zhutaishi.TestSupport.waitUntil;
import static com.SelmeLix.zhutaishi.mine.MineTestSupport.click;
import static com.SelmeLix.zhutaishi.mine.MineTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.PasswordEncoder;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXStandIn;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;
import stubs.server.UserApi;

/** Accounts: register, password and SMS-code log in, reset password, WeChat and QQ sign-in with a bound phone. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    /**
     * Application context, used for the local broadcast receiver and the WeChat answer intent.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
    }

    /**
     * Waits until the server has recorded a code for this mobile and message type, then returns
     * it; type 1001 serves register, SMS login and binding here, 1002 the password reset.
     */
    private static String code(String mobile, String messageType) {
        waitUntil("SMS code sent to " + mobile, () -> UserApi.lastCode(mobile, messageType) != null);
        return UserApi.lastCode(mobile, messageType);
    }

    private static void waitForToast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next screen of that kind the app starts for a result (other started screens are passed over). */
    private static IntentForResult nextForResult(Activity activity, Class<?> screen) {
        // A one-element array lets the lambda keep what it polled; every poll consumes an intent,
        // so started screens of other kinds are dropped while waiting.
        IntentForResult[] next = new IntentForResult[1];
        waitUntil(screen.getSimpleName(), () -> (next[0] = shadowOf(activity).getNextStartedActivityForResult()) != null
                && screen.getName().equals(next[0].intent.getComponent().getClassName()));
        return next[0];
    }

    private static LoginNormalActivity openLogin() {
        return Robolectric.buildActivity(LoginNormalActivity.class).setup().get();
    }

    /**
     * Signed in means the session's id and token equal the server's record for that mobile.
     */
    private static void assertSignedInAs(String mobile) {
        JsonObject user = UserApi.findByMobile(mobile);
        assertEquals(user.get("id").getAsString(), UserSession.getInstance().getUserId());
        assertEquals(user.get("token").getAsString(), UserSession.getInstance().getToken());
    }

    @Test
    public void registersWithTheSmsCodeTheServerSent() {
        UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        type(register, R.id.edit_user_phone, "13800138031");
        click(register, R.id.tv_agreement);
        // The code is awaited after the tv_agreement click, the only step before it that could
        // have requested one.
        String code = code("13800138031", "1001");
        type(register, R.id.edit_user_password, "abc123");
        // A two-digit code is refused on the phone, so its toast is checked at once without
        // waiting.
        type(register, R.id.edit_valid_code, "12");
        click(register, R.id.btn_user_register);
        assertEquals("输入的手机验证码不正确", ShadowToast.getTextOfLatestToast());
        // Chooses a six-digit code sure to differ from the real one, 111111 if the real one is
        // 000000, so the server rejects it and no user is created.
        type(register, R.id.edit_valid_code, code.equals("000000") ? "111111" : "000000");
        click(register, R.id.btn_user_register);
        waitForToast("验证码错误");
        assertNull(UserApi.findByMobile("13800138031"));

        type(register, R.id.edit_valid_code, code);
        click(register, R.id.btn_user_register);
        waitUntil("registered", register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // The server holds the password as PasswordEncoder.encode of the typed text, not as typed.
        assertEquals(PasswordEncoder.encode("abc123"), UserApi.findByMobile("13800138031").get("userPwd").getAsString());
        assertSignedInAs("13800138031");
    }

    @Test
    public void logsInWithPhoneAndPassword() {
        UserApi.addUser("13800138032", "abc123");
        // Collects the type extra of every com.zts.mine broadcast; only the successful login may
        // send one, with type 1.
        List<String> mineBroadcasts = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mineBroadcasts.add(intent.getStringExtra("type"));
            }
        }, new IntentFilter("com.zts.mine"));
        LoginNormalActivity login = openLogin();
        type(login, R.id.login_username, "13800138032");
        click(login, R.id.login_btn);
        // An empty password is refused before any request, so its toast is already there; the
        // wrong password needs the server, hence the wait.
        assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_password, "abc124");
        click(login, R.id.login_btn);
        waitForToast("密码错误");

        type(login, R.id.login_password, "abc123");
        click(login, R.id.login_btn);
        waitUntil("logged in", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertSignedInAs("13800138032");
        assertEquals(List.of("1"), mineBroadcasts);
    }

    @Test
    public void logsInWithAnSmsCode() {
        UserApi.addUser("13800138033", "abc123");
        LoginFastActivity login = Robolectric.buildActivity(LoginFastActivity.class).setup().get();
        type(login, R.id.et_login_mobile, "13800138033");
        click(login, R.id.tv_login_fast_getcode);
        type(login, R.id.et_login_code, code("13800138033", "1001"));
        click(login, R.id.btn_login_fast);
        waitUntil("logged in", login::isFinishing);
        assertSignedInAs("13800138033");
    }

    @Test
    public void resetsAForgottenPasswordThenLogsInWithIt() {
        UserApi.addUser("13800138034", "old111");
        LoginNormalActivity login = openLogin();
        click(login, R.id.forgot_password);
        // The forgot-password screen is started for a result; the test builds it from that intent
        // and later hands its result back to the login screen, which then fills in the mobile.
        IntentForResult asked = nextForResult(login, ForgotPasswordActivity.class);
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, asked.intent).setup().get();
        type(forgot, R.id.et_forgot_password_mobile, "13800138034");
        click(forgot, R.id.tv_forgot_password_getcode);
        type(forgot, R.id.et_forgot_password_code, code("13800138034", "1002"));
        type(forgot, R.id.et_forgot_password_new, "new222");
        click(forgot, R.id.btn_forgot_password);
        waitUntil("password reset", forgot::isFinishing);
        assertEquals("重置成功", ShadowToast.getTextOfLatestToast());
        shadowOf(login).receiveResult(asked.intent, shadowOf(forgot).getResultCode(), shadowOf(forgot).getResultIntent());
        assertEquals("13800138034", ((TextView) login.findViewById(R.id.login_username)).getText().toString());

        type(login, R.id.login_password, "new222");
        click(login, R.id.login_btn);
        waitUntil("logged in", login::isFinishing);
        assertSignedInAs("13800138034");
    }

    /** A WeChat/QQ user with no phone yet binds one on BoundPhoneActivity, then is signed in. */
    private static void bindPhone(LoginNormalActivity login, String mobile, String nickName) {
        // The social account's nickname must arrive in the start intent. After the phone and code
        // are filled in and protocolText is tapped, the bind screen must finish. Relaying its
        // result must then finish the login screen and leave the session on the bound mobile.
        IntentForResult asked = nextForResult(login, BoundPhoneActivity.class);
        BoundPhoneActivity bind = Robolectric.buildActivity(BoundPhoneActivity.class, asked.intent).setup().get();
        assertEquals(nickName, asked.intent.getStringExtra("nickName"));
        type(bind, R.id.phoneEdit, mobile);
        click(bind, R.id.sendSmsButton);
        type(bind, R.id.codeEdit, code(mobile, "1001"));
        click(bind, R.id.protocolText);
        waitUntil("phone bound", bind::isFinishing);
        shadowOf(login).receiveResult(asked.intent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertTrue(login.isFinishing());
        assertSignedInAs(mobile);
    }

    @Test
    public void weChatSignInBindsAPhone() {
        // The server maps this WeChat code to an open id and nickname; the answer below carries
        // the same code.
        UserApi.weChatAccount("wx-code-1", "wx-open-1", "老王", "http://wx.qlogo.example/head.png");
        LoginNormalActivity login = openLogin();
        click(login, R.id.login_by_weichat);
        // WXStandIn.sent records the requests the app passed to WeChat; the last must be an auth
        // request.
        assertTrue(WXStandIn.sent.get(WXStandIn.sent.size() - 1) instanceof SendAuth.Req);
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.code = "wx-code-1";
        // Building the entry activity with the delivered intent hands the auth answer to the app.
        Robolectric.buildActivity(WXEntryActivity.class, WXStandIn.deliver(app, answer)).setup();

        bindPhone(login, "13800138035", "老王");
        JsonObject user = UserApi.findByMobile("13800138035");
        // Binding keeps the WeChat open id and nickname on the new user's record.
        assertEquals("wx-open-1", user.get("openIdApp").getAsString());
        assertEquals("老王", user.get("nickName").getAsString());
    }

    @Test
    public void qqSignInBindsAPhone() throws Exception {
        UserApi.qqAccount("qq-token-1", "qq-open-1", "小李", "http://qzapp.example/fig.png");
        LoginNormalActivity login = openLogin();
        click(login, R.id.login_by_qq);
        // The QQ login listener is completed with the same token and open id that qqAccount
        // registered.
        Tencent.pendingLogin.onComplete(new JSONObject().put("access_token", "qq-token-1").put("openid", "qq-open-1"));

        bindPhone(login, "13800138036", "小李");
        assertEquals("qq-open-1", UserApi.findByMobile("13800138036").get("openIdQq").getAsString());
    }
}
