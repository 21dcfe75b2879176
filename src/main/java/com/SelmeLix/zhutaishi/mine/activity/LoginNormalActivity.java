/*
 * Login screen for mobile and password, and the starting point of WeChat and QQ sign-in. Click,
 * text, focus and checkbox listeners call back into the package-level methods here. Password login
 * posts the typed credentials; WeChat first trades an auth code for a token and openid, and both
 * third-party routes post the openid to the same login endpoint. The token and openid fields, and
 * username and password, are shared state that must be filled before the request methods read
 * them. handleLoginInfo is the common end: it stores the user, starts chat, broadcasts the new
 * state and finishes with RESULT_OK.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseActivity;
import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.common.net.HttpHelper;
import com.SelmeLix.zhutaishi.common.utils.JsonUtils;
import com.SelmeLix.zhutaishi.common.utils.PasswordEncoder;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.common.views.MyWebview;
import com.SelmeLix.zhutaishi.mine.entity.GetWxOpenIdEntity;
import com.SelmeLix.zhutaishi.mine.entity.LoginEntity;
import com.SelmeLix.zhutaishi.mine.entity.LoginEntity.LoginInfo;
import com.SelmeLix.zhutaishi.mine.entity.QqUserInfoEntity;
import com.SelmeLix.zhutaishi.mine.entity.WxUserInfoEntity;
import com.SelmeLix.zhutaishi.service.ChatService;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.HashMap;

/**
 * 账号密码登录; also the entry of WeChat and QQ sign-in. Every screen that needs a user starts
 * it; it finishes with RESULT_OK once a user is signed in.
 */
public class LoginNormalActivity extends BaseActivity {

    /**
     * Used both to create and register the WeChat API and as the appid in the code exchange.
     */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Sent only as the secret parameter of the code exchange in fetchWxOpenId.
     */
    private static final String WX_APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    /**
     * Given to Tencent.createInstance and sent as oauth_consumer_key in bindPhoneForQq.
     */
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    /** WXEntryActivity relays the sign-in answer under this action. */
    private static final String AUTHLOGIN_ACTION = "com.tencent.wechat.share.authlogin";

    /**
     * Set to this in onCreate before initViews runs, because initViews builds the web view from
     * it.
     */
    Context context;
    private ImageButton backButton;
    private TextView titleView;
    /**
     * Package-private so that the listeners built below can read and change these views.
     */
    EditText usernameEdit;
    EditText passwordEdit;
    /**
     * Shown only when the username field starts out with a stored mobile; initInfo hides it
     * otherwise.
     */
    ImageButton clearPasswordButton;
    private CheckBox showPasswordBox;
    private Button loginButton;
    private TextView registerView;
    private TextView loginFastView;
    private TextView forgotPasswordView;
    private TextView weChatView;
    private TextView qqView;
    private MyWebview webView;
    private LinearLayout webContainer;

    /**
     * login reads these fields, not the edit texts, so the caller must copy the typed values in
     * first. sendVerificationCode fills username itself.
     */
    String username;
    String password;

    /**
     * These are never set in this class. bindPhoneForWx and loginByThirdParty("3") read them, so
     * they must be filled before those calls.
     */
    String wxAccessToken;
    String wxOpenId;
    /**
     * The same holds for QQ: bindPhoneForQq and loginByThirdParty("4") read these.
     */
    String qqAccessToken;
    String qqOpenId;

    private IWXAPI wxApi;
    private Tencent tencent;
    private BroadcastReceiver weChatAuthReceiver;

    /**
     * Each listener is built with this activity during field initialisation, before onCreate, and
     * is attached in initInfo.
     */
    View.OnClickListener clickListener = new LoginNormalClickListener(this);
    TextWatcher textWatcher = new LoginNormalClearButtonWatcher(this);
    View.OnFocusChangeListener focusChangeListener = new LoginNormalUsernameFocusListener(this);
    CompoundButton.OnCheckedChangeListener checkedListener = new PasswordVisibilityListener2(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_normal);
        // This must come before initViews: MyWebview is constructed with context, which would
        // otherwise still be null.
        context = this;
        initViews();
        // initInfo uses the views found in initViews, so initViews must run first.
        initInfo();
    }

    @Override
    public void initViews() {
        backButton = (ImageButton) findViewById(R.id.title_left);
        titleView = (TextView) findViewById(R.id.title_text);
        usernameEdit = (EditText) findViewById(R.id.login_username);
        passwordEdit = (EditText) findViewById(R.id.login_password);
        clearPasswordButton = (ImageButton) findViewById(R.id.clear_username_button);
        showPasswordBox = (CheckBox) findViewById(R.id.show_password);
        loginButton = (Button) findViewById(R.id.login_btn);
        registerView = (TextView) findViewById(R.id.register_btn);
        loginFastView = (TextView) findViewById(R.id.login_fast_btn);
        forgotPasswordView = (TextView) findViewById(R.id.forgot_password);
        weChatView = (TextView) findViewById(R.id.login_by_weichat);
        qqView = (TextView) findViewById(R.id.login_by_qq);
        // The web view is made in code and added to the container rather than found in the layout.
        webView = new MyWebview(context);
        webContainer = (LinearLayout) findViewById(R.id.login_web_container);
        webContainer.addView(webView);
    }

    @Override
    public void initInfo() {
        titleView.setText("登录");
        // A stored mobile prefills the username field with the cursor at its end, so typing
        // continues after it.
        String mobile = UserSession.getInstance().getMobile();
        if (!TextUtils.isEmpty(mobile)) {
            usernameEdit.setText(mobile);
            usernameEdit.setSelection(usernameEdit.length());
            clearPasswordButton.setVisibility(View.VISIBLE);
        } else {
            clearPasswordButton.setVisibility(View.GONE);
        }
        backButton.setOnClickListener(clickListener);
        clearPasswordButton.setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);
        registerView.setOnClickListener(clickListener);
        loginFastView.setOnClickListener(clickListener);
        forgotPasswordView.setOnClickListener(clickListener);
        weChatView.setOnClickListener(clickListener);
        qqView.setOnClickListener(clickListener);
        usernameEdit.addTextChangedListener(textWatcher);
        usernameEdit.setOnFocusChangeListener(focusChangeListener);
        showPasswordBox.setOnCheckedChangeListener(checkedListener);
        // The page is loaded at start so that handleLoginInfo can later call setUserInfoData in
        // it.
        webView.loadUrl("http://farmers.vendor.example/receiveData.html");

        // The third argument asks the SDK to check the app signature. registerApp follows before
        // sendReq is used.
        wxApi = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
        wxApi.registerApp(WX_APP_ID);
        tencent = Tencent.createInstance(QQ_APP_ID, getApplicationContext());
        weChatAuthReceiver = new WeChatAuthReceiver(this);
        // The three-argument register with RECEIVER_NOT_EXPORTED exists from API 33 on, and it
        // keeps other apps from delivering this action. onDestroy unregisters the receiver on
        // either branch.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(weChatAuthReceiver, new IntentFilter(AUTHLOGIN_ACTION), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(weChatAuthReceiver, new IntentFilter(AUTHLOGIN_ACTION));
        }
    }

    /**
     * 账号密码登录 (type "1")
     */
    final void login(String type) {
        // The username is checked before the password. The first empty one shows its toast, and no
        // request is sent.
        if (TextUtils.isEmpty(username)) {
            ToastUtils.show(context, "请输入手机号或登录名");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(context, "请输入登录密码");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("userMobile", username);
        // Only the PasswordEncoder result goes into the request; the raw password never enters the
        // map.
        map.put("userPwd", PasswordEncoder.encode(password));
        map.put("loginType", type);
        // This is the same endpoint as third-party login, but the reply goes to
        // LoginNormalResponseListener.
        HttpHelper.requestWithDialog(context, "post", "http://api.vendor.example/", "admin_api/user/v1/ignore/login", map,
                LoginEntity.class, new LoginNormalResponseListener(this), new LoginNormalRequestErrorListener(this));
    }

    /**
     * 微信 ("3") 或 QQ ("4") 授权后用 openid 登录
     */
    final void loginByThirdParty(String type) {
        HashMap<String, String> map = new HashMap<>();
        // Any type other than "3" or "4" sends only loginType, with no openid.
        if ("3".equals(type)) {
            map.put("openIdApp", wxOpenId);
        } else if ("4".equals(type)) {
            map.put("openIdQq", qqOpenId);
        }
        map.put("loginType", type);
        // LoginNormalUserInfoListener receives the type, so one listener serves both WeChat and QQ
        // replies.
        HttpHelper.requestWithDialog(context, "post", "http://api.vendor.example/", "admin_api/user/v1/ignore/login", map,
                LoginEntity.class, new LoginNormalUserInfoListener(this, type), new LoginNormalResponseErrorListener(this));
    }

    final void sendVerificationCode() {
        // Takes the mobile straight from the field into username, with no empty or format check
        // here.
        username = usernameEdit.getText().toString();
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", username);
        map.put("messageType", "1001");
        HttpHelper.requestSilently(context, "post", "http://api.vendor.example/", "admin_api/v1/register/sendMsg", map,
                BaseEntity.class, new LoginNormalCodeResponseListener(this), new LoginNormalRequestErrorListener(this));
    }

    final void loginWithWeChat() {
        // Without WeChat installed, the user gets a toast and no request is made.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.show(context, "您还未安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo grants profile access, which bindPhoneForWx needs for sns/userinfo.
        // WeChat returns the state value unchanged with its answer.
        req.scope = "snsapi_userinfo";
        req.state = "zts_login";
        wxApi.sendReq(req);
    }

    final void loginWithQq() {
        // Scope "all" asks QQ for every permission; the outcome arrives at QqLoginListener.
        tencent.login(this, "all", new QqLoginListener(this));
    }

    /**
     * 用微信返回的 code 换取 access_token 和 openid
     */
    final void fetchWxOpenId(String code) {
        // Standard WeChat OAuth exchange, sending the appid, the secret, the one-time code and
        // grant_type authorization_code. The reply is parsed as GetWxOpenIdEntity.
        HashMap<String, String> map = new HashMap<>();
        map.put("appid", WX_APP_ID);
        map.put("secret", WX_APP_SECRET);
        map.put("code", code);
        map.put("grant_type", "authorization_code");
        HttpHelper.requestSilently(context, "get", "https://api.weixin.qq.com/", "sns/oauth2/access_token", map,
                GetWxOpenIdEntity.class, new WxOpenIdListener(this), new WxOpenIdErrorListener(this));
    }

    /**
     * 微信用户未绑定手机号: 取微信资料后去绑定
     */
    final void bindPhoneForWx() {
        HashMap<String, String> map = new HashMap<>();
        // wxAccessToken and wxOpenId must already be set from the code exchange.
        map.put("access_token", wxAccessToken);
        map.put("openid", wxOpenId);
        HttpHelper.requestSilently(context, "get", "https://api.weixin.qq.com/", "sns/userinfo", map,
                WxUserInfoEntity.class, new WxUserInfoListener(this), new WxUserInfoErrorListener(this));
    }

    /**
     * QQ用户未绑定手机号: 取QQ资料后去绑定
     */
    final void bindPhoneForQq() {
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", qqAccessToken);
        // QQ's get_user_info needs the app id as oauth_consumer_key, alongside the token and
        // openid.
        map.put("oauth_consumer_key", QQ_APP_ID);
        map.put("openid", qqOpenId);
        HttpHelper.requestSilently(context, "get", "https://graph.qq.com/", "user/get_user_info", map,
                QqUserInfoEntity.class, new QqUserInfoListener(this), new QqLoginErrorListener(this));
    }

    /**
     * 保存登录用户, 开启聊天服务, 通知各页面登录状态, 关闭登录页
     */
    final void handleLoginInfo(LoginInfo info) {
        // Escapes the JSON for a single-quoted JavaScript literal. Backslashes are doubled first
        // and quotes are escaped after, so the backslashes added for quotes are not doubled again;
        // it's becomes it\'s. String.valueOf turns a null result into "null".
        String userJson = String.valueOf(JsonUtils.toJson(info)).replace("\\", "\\\\").replace("'", "\\'");
        webView.loadUrl("javascript:setUserInfoData('" + userJson + "')");
        String userId = info.getId();
        // The user's name, mobile, id, avatar and token go into the UserSession singleton before
        // chat starts and before any broadcast is sent.
        UserSession.getInstance().setLoginName(info.getNickName());
        UserSession.getInstance().setUserMobile(info.getUserMobile());
        UserSession.getInstance().setUserId(userId);
        UserSession.getInstance().setUserAvatar(info.getUserImageUrl());
        UserSession.getInstance().setToken(info.getToken());
        // ChatService is started with the new user id in the extra "userId".
        Intent service = new Intent(context, ChatService.class);
        service.putExtra("userId", userId);
        startService(service);
        // 同步登陆状态到我的页面
        Intent mine = new Intent("com.zts.mine");
        // The mine and home broadcasts both carry type "1"; the chat-list broadcast has no extras.
        mine.putExtra("type", "1");
        LocalBroadcastManager.getInstance(context).sendBroadcast(mine);
        // 同步登陆状态到首页
        Intent home = new Intent("com.zts.homeFragment");
        home.putExtra("type", "1");
        LocalBroadcastManager.getInstance(context).sendBroadcast(home);
        // 将登陆结果通知聊天列表
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.zts.messageList"));
        // The result is set before finish so that the starting screen receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. data may be null, which counts as no phone.
        if (resultCode == RESULT_OK) {
            String phone = data == null ? null : data.getStringExtra("phone");
            // A returned phone takes precedence: it fills the username field and the screen stays
            // open. Without one, request codes 3, 4 and 8 close this screen with RESULT_OK, and
            // other codes do nothing.
            if (!TextUtils.isEmpty(phone)) {
                // 注册页或重置密码页带回的手机号
                usernameEdit.setText(phone);
                usernameEdit.setSelection(usernameEdit.length());
            } else if (requestCode == 3 || requestCode == 4 || requestCode == 8) {
                // 绑定手机或注册后已登录
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.b.a.b.b("登录页");
        com.b.a.b.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.b.a.b.a("登录页");
        com.b.a.b.b(this);
    }

    @Override
    protected void onDestroy() {
        // Balances the register in initInfo; the null check covers a destroy that happens before
        // initInfo ran.
        if (weChatAuthReceiver != null) {
            unregisterReceiver(weChatAuthReceiver);
        }
        // Child views are removed and the web view is destroyed before super.onDestroy.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }
}
