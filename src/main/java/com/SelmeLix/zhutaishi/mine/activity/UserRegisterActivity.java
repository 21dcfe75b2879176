/*
 * Screen for registering an account by phone number, SMS code and password, with a web view
 * embedded below the form. The field listeners are constructed with this activity and can reach
 * its package-visible fields, while the three request methods each send one call and pass the
 * response to a separate listener object. The request methods read phone, password and msgCode, so
 * these must be assigned before they run. After a login payload arrives, handleLoginInfo pushes it
 * to the web page, fills the shared UserSession, starts the chat service, broadcasts locally and
 * closes the screen.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextWatcher;
import android.view.KeyEvent;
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
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.common.views.MyWebview;
import com.SelmeLix.zhutaishi.mine.entity.LoginEntity;
import com.SelmeLix.zhutaishi.service.ChatService;

import java.util.HashMap;

public class UserRegisterActivity extends BaseActivity
{
    /**
     * Assigned in onCreate before initViews, which needs it to build the web view.
     */
    Context activityContext;
    private ImageButton backButton;
    private TextView titleView;
    ImageButton clearPhoneButton;
    TextView agreementView;
    EditText phoneEdit, codeEdit, passwordEdit;
    private CheckBox agreeCheckBox;
    Button registerButton;
    private MyWebview webView;
    private LinearLayout webContainer;

    /**
     * Nothing in this class assigns these; sendMsgCode and register put them into the request as
     * they stand, so they may still be null.
     */
    String phone, password, msgCode;
    /**
     * When true, the back key returns the phone number to the caller instead of the default back
     * handling; it is false unless set from outside this class.
     */
    boolean returnPhoneOnBack;
    /**
     * These listeners are built during field initialization, before onCreate, so they hold this
     * activity but can only use its views after initViews has run.
     */
    View.OnClickListener clickListener = new UserRegisterClickListener(this);
    CompoundButton.OnCheckedChangeListener checkedListener = new PasswordToggleListener(this);
    TextWatcher textWatcher = new ClearButtonTextWatcher(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register);
        // The order matters: the context must exist before initViews, and initViews must find the
        // views before initInfo attaches listeners to them.
        activityContext = this;
        initViews();
        initInfo();
    }

    @Override
    public void initViews()
    {
        backButton = (ImageButton) findViewById(R.id.img_btn_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        clearPhoneButton = (ImageButton) findViewById(R.id.phone_clear);
        agreementView = (TextView) findViewById(R.id.tv_agreement);
        phoneEdit = (EditText) findViewById(R.id.edit_user_phone);
        codeEdit = (EditText) findViewById(R.id.edit_valid_code);
        passwordEdit = (EditText) findViewById(R.id.edit_user_password);
        registerButton = (Button) findViewById(R.id.btn_user_register);
        agreeCheckBox = (CheckBox) findViewById(R.id.chk_box_agree);
        // The web view is created in code and inserted into the layout container; the page loaded
        // in initInfo is the one whose setUserInfoData function handleLoginInfo later calls.
        webView = new MyWebview(activityContext);
        webContainer = (LinearLayout) findViewById(R.id.ll_register_web_container);
        webContainer.addView(webView);
    }

    @Override
    public void initInfo()
    {
        titleView.setText("注册");
        backButton.setOnClickListener(clickListener);
        agreementView.setOnClickListener(clickListener);
        clearPhoneButton.setOnClickListener(clickListener);
        registerButton.setOnClickListener(clickListener);
        phoneEdit.addTextChangedListener(textWatcher);
        agreeCheckBox.setOnCheckedChangeListener(checkedListener);
        webView.loadUrl("https://web.service.example/receiveData.html");
    }

    /**
     * GET request with the given mobile; success goes to SmsCodeResponseListener and failure to
     * RegisterErrorListener.
     */
    final void verifyMobile(String mobile)
    {
        String url = "https://api.service.example/";
        String method = "admin_api/user/v1/ignore/verifyMobile";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        HttpHelper.requestSilently(activityContext, "get", url, method, params, BaseEntity.class, new SmsCodeResponseListener(this), new RegisterErrorListener(this));
    }

    /**
     * Posts the phone field rather than an argument, so phone must already be set.
     */
    final void sendMsgCode()
    {
        String url = "https://api.service.example/";
        String method = "admin_api/v1/register/sendMsg";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", phone);
        params.put("messageType", "1001");
        HttpHelper.requestSilently(activityContext, "post", url, method, params, BaseEntity.class, new VerifyCodeResponseListener(this), new SmsCodeErrorListener(this));
    }

    /**
     * The password is passed through PasswordEncoder before being sent, and the reply is parsed as
     * a LoginEntity.
     */
    final void register()
    {
        String url = "https://api.service.example/";
        String method = "admin_api/user/v1/ignore/register";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userMobile", phone);
        params.put("msgCode", msgCode);
        params.put("userPwd", PasswordEncoder.encode(password));
        params.put("messageType", "1001");
        HttpHelper.requestSilently(activityContext, "post", url, method, params, LoginEntity.class, new UserRegisterResponseListener(this), new UserRegisterErrorListener(this));
    }

    final void handleLoginInfo(LoginEntity.LoginInfo data)
    {
        // 转义后作为 JS 单引号字符串参数传入
        String userJson = String.valueOf(JsonUtils.toJson(data)).replace("\\", "\\\\").replace("'", "\\'");
        // Backslashes are doubled before quotes are escaped; in the other order, the backslash
        // added before each quote would itself be doubled and the quote would end the string. For
        // example, O'Neil becomes O\'Neil inside the quoted argument.
        webView.loadUrl("javascript:setUserInfoData('" + userJson + "')");
        String userNickName = data.getNickName();
        String userId = data.getId();
        String userToken = data.getToken();
        String userImageUrl = data.getUserImageUrl();
        String userMobile = data.getUserMobile();
        // Stores the new user in the shared UserSession singleton so other screens read the same
        // values.
        UserSession.getInstance().setLoginName(userNickName);
        UserSession.getInstance().setUserMobile(userMobile);
        UserSession.getInstance().setUserId(userId);
        UserSession.getInstance().setUserAvatar(userImageUrl);
        UserSession.getInstance().setToken(userToken);
        // The chat service is started with the id that was just stored.
        Intent intent = new Intent(activityContext, ChatService.class);
        intent.putExtra("userId", userId);
        startService(intent);
        Intent loginIntent = new Intent();
        // Both broadcasts go through LocalBroadcastManager, so only receivers in this app get
        // them; the first carries type "1", and the second has no extras.
        loginIntent.setAction("com.zts.mine");
        loginIntent.putExtra("type", "1");
        LocalBroadcastManager.getInstance(activityContext).sendBroadcast(loginIntent);
        Intent i = new Intent();
        i.setAction("com.zts.messageList");
        LocalBroadcastManager.getInstance(this).sendBroadcast(i);
        // The plain success result carries no data, unlike the back-key path, which adds the phone
        // number.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean flag = false;
        // Only the back key with returnPhoneOnBack set is consumed here; every other key goes to
        // the default handling.
        if (returnPhoneOnBack && keyCode == KeyEvent.KEYCODE_BACK)
        {
            Intent intent = new Intent();
            intent.putExtra("phone", phone);
            setResult(RESULT_OK, intent);
            finish();
            flag = true;
        }
        else
        {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // onPause and onResume call the same pair of methods, passing the page title and then the
        // activity, with the two calls in opposite order.
        com.b.a.b.b("注册页");
        com.b.a.b.a(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        com.b.a.b.a("注册页");
        com.b.a.b.b(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // removeAllViews runs before destroy; the null check covers the case where initViews never
        // ran.
        if (webView != null)
        {
            webView.removeAllViews();
            webView.destroy();
        }
    }

}
