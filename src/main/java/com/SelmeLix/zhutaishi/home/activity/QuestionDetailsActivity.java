/*
 * Shows one question's detail page in a WebView that is built at runtime, loading a URL made from
 * the "qid" extra. It exposes a JavaScript bridge named "zts" through which the page asks the app
 * to navigate, log in, share, save an image, notify other screens or log out. onCreate must call
 * initViews, getIntents and then initInfo in that order, because initInfo needs both the webview
 * and qid. The bridge stores share data and the isRefreshCurrentWeb flag in activity fields; the
 * shared click listener later reads the share data, and onResume and onPageFinished read and clear
 * the flag. Login results (request 4) refresh the user profile and reload the page; request 5
 * results reload it directly.
 */
package com.SelmeLix.zhutaishi.home.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.app.AppVersion;
import com.SelmeLix.zhutaishi.base.BaseActivity;
import com.SelmeLix.zhutaishi.common.activity.WebviewActivity;
import com.SelmeLix.zhutaishi.common.utils.DialogUtils;
import com.SelmeLix.zhutaishi.common.utils.ImageSaver;
import com.SelmeLix.zhutaishi.common.utils.NetworkUtils;
import com.SelmeLix.zhutaishi.common.utils.ResourceFilter;
import com.SelmeLix.zhutaishi.common.utils.UrlParamParser;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.common.net.ErrorListener;
import com.SelmeLix.zhutaishi.common.net.HttpHelper;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.common.views.BottomDialog;
import com.SelmeLix.zhutaishi.common.views.MyWebview;
import com.SelmeLix.zhutaishi.mine.activity.LoginNormalActivity;
import com.SelmeLix.zhutaishi.mine.entity.GetUserInfoEntity;
import com.SelmeLix.zhutaishi.service.ChatService;
import com.SelmeLix.zhutaishi.wxapi.ShareBean;
import com.SelmeLix.zhutaishi.wxapi.WXShareManager;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 问题详情页
 */
public class QuestionDetailsActivity extends BaseActivity{

    private LinearLayout llWebview;
    /**
     * Created in initViews rather than inflated from the layout, added to llWebview, and destroyed
     * in onDestroy.
     */
    MyWebview webview;
    private ImageButton backBtn;
    private TextView tvTitle;
    /**
     * A new dialog is built each time the page asks to share (bridge type 999); either of its two
     * buttons dismisses it through the listener.
     */
    BottomDialog dialogShare;
    Context context;
    Dialog dialog;
    /**
     * Shared by every bridge case and overwritten before each use, so it only ever holds the most
     * recently built Intent.
     */
    Intent intent;
    String imgUrl = "";
    String title;
    String shareUrl;
    /**
     * ShareTitle, shareContent, picUrl and shareUrl are set together by bridge type 999 and read
     * when a share-dialog button is tapped; they stay null until the page has asked to share once.
     */
    String shareContent;
    String picUrl;
    String ShareTitle;
    LinearLayout llNoNet;
    ShareBean shareBean;
    private String qid;
    /**
     * Set when a bridge call sends the user to log in and wants the page reloaded afterwards.
     * onResume reloads while it is true, and onPageFinished clears it, so one reload normally
     * consumes it.
     */
    boolean isRefreshCurrentWeb;
    /**
     * Built once in initInfo and used in three ways: reloading from the no-network panel, the
     * substring test in shouldInterceptRequest, and the host comparison in
     * shouldOverrideUrlLoading.
     */
    String homeUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_details);
        context = this;
        initViews();
        getIntents();
        initInfo();
    }

    @Override
    public void initViews() {
        backBtn = (ImageButton) findViewById(R.id.back_btn);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        llNoNet = (LinearLayout) findViewById(R.id.ll_noNet);
        llWebview = (LinearLayout) findViewById(R.id.ll_webview);

        webview = new MyWebview(context);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webview.setLayoutParams(lp);
        llWebview.addView(webview);


    }
    //获取上一页面传值
    void getIntents() {
        // If the extra is missing, qid is null and Java string concatenation makes the page URL
        // end in "dataId=null".
        qid = getIntent().getStringExtra("qid");
        Log.i("123", "问题详情页：qid=" + qid );

    }
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initInfo() {
        tvTitle.setText("问题详情");
        homeUrl = "https://web.service.example/html/problemDetails.html?dataId="+ qid;
        backBtn.setOnClickListener(listener);
        // One loading dialog for the whole activity; it is shown on each page start while online
        // and dismissed on page finish, by the timer, or in onDestroy.
        dialog = DialogUtils.createLoadingDialog(context);
        webview.setWebChromeClient(new WebChromeClient());
        webview.setWebViewClient(new WebViewClient(){
            //网页开始加载
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.i("js", "网页开始加载");
                // Offline starts skip the dialog and show the clickable no-network panel instead;
                // tapping it reloads homeUrl only once the network is back.
                if(NetworkUtils.isNetworkAvailable(context)){
                    dialog.show();
                    // 加载框最多显示3秒
                    new CountDownTimer(3 * 1000, 1 * 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            if(dialog != null && dialog.isShowing()){
                                dialog.dismiss();
                            }
                        }
                    }.start();
                } else {
                    llNoNet.setVisibility(View.VISIBLE);
                    llNoNet.setOnClickListener(listener);
                }

            }
            //网页加载结束
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Integer vcode = AppVersion.getVersionCode();
                // Once each page finishes, calls the page's global getVersion function with the
                // app version code as a bare number, for example javascript:getVersion(42).
                webview.loadUrl("javascript:getVersion(" + vcode + ")");
                Log.i("js", "网页加载结束");
                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
                isRefreshCurrentWeb = false;
            }
            // 非本页的资源只放行过滤器允许的
            @Override
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Both strings are lowercased, so the match ignores case. Any request whose URL
                // contains the whole homeUrl passes untouched; other requests go to
                // ResourceFilter. An empty WebResourceResponse (null mime type, encoding and data)
                // blocks a request, while the default null result lets the WebView fetch it
                // normally.
                url = url.toLowerCase();
                if (!url.contains(homeUrl.toLowerCase())) {
                    if (!ResourceFilter.isAllowed(url)) {
                        return new WebResourceResponse(null, null, null);
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }

            // only pages of the home site are loaded here, where the bridge is; other links go to the system
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Compares hosts case-insensitively. A URL with no host, such as a "tel:" link,
                // gives a null host; equalsIgnoreCase(null) is false, so it is sent outside the
                // app too. If no app can handle the ACTION_VIEW intent, the exception is logged,
                // and true is still returned so the WebView does not load it.
                if (!Uri.parse(homeUrl).getHost().equalsIgnoreCase(Uri.parse(url).getHost())) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        Log.i("js", "无法打开外部链接");
                    }
                    return true;
                }
                // Same-host links are loaded into this WebView explicitly, and the default result
                // is then returned.
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        // Registered before the first loadUrl so the home page's scripts can reach window.zts from
        // the first load.
        webview.addJavascriptInterface(new JSInterface(this), "zts");

        webview.loadUrl(homeUrl);
    }
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_btn: //返回
                    finish();
                    break;
                case R.id.ll_noNet: // 访问出错，刷新网页
                    if(NetworkUtils.isNetworkAvailable(context)) {
                        llNoNet.setVisibility(View.GONE);
                        webview.loadUrl(homeUrl);
                    }
                    break;
                case R.id.tv_share_answer:
                    // Runs the page's shareContent function; it does not open the dialog itself.
                    webview.loadUrl("javascript:shareContent()");
                    break;
                case R.id.bottom_view_confirm_button:
                    Log.i("123", "shareUrl=" + shareUrl);
                    // The two dialog buttons differ only in the first ShareBean argument, 0 here
                    // and 1 below; both use the fields last set by bridge type 999.
                    shareBean = new ShareBean(0,ShareTitle,shareContent,picUrl, shareUrl);
                    WXShareManager.getInstance().share(QuestionDetailsActivity.this, shareBean);
                    if (dialogShare != null && dialogShare.isShowing()) {
                        dialogShare.dismiss();
                    }
                    break;
                case R.id.bottom_view_dismiss_button:
                    shareBean = new ShareBean(1,ShareTitle,shareContent,picUrl, shareUrl);
                    WXShareManager.getInstance().share(QuestionDetailsActivity.this, shareBean);
                    if (dialogShare != null && dialogShare.isShowing()) {
                        dialogShare.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Fetches the profile for the stored userId. On code "0" it saves id, login name, avatar and
     * mobile into UserSession and reloads the page so it sees the login. On "4001" it clears id
     * and token. Null responses, other codes and errors are ignored.
     */
    private void getUserInfoInterface() {
        HashMap<String, String> param = new LinkedHashMap<>();
        param.put("userId", UserSession.getInstance().getUserId());
        HttpHelper.requestSilently(context, "get", "http://api.service.example/",
                "admin_api/user/v1/myDetail", param, GetUserInfoEntity.class, new ResponseListener() {
                    @Override
                    public void onResponse(Object json) {
                        if (json != null) {
                            GetUserInfoEntity entity = (GetUserInfoEntity) json;
                            if ("0".equals(entity.getCode())) {
                                String userId = entity.getData().getId();
                                String nickname = entity.getData().getLoginName();
                                String userImg = entity.getData().getUserAvatar();
                                String phone = entity.getData().getUserMobile();
                                UserSession.getInstance().setUserId(userId);
                                UserSession.getInstance().setLoginName(nickname);
                                UserSession.getInstance().setUserAvatar(userImg);
                                UserSession.getInstance().setUserMobile(phone);
                                webview.reload();
                            } else if ("4001".equals(entity.getCode())) {
                                UserSession.getInstance().setUserId("");
                                UserSession.getInstance().setToken("");
                            }
                        }
                    }
                }, new ErrorListener() {
                    @Override
                    public void error(String error) {
                    }
                }
        );
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are acted on. Request 4 comes from the login screen started by
        // bridge types 104/105, 986 and 987. Request 5 comes from AskIllnessRecordActivity started
        // by type 986.
        if(resultCode == RESULT_OK){
            switch (requestCode) {
                case 3:
                    finish();
                    break;
                case 4:
                    getUserInfoInterface();
                    break;
                case 5:
                    //从问病录返回后刷新网页
                    webview.reload();
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.b.a.b.b("问题详情页");
        com.b.a.b.a(QuestionDetailsActivity.this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        com.b.a.b.a("问题详情页");//统计页面
        com.b.a.b.b(QuestionDetailsActivity.this);
        // onActivityResult runs before onResume, so after a login both this reload and the one in
        // getUserInfoInterface can happen.
        if(isRefreshCurrentWeb){
            webview.reload();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing before teardown keeps the dialog's window from outliving the activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (webview != null) {
            // Child views are removed first, and then the WebView is destroyed; it is not used
            // again after this.
            webview.removeAllViews();
            webview.destroy();
        }
    }
    class JSInterface {
        final QuestionDetailsActivity activity;

        JSInterface(QuestionDetailsActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void openUrl(int type, String url, String param) {
            Log.i("js", "type=" + type + ";url=" + url + ";param=" + param);
            String userId = UserSession.getInstance().getUserId();
            Map<String, String> map = UrlParamParser.parse(param);
            switch (type) {
                case 104:
                case 105: //跳转到h5
                    if (TextUtils.isEmpty(userId)) {
                        activity.intent = new Intent(activity.context, LoginNormalActivity.class);
                        String isReturnRefresh = map.get("isReturnRefresh");
                        if ("1".equals(isReturnRefresh)) {
                            isRefreshCurrentWeb = true;
                        }
                        startActivityForResult(activity.intent, 4);
                    } else {
                        title = map.get("title");
                        activity.intent = new Intent(activity.context, WebviewActivity.class);
                        activity.intent.putExtra("title",title);
                        activity.intent.putExtra("url", "http://web.service.example" + url);
                        activity.startActivity(activity.intent);
                    }
                    break;
                case 985: //打开网页并关闭当前页
                    // Same as the logged-in h5 case, but with no login check, and this page is
                    // closed right after.
                    activity.intent = new Intent(activity.context, WebviewActivity.class);
                    title = map.get("title");
                    activity.intent.putExtra("title",title);
                    activity.intent.putExtra("url", "http://web.service.example" + url);
                    startActivity(activity.intent);
                    finish();
                    break;
                case 986: //跳转到问病录
                    // Logged-out users are sent to log in first (request 4); otherwise the record
                    // screen opens with request 5 so its result reloads this page.
                    if (TextUtils.isEmpty(userId)) {
                        activity.intent = new Intent(activity.context, LoginNormalActivity.class);
                        startActivityForResult(activity.intent, 4);
                    } else {
                        activity.intent = new Intent(activity.context, AskIllnessRecordActivity.class);
                        String problemId = map.get("problemId");
                        String commentUserId = map.get("commentUserId");
                        activity.intent.putExtra("problemId", problemId);
                        activity.intent.putExtra("commentUserId", commentUserId);
                        startActivityForResult(activity.intent, 5);
                    }
                    break;
                case 987: //跳到登录页面
                    // Does nothing for users who are already logged in; otherwise logs in and
                    // reloads this page on return.
                    if (TextUtils.isEmpty(userId)) {
                        activity.intent = new Intent(activity.context, LoginNormalActivity.class);
                        isRefreshCurrentWeb = true;
                        startActivityForResult(activity.intent, 4);
                    }
                    break;
                case 988: //通知刷新个人中心
                    // A local broadcast, so only receivers registered in this app's process get
                    // action "com.zts.mine" with type "1".
                    activity.intent = new Intent();
                    activity.intent.setAction("com.zts.mine");
                    activity.intent.putExtra("type", "1");
                    LocalBroadcastManager.getInstance(activity.context).sendBroadcast(activity.intent);
                    break;
                case 992: //保存图片
                    imgUrl = map.get("imgUrl");
                    ImageSaver.saveImage(activity.context, imgUrl);
                    break;
                case 999: //分享
                    // Unlike the navigation cases, url is stored as given, without the host
                    // prefix, and becomes the shared link.
                    shareUrl = url;
                    ShareTitle = map.get("title");
                    picUrl = map.get("picUrl");
                    shareContent = map.get("content");
                    // the bridge is called on a thread of its own; the dialog needs the main thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialogShare = new BottomDialog(activity.context, true);
                            dialogShare.setClickListener(listener);
                            dialogShare.show();
                        }
                    });
                    break;
                case 4001:{//登出

                    // Logout runs in this order: broadcast messageType "11" on
                    // "com.zts.chatServeFarmer", stop ChatService, drop the WebView session
                    // cookies, then clear the UserSession fields.
                    activity.intent = new Intent();
                    activity.intent.setAction("com.zts.chatServeFarmer");
                    activity.intent.putExtra("messageType", "11");
                    LocalBroadcastManager.getInstance(activity.context).sendBroadcast(activity.intent);

                    activity.context.stopService(new Intent(activity.context, ChatService.class));

                    //清除cookie
                    CookieSyncManager.createInstance(activity.context);
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.setAcceptCookie(true);
                    cookieManager.removeSessionCookie();

                    UserSession.getInstance().setUserId("");       //clear user id
                    UserSession.getInstance().setToken("");      //clear account
                    UserSession.getInstance().setUserAvatar("");   //clear user avatar
                    UserSession.getInstance().setLoginName("");    //clear login name
                }
                    break;
                default:
                    // Any other type opens its path in WebviewActivity with no login check and
                    // keeps this page open.
                    activity.intent = new Intent(activity.context, WebviewActivity.class);
                    title = map.get("title");
                    activity.intent.putExtra("title",title);
                    activity.intent.putExtra("url", "http://web.service.example" + url);
                    startActivity(activity.intent);
                    break;
            }

        }
    }


}
