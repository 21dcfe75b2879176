/*
 * Shows the identity-verification list screen. onCreate binds the views, then initInfo sets the
 * title, attaches one shared click listener to the back button and the verification row, and
 * fetches the current user's detail through HttpHelper, with a UserTypeResponseListener for the
 * result and an AuthenticationListErrorCallback for failures. When an activity result arrives with
 * RESULT_OK for request code 2, the status text switches to verified.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseActivity;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.common.net.HttpHelper;
import com.SelmeLix.zhutaishi.mine.entity.GetUserInfoEntity;

import java.util.HashMap;

/**
 * 身份认证列表
 */
public class AuthenticationListActivity extends BaseActivity {

    private ImageButton backButton;
    private TextView titleText;
    private RelativeLayout authLayout;
    TextView statusText;
    Context context;

    /**
     * Created during construction, before onCreate runs, and given this activity; the same
     * instance serves both the back button and the verification row.
     */
    View.OnClickListener clickListener = new AuthenticationListClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_list);
        // Set before initViews and initInfo, because loadUserDetail passes this context to
        // HttpHelper.
        context = this;
        initViews();
        initInfo();
    }

    @Override
    public void initViews() {
        backButton = (ImageButton) findViewById(R.id.backButton);
        titleText = (TextView) findViewById(R.id.titleView);
        authLayout = (RelativeLayout) findViewById(R.id.doctorInfoLayout);
        statusText = (TextView) findViewById(R.id.authStatusText);
    }

    @Override
    public void initInfo() {
        titleText.setText("认证列表");
        backButton.setOnClickListener(clickListener);
        authLayout.setOnClickListener(clickListener);
        loadUserDetail();
    }

    /**
     * 加载用户信息
     */
    private void loadUserDetail() {
        HashMap<String, String> params = new HashMap<String, String>();
        // The only parameter is the user id, read from the shared UserSession singleton at the
        // moment of the call.
        params.put("userId", UserSession.getInstance().getUserId());
        HttpHelper.requestWithDialog(context, "get", "http://api.vendor.example/", "admin_api/user/v1/myDetail", params, GetUserInfoEntity.class, new UserTypeResponseListener(this), new AuthenticationListErrorCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, and any request code other than 2, leave the status text
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    statusText.setText("已认证");
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        // Uses the same page label as onResume; here both calls run before super.onPause.
        com.b.a.b.b("认证列表页");
        com.b.a.b.a(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        com.b.a.b.a("认证列表页");
        com.b.a.b.b(this);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
