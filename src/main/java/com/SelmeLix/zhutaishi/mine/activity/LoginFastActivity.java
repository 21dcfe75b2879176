/*
 * Logs a user in by mobile number and SMS code: sendVerificationCode asks for a code, and login
 * posts the mobile and the code and parses the reply as LoginEntity. Setup prefills the mobile
 * field from UserSession and sends all clickable controls to one click listener. It also attaches
 * a watcher and a focus listener to the mobile EditText and loads a page into a WebView created in
 * code. The request methods read the mobile and msgCode fields, not the EditTexts, so those fields
 * must be set first. onDestroy tears the WebView down before the superclass runs.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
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

public class LoginFastActivity extends BaseActivity {

    Context context;
    private ImageButton backButton;
    private TextView titleView;
    TextView getCodeView;
    private TextView registerView;
    private TextView forgotPasswordView;

    EditText mobileEdit;
    EditText codeEdit;
    ImageButton clearButton;
    Button loginButton;
    MyWebview webView;
    private LinearLayout webContainer;

    String mobile;
    String msgCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_fast);
        // Must be set before initViews, which builds the WebView from context; reversing the two
        // calls would pass null.
        context = this;
        initViews();
        initInfo();
    }

    @Override
    public void initViews() {
        backButton = (ImageButton) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        mobileEdit = (EditText) findViewById(R.id.et_login_mobile);
        codeEdit = (EditText) findViewById(R.id.et_login_code);
        clearButton = (ImageButton) findViewById(R.id.rl_delete_phone);
        loginButton = (Button) findViewById(R.id.btn_login_fast);
        getCodeView = (TextView) findViewById(R.id.tv_login_fast_getcode);
        registerView = (TextView) findViewById(R.id.tv_login_fast);
        forgotPasswordView = (TextView) findViewById(R.id.tv_forget_password);
        // Created in code instead of found in the layout, then added to the container so it
        // appears on screen.
        webView = new MyWebview(context);
        webContainer = (LinearLayout) findViewById(R.id.ll_air_webview);
        webContainer.addView(webView);
    }

    @Override
    public void initInfo() {
        titleView.setText("快捷登录");
        // This local shadows the mobile field, so prefilling leaves the field unchanged. The
        // request methods do not see the stored number until something else assigns the field.
        String mobile = UserSession.getInstance().getMobile();
        // With a stored number, the clear button is shown and the cursor is moved to the end of
        // the text. With none (null or empty), the button stays hidden.
        if (!TextUtils.isEmpty(mobile)) {
            mobileEdit.setText(mobile);
            clearButton.setVisibility(View.VISIBLE);
            mobileEdit.setSelection(mobileEdit.length());
        } else {
            clearButton.setVisibility(View.GONE);
        }
        backButton.setOnClickListener(clickListener);
        getCodeView.setOnClickListener(clickListener);
        forgotPasswordView.setOnClickListener(clickListener);
        registerView.setOnClickListener(clickListener);
        clearButton.setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);
        // The mobile EditText also gets the shared click listener, so taps on the field reach the
        // same handler as the buttons.
        mobileEdit.setOnClickListener(clickListener);
        mobileEdit.addTextChangedListener(textWatcher);
        mobileEdit.setOnFocusChangeListener(focusChangeListener);
        webView.loadUrl("http://farmers.vendor.example/receiveData.html");
        if (NetworkUtils.isNetworkAvailable(context)) {

        } else {
            // 处于脱机模式下不执行任何动作
        }
    }

    View.OnClickListener clickListener = new LoginFastClickListener(this);

    TextWatcher textWatcher = new LoginFastPhoneWatcher(this);

    View.OnFocusChangeListener focusChangeListener = new LoginFastPhoneFocusListener(this);

    /**
     * login sends this same messageType value alongside the code.
     */
    final void sendVerificationCode() {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("messageType", "1001");
        HttpHelper.requestSilently(context, "post", "http://api.vendor.example/", "admin_api/v1/register/sendMsg", map,
                BaseEntity.class, new LoginFastResponseHandler(this), new LoginFastErrorListener(this));
    }

    /**
     * Parses the reply as LoginEntity for LoginFastResponseListener; errors go to
     * LoginFastFallbackErrorListener.
     */
    final void login() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userMobile", mobile); //手机号
        map.put("messageType", "1001");
        map.put("msgCode", msgCode); //验证码
        map.put("loginType", "2"); //快捷登录
        HttpHelper.requestWithDialog(context, "post", "http://api.vendor.example/", "admin_api/user/v1/ignore/login", map,
                LoginEntity.class, new LoginFastResponseListener(this), new LoginFastFallbackErrorListener(this));
    }

    ServiceConnection serviceConnection = new LoginFastServiceConnection(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.b.a.b.b("快速登录页");
        com.b.a.b.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.b.a.b.a("快速登录页");
        com.b.a.b.b(this);
    }

    @Override
    protected void onDestroy() {
        // Guards against a destroy before initViews assigned the WebView. The WebView is cleared
        // of child views and destroyed before super.onDestroy runs.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }
}
