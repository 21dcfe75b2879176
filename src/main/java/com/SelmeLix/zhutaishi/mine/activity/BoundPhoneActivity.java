/*
 * Binds a phone number to an account reached through an authorization login. onCreate binds the
 * views and adds a MyWebview to its container, copies the login extras from the launching Intent,
 * then initInfo pre-fills the phone field from the session cache, wires the shared listeners and
 * loads a page in the web view. sendSmsCode posts the mobile field to request a verification code.
 * loginAndBind posts the mobile, code, login extras and login type and hands the LoginEntity
 * result to BoundPhoneLoginCallback. Both read the mobile field as it stands, and loginAndBind
 * also reads msgCode, so these must be filled before either call.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseActivity;
import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.common.utils.NetworkUtils;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.common.net.HttpHelper;
import com.SelmeLix.zhutaishi.common.views.MyWebview;
import com.SelmeLix.zhutaishi.mine.entity.LoginEntity;

import java.util.HashMap;

/**
 * 绑定手机号
 */
public class BoundPhoneActivity extends BaseActivity {

    private ImageButton backButton;
    private TextView titleText;

    private LinearLayout webContainer;
    private TextView protocolText;
    MyWebview webView;
    EditText phoneEdit;
    EditText codeEdit;
    EditText extraEdit;

    Button sendCodeButton;
    ImageButton clearPhoneButton;

    /**
     * Package-private and never assigned in this class; sendSmsCode and loginAndBind read them at
     * the moment they are called.
     */
    String mobile;
    String msgCode;
    /**
     * Copied from the launching Intent by readLoginExtras; each is null when the Intent lacks that
     * extra.
     */
    private String loginType;
    private String openId;
    private String headPic;
    private String nickName;

    Context context;

    /**
     * All four listeners are built during construction and receive this activity; clickListener is
     * shared by the back button, protocol text, clear button and send-code button.
     */
    View.OnClickListener clickListener = new BoundPhoneClickListener(this);
    TextWatcher phoneWatcher = new PhoneClearButtonWatcher(this);
    View.OnFocusChangeListener focusListener = new PhoneFocusChangeListener(this);
    CompoundButton.OnCheckedChangeListener checkedListener = new PasswordVisibilityListener3(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bound_phone);
        // Must be set before initViews, which constructs the MyWebview with this context.
        context = this;
        initViews();
        readLoginExtras();
        initInfo();
    }

    @Override
    public void initViews() {
        backButton = (ImageButton) findViewById(R.id.backButton);
        titleText = (TextView) findViewById(R.id.titleView);
        phoneEdit = (EditText) findViewById(R.id.phoneEdit);
        codeEdit = (EditText) findViewById(R.id.codeEdit);
        extraEdit = (EditText) findViewById(R.id.remindEdit);

        clearPhoneButton = (ImageButton) findViewById(R.id.phoneClearImage);

        sendCodeButton = (Button) findViewById(R.id.sendSmsButton);

        protocolText = (TextView) findViewById(R.id.protocolText);
        // The web view is created in code rather than taken from the layout, then added to
        // webview_container.
        webView = new MyWebview(context);
        webContainer = (LinearLayout) findViewById(R.id.webview_container);
        webContainer.addView(webView);
    }

    @Override
    public void initInfo() {
        titleText.setText("绑定手机号");
        String phone = UserSession.getInstance().getMobile();//查看本地是否有手机号缓存
        // A cached number is shown with its clear button visible; an empty or null cache leaves
        // the field blank and hides the button.
        if (!TextUtils.isEmpty(phone)) {
            phoneEdit.setText(phone);
            clearPhoneButton.setVisibility(View.VISIBLE);
        } else {
            clearPhoneButton.setVisibility(View.GONE);
        }
        backButton.setOnClickListener(clickListener);
        protocolText.setOnClickListener(clickListener);
        clearPhoneButton.setOnClickListener(clickListener);
        sendCodeButton.setOnClickListener(clickListener);
        // The text watcher and focus listener are attached only after the cached number is set, so
        // the setText above runs before the watcher is registered.
        phoneEdit.addTextChangedListener(phoneWatcher);
        phoneEdit.setOnFocusChangeListener(focusListener);
        webView.loadUrl("http://farmers.vendor.example/receiveData.html");
        if (!NetworkUtils.isNetworkAvailable(context)) {
        }
    }

    /**
     * 获取授权登录相关数据
     */
    private void readLoginExtras() {
        loginType = getIntent().getStringExtra("loginType");
        openId = getIntent().getStringExtra("openid");
        headPic = getIntent().getStringExtra("headPic");
        nickName = getIntent().getStringExtra("nickName");
    }

    /**
     * 获取短信验证码
     */
    final void sendSmsCode() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        // loginAndBind sends the same messageType value.
        params.put("messageType", "1001");
        HttpHelper.requestSilently(context, "post", "http://api.vendor.example/", "admin_api/v1/register/sendMsg", params, BaseEntity.class, new SendCodeResponseListener(this), new BoundPhoneErrorListener(this));
    }

    /**
     * 登录绑定
     */
    final void loginAndBind() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Login type "3" sends the open id under openIdApp and "4" under openIdQq; any other type,
        // including null, sends no open id key at all.
        if ("3".equals(loginType)) {
            params.put("openIdApp", openId);
        } else if ("4".equals(loginType)) {
            params.put("openIdQq", openId);
        }
        // Avatar and nick name are put even when their extras were missing, since HashMap accepts
        // null values.
        params.put("userAvatar", headPic);
        params.put("nickName", nickName);
        params.put("userMobile", mobile);
        params.put("msgCode", msgCode);
        params.put("messageType", "1001");
        params.put("loginType", loginType);
        HttpHelper.requestWithDialog(context, "post", "http://api.vendor.example/", "admin_api/user/v1/ignore/login", params, LoginEntity.class, new BoundPhoneLoginCallback(this), new BoundPhoneErrorCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same page label as onResume; unlike AuthenticationListActivity, these calls run
        // after super.
        com.b.a.b.b("绑定手机页");
        com.b.a.b.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.b.a.b.a("绑定手机页");
        com.b.a.b.b(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
