/*
 * Shows a forum question list web page in a WebView built at runtime, and lets the page open
 * native screens through a JavaScript object registered as "zts". initViews must run before
 * initInfo, because initInfo configures the webview that initViews creates and attaches. Page load
 * events drive a loading dialog and a no-network panel, while links to other hosts are handed to
 * the system. Calls to openUrl branch on a numeric type and often start screens with request codes
 * 2, 3 or 5, which onActivityResult uses to refetch user info or reload. Some actions set
 * isRefreshCurrentWeb so that onResume reloads the page.
 */
package com.SelmeLix.zhutaishi.home.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseActivity;
import com.SelmeLix.zhutaishi.checkTest.activity.OrganizationListActivity;
import com.SelmeLix.zhutaishi.common.activity.WebviewActivity;
import com.SelmeLix.zhutaishi.common.utils.DialogUtils;
import com.SelmeLix.zhutaishi.common.utils.NetworkUtils;
import com.SelmeLix.zhutaishi.common.utils.ResourceFilter;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.common.utils.UrlParamParser;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.common.net.ErrorListener;
import com.SelmeLix.zhutaishi.common.net.HttpHelper;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.common.views.MyWebview;
import com.SelmeLix.zhutaishi.mine.activity.AuthenticationListActivity;
import com.SelmeLix.zhutaishi.mine.activity.LoginNormalActivity;
import com.SelmeLix.zhutaishi.mine.entity.GetUserInfoEntity;
import com.SelmeLix.zhutaishi.service.ChatService;
import com.stats.agent.PageStatistics;

import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * 论坛问题列表
 */
public class QuestionListActivity extends BaseActivity {

    private ImageButton backBtn;
    private TextView tvTitle;
    LinearLayout llNoNet;
    Dialog dialogLoading;
    private LinearLayout llWebview;
    MyWebview webview;
    Context context;
    /**
     * Shared by every openUrl branch and overwritten on each call, so it only holds the intent of
     * the most recent action.
     */
    Intent intent;
    String title;
    /**
     * Used as the first page to load, as the pass-through match in shouldInterceptRequest, as the
     * source of the allowed host for links, and as the retry target of the no-network panel.
     */
    String homeUrl;
    /**
     * Set by some JavaScript actions before another screen opens and read in onResume;
     * onPageFinished clears it, so each flag causes one reload.
     */
    boolean isRefreshCurrentWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_list);
        // context must be set before initViews, which builds the MyWebview from it.
        context = this;
        initViews();
        initInfo();
    }

    @Override
    public void initViews() {
        backBtn = (ImageButton) findViewById(R.id.backBtn);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        llNoNet = (LinearLayout)findViewById(R.id.llNoNet);
        llWebview = (LinearLayout) findViewById(R.id.llWebview);
        // The webview is created in code rather than inflated, then added to llWebview filling its
        // parent; onDestroy destroys it.
        webview  = new MyWebview(context);
        ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT);
        webview.setLayoutParams(mParams);
        llWebview.addView(webview);
    }
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initInfo() {
        tvTitle.setText("猪病");
        backBtn.setOnClickListener(listener);
        dialogLoading = DialogUtils.createLoadingDialog(context);
        homeUrl = "http://farmers.app.example/html/problemList.html";
        //基本设置
        webview.setWebChromeClient(new WebChromeClient());
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.i("js", "网页开始加载");
                // When offline, the panel is shown and made clickable; the llNoNet case in
                // listener retries only once the network is back.
                if(!NetworkUtils.isNetworkAvailable(context)){
                    llNoNet.setVisibility(View.VISIBLE);
                    llNoNet.setOnClickListener(listener);
                }else{
                    //网络可用时显示加载框，最多显示3秒
                    dialogLoading.show();
                    // Caps the dialog at 3 seconds even if the page never finishes. onFinish
                    // checks isShowing because onPageFinished may already have closed it. Each
                    // page start runs its own timer.
                    new CountDownTimer(3000,1000){

                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            if (dialogLoading != null && dialogLoading.isShowing()) {
                                dialogLoading.dismiss();
                            }
                        }
                    }.start();
                }
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.i("js", "网页加载结束");
                if (dialogLoading != null && dialogLoading.isShowing()) {
                    dialogLoading.dismiss();
                }
                // Clearing the flag here means onResume reloads only if an action set it after the
                // last completed load.
                isRefreshCurrentWeb = false;
            }

            @TargetApi(11)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // The lowercased URL is used both for the checks and for the call to super.
                String murl = url.toLowerCase();

                // Requests whose lowercased URL contains homeUrl bypass ResourceFilter.
                if (murl.contains(homeUrl)) {
                    return super.shouldInterceptRequest(view, murl);
                }else{
                    if(ResourceFilter.isAllowed(murl)){
                        return super.shouldInterceptRequest(view, murl);
                    }else{//替换静态资源
                        // A response with no MIME type, encoding or data stands in for a resource
                        // the filter rejects, so that resource loads as empty.
                        WebResourceResponse response = new WebResourceResponse(null, null, null);
                        return response;
                    }
                }
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri target = Uri.parse(url);
                String homeHost = Uri.parse(homeUrl).getHost();
                // Hosts are compared case-insensitively. For example, a link to a different host
                // becomes an ACTION_VIEW intent, and returning true stops the WebView from loading
                // it. If homeUrl had no host, every link would take this path.
                if (homeHost == null || !homeHost.equalsIgnoreCase(target.getHost())) {
                    //站外链接交给系统处理，不在带有JS接口的页面中打开
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, target));
                    } catch (ActivityNotFoundException e) {
                        // If no app can handle the link, it is only logged and the tap does
                        // nothing.
                        Log.i("js", "无法打开链接：" + url);
                    }
                    return true;
                }
                //如果不需要其他对点击链接事件的处理返回true，否则返回false
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) { //网页报错
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        // Page scripts reach this object as zts, and only its @JavascriptInterface methods can be
        // called. It is registered before the first loadUrl so the home page can use it.
        webview.addJavascriptInterface(new JSInterface(), "zts");
        webview.loadUrl(homeUrl);
    }

    /**
     * Shared by the back button and the no-network panel; the branch is chosen by the clicked
     * view's id.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.backBtn:
                    finish();
                    break;
                case R.id.llNoNet:
                    // If the network is still down, the panel stays visible and nothing loads.
                    if(NetworkUtils.isNetworkAvailable(context)){
                        llNoNet.setVisibility(View.GONE);
                        webview.loadUrl(homeUrl);
                    }
                    break;
            }
        }
    };
    /**
     * The page calls these methods from WebView's JavaScript bridge, which does not run them on
     * the main thread.
     */
    class  JSInterface{

        @JavascriptInterface
        public void openUrl(int type,String url,String obj){
            Log.i("js", "type=" + type + ";url=" + url + ";param=" + obj);
            String userId = UserSession.getInstance().getUserId();
            Map<String,String> valueMap = UrlParamParser.parse(obj);
            switch (type) {
                // Type 993: a logged-in user gets FastQuestionActivity under request code 3, and
                // its RESULT_OK reloads the page. Otherwise a toast shows and login starts under
                // code 2.
                case 993:
                    if (!TextUtils.isEmpty(userId)) {
                        intent = new Intent(context, FastQuestionActivity.class);
                        startActivityForResult(intent, 3);
                    } else {
                        ToastUtils.show(context, "登录后才能提问哦");
                        int result = 2;
                        intent = new Intent(context, LoginNormalActivity.class);
                        startActivityForResult(intent, result);
                    }
                    break;
                // Type 986 sets the refresh flag in both branches, so the page reloads when the
                // user returns. problemId and commentUserId from obj are passed on under request
                // code 5.
                case 986:
                    if (TextUtils.isEmpty(userId)) {
                        int result = 2;
                        intent = new Intent(context, LoginNormalActivity.class);
                        startActivityForResult(intent, result);
                    } else {
                        intent = new Intent(context, AskIllnessRecordActivity.class);
                        String problemId = valueMap.get("problemId");
                        String commentUserId = valueMap.get("commentUserId");
                        intent.putExtra("problemId", problemId);
                        intent.putExtra("commentUserId", commentUserId);
                        startActivityForResult(intent, 5);
                    }
                    isRefreshCurrentWeb = true;
                    break;
                // Type 987 only acts when logged out; for a logged-in user it does nothing.
                case 987:
                    if (TextUtils.isEmpty(userId)) {
                        int result = 2;
                        intent = new Intent(context, LoginNormalActivity.class);
                        isRefreshCurrentWeb  = true;
                        startActivityForResult(intent, result);
                    }
                    break;
                case 978:
                    if (TextUtils.isEmpty(userId)) {
                        intent = new Intent(context, LoginNormalActivity.class);
                        int result = 2;
                        startActivityForResult(intent, result);
                    }else{
                        intent = new Intent(context, AuthenticationListActivity.class);
                        startActivity(intent);
                    }
                    break;
                // Type 125 opens the web screen and then finishes this activity, so going back
                // does not return here.
                case 125:
                    intent = new Intent(context, WebviewActivity.class);
                    title = valueMap.get("title");
                    intent.putExtra("title", title);
                    intent.putExtra("url", "http://farmers.app.example"+url);
                    startActivity(intent);
                    finish();
                    break;
                case 4:
                    intent = new Intent(context, VetDoctorListActivity.class);
                    startActivity(intent);
                    break;
                case 5:
                    intent = new Intent(context, OrganizationListActivity.class);
                    startActivity(intent);
                    break;
                // Types 104 and 105 share one branch. The refresh flag is set only when logged out
                // and obj carries isReturnRefresh=1.
                case 104:
                case 105:
                    if (!TextUtils.isEmpty(userId)) {
                        title = valueMap.get("title");
                        intent = new Intent(context, WebviewActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("url","http://farmers.app.example"+url);
                        startActivity(intent);
                    } else {
                        intent = new Intent(context, LoginNormalActivity.class);
                        String isReturnRefresh = valueMap.get("isReturnRefresh");
                        if ("1".equals(isReturnRefresh)) {
                            isRefreshCurrentWeb = true;
                        }
                        startActivityForResult(intent, 2);
                    }break;
                // Sends a local broadcast with action com.zts.mine and type "1"; whatever receives
                // it is registered elsewhere.
                case 988:
                    intent = new Intent();
                    intent.setAction("com.zts.mine");
                    intent.putExtra("type", "1");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    break;
                // Type 4001 logs out in order: it notifies listeners, stops ChatService, drops
                // session cookies, then blanks the stored id, token, avatar and login name.
                case 4001:
                    intent = new Intent();
                    intent.setAction("com.zts.chatServeFarmer");
                    intent.putExtra("messageType", "11");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    //断开服务
                    Intent intent1 = new Intent(context, ChatService.class);
                    context.stopService(intent1);
                    //清除cookies即登出操作：
                    CookieSyncManager.createInstance(context);
                    CookieManager cm = CookieManager.getInstance();
                    cm.setAcceptCookie(true);
                    cm.removeSessionCookie();
                    //清除基础信息
                    UserSession.getInstance().setUserId("");
                    UserSession.getInstance().setToken("");
                    UserSession.getInstance().setUserAvatar("");
                    UserSession.getInstance().setLoginName("");
                    break;
                // Any type not listed, including unknown ones, opens the web screen with the title
                // from obj and the prefixed url.
                default:
                    intent = new Intent(context, WebviewActivity.class);
                    title = valueMap.get("title");
                    intent.putExtra("title", title);
                    intent.putExtra("url","http://farmers.app.example"+url);
                    startActivity(intent);
                    break;

            }

        }
    }
    /**
     * Only RESULT_OK is handled, so cancelled screens change nothing. Request 2 refetches user
     * info, which reloads on success; requests 3 and 5 reload directly.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode ) {
            case RESULT_OK:
                switch (requestCode) {
                    case 2:
                        getUserInfoInterface();
                        break;
                    case 3:
                    case 5:
                        webview.reload();
                        break;
                }
                break;
        }
    }
    /**
     * 获取用户信息
     */
    private void getUserInfoInterface() {
        // Sends the user id now in UserSession. A code of "0" copies id, login name, avatar and
        // mobile into the session and reloads. "4001" clears the id and token. Other codes and
        // network errors are ignored, because the error listener is empty.
        HashMap<String, String> map1 = new HashMap<String, String>();
        map1.put("userId", UserSession.getInstance().getUserId());
        HttpHelper.requestSilently(context, "get", "http://api.app.example/", "admin_api/user/v1/myDetail",map1, GetUserInfoEntity.class,
                new ResponseListener() {
                    @Override
                    public void onResponse(Object response) {
                        if (response != null) {
                            GetUserInfoEntity entity = (GetUserInfoEntity) response;
                            if ("0".equals(entity.getCode())) {
                                String userId = entity.getData().getId();
                                String userName = entity.getData().getLoginName();
                                String avatar = entity.getData().getUserAvatar();
                                String usermobile = entity.getData().getUserMobile();
                                UserSession.getInstance().setUserId(userId);
                                UserSession.getInstance().setLoginName(userName);
                                UserSession.getInstance().setUserAvatar(avatar);
                                UserSession.getInstance().setUserMobile(usermobile);
                                webview.reload();
                            }else if("4001".equals(entity.getCode())){
                                UserSession.getInstance().setUserId("");
                                UserSession.getInstance().setToken("");
                            }
                        }
                    }
                }, new ErrorListener() {
                    @Override
                    public void error(String error) {
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page name matches the one in onResume, so the statistics start and end pair up.
        PageStatistics.onPageEnd("论坛问题列表");
        PageStatistics.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads once after returning from a screen that set the flag; onPageFinished then clears
        // it.
        if(isRefreshCurrentWeb){
            webview.reload();
        }
        PageStatistics.onPageStart("论坛问题列表");
        PageStatistics.onResume(this);
    }

    /**
     * Passes everything to the base class, so no WebView history navigation is done here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed first. The webview's child views are removed before destroy releases it.
        if (dialogLoading != null && dialogLoading.isShowing()) {
            dialogLoading.dismiss();
        }
        if(webview != null ){
            webview.removeAllViews();
            webview.destroy();
        }
    }
}
