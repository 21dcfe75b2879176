/*
 * Resets a password by mobile number and SMS code: one request asks for a verification code, and
 * another posts the mobile, that code and the encoded new password. Both requests read the mobile,
 * msgCode and password fields rather than the EditTexts, so those fields must be filled in before
 * either method is called. Clicks on the back, send-code, clear and submit controls all go to a
 * single listener built with this activity. The mobile EditText and the show-password box get
 * their own listener objects.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseActivity;
import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.common.utils.PasswordEncoder;
import com.SelmeLix.zhutaishi.common.net.HttpHelper;

import java.util.HashMap;

// 忘记密码界面
public class ForgotPasswordActivity extends BaseActivity {

    Context context;
    private ImageButton backButton;
    private TextView titleView;

    ImageButton clearButton;
    TextView sendCodeView;
    EditText mobileEdit;
    EditText codeEdit;
    EditText passwordEdit;
    private CheckBox showPasswordBox;
    Button submitButton;
    /**
     * Read by sendVerificationCode and resetPassword. Not assigned in this file, so a null here is
     * placed in the request map as is.
     */
    String mobile;
    String msgCode;
    String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        context = this;
        initViews();
        initInfo();
    }

    @Override
    public void initViews() {
        backButton = (ImageButton) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        clearButton = (ImageButton) findViewById(R.id.ib_forgot_password_delete_phone);
        sendCodeView = (TextView) findViewById(R.id.tv_forgot_password_getcode);
        mobileEdit = (EditText) findViewById(R.id.et_forgot_password_mobile);
        codeEdit = (EditText) findViewById(R.id.et_forgot_password_code);
        passwordEdit = (EditText) findViewById(R.id.et_forgot_password_new);
        submitButton = (Button) findViewById(R.id.btn_forgot_password);
        showPasswordBox = (CheckBox) findViewById(R.id.cb_forgot_password);
    }

    @Override
    public void initInfo() {
        titleView.setText("重置密码");
        backButton.setOnClickListener(clickListener);
        sendCodeView.setOnClickListener(clickListener);
        clearButton.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        mobileEdit.addTextChangedListener(textWatcher);
        showPasswordBox.setOnCheckedChangeListener(checkedListener);
    }
    /**
     * One listener serves all four clickable controls. It is built before onCreate, because field
     * initializers run at construction.
     */
    View.OnClickListener clickListener = new ForgotPasswordClickListener(this);

    /**
     * Final and package-private so the helpers in this package that receive this activity can call
     * it.
     */
    final void sendVerificationCode() {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        // resetPassword sends this same messageType value.
        map.put("messageType", "1002");
        HttpHelper.requestSilently(context, "post", "http://api.vendor.example/", "admin_api/v1/register/sendMsg", map,
                BaseEntity.class, new ForgotCodeResponseHandler(this), new ForgotErrorHandler(this));
    }

    CompoundButton.OnCheckedChangeListener checkedListener = new PasswordVisibilityListener(this);


    final void resetPassword() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userMobile", mobile); //手机号
        map.put("messageType", "1002");
        map.put("msgCode", msgCode); //验证码
        // Only the encoded form goes into the map; the plain password field itself is never put in
        // the request.
        String encodedPassword = PasswordEncoder.encode(password);
        map.put("userPwd", encodedPassword); //新密码

        // The response is parsed as BaseEntity and handed to ResetPasswordResponseHandler;
        // failures go to ResetPasswordErrorHandler.
        HttpHelper.requestWithDialog(context, "post", "http://api.vendor.example/", "admin_api/user/v1/ignore/changePassword",
                map, BaseEntity.class, new ResetPasswordResponseHandler(this), new ResetPasswordErrorHandler(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Attached to the mobile EditText in initInfo. It exists by then because field initializers
     * run before onCreate.
     */
    TextWatcher textWatcher = new ForgotPhoneWatcher(this);

    @Override
    protected void onPause() {
        super.onPause();
        com.b.a.b.b("忘记密码页");
        com.b.a.b.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.b.a.b.a("忘记密码页");
        com.b.a.b.b(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
