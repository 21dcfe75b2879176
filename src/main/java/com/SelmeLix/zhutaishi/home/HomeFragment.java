/*
 * Hosts the app's home screen: a title bar with a city picker and a scan button above a web page
 * that is created in code and loaded from the portal's index page. onCreateView inflates the
 * layout once, and then initView builds the views and initData wires the click listener, the web
 * clients, the JavaScript bridge and a local broadcast receiver. Once a page finishes loading, the
 * fragment pushes the city, the app version and a phone value into it by calling page functions.
 * The page calls back through the "zts" bridge to open native screens, and results from those
 * screens come back through onActivityResult to reload the page or update the city. The shared
 * UserSession singleton supplies and stores the user id, token and selected city read throughout.
 */
package com.SelmeLix.zhutaishi.home;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.app.AppVersion;
import com.SelmeLix.zhutaishi.app.MainActivity;
import com.SelmeLix.zhutaishi.base.BaseFragment;
import com.SelmeLix.zhutaishi.checkTest.activity.OrganizationListActivity;
import com.SelmeLix.zhutaishi.cityList.activity.CityListActivity;
import com.SelmeLix.zhutaishi.common.activity.WebviewActivity;
import com.SelmeLix.zhutaishi.common.utils.DialogUtils;
import com.SelmeLix.zhutaishi.common.utils.NetworkUtils;
import com.SelmeLix.zhutaishi.common.utils.ResourceFilter;
import com.SelmeLix.zhutaishi.common.utils.UrlParamParser;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.common.banner.Banner;
import com.SelmeLix.zhutaishi.common.net.ErrorListener;
import com.SelmeLix.zhutaishi.common.net.HttpHelper;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.common.views.MyWebview;
import com.SelmeLix.zhutaishi.home.activity.AskIllnessRecordActivity;
import com.SelmeLix.zhutaishi.home.activity.PigPriceActivity;
import com.SelmeLix.zhutaishi.home.activity.QianLiaoClassActivity;
import com.SelmeLix.zhutaishi.home.activity.QuestionListActivity;
import com.SelmeLix.zhutaishi.home.activity.VetDoctorListActivity;
import com.SelmeLix.zhutaishi.home.activity.VideoDetailActivity;
import com.SelmeLix.zhutaishi.home.activity.VideoListActivity;
import com.SelmeLix.zhutaishi.mine.activity.LoginNormalActivity;
import com.SelmeLix.zhutaishi.mine.activity.MyIntegralActivity;
import com.SelmeLix.zhutaishi.mine.activity.ScanningActivity;
import com.SelmeLix.zhutaishi.mine.entity.GetUserInfoEntity;
import com.SelmeLix.zhutaishi.service.ChatService;
import com.talmetec.agent.PageStatistics;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class HomeFragment extends BaseFragment {

    /**
     * Host activity, captured in onCreateView before initView runs; the dialog, intents, network
     * checks and LocalBroadcastManager all use it.
     */
    Context context;

    /**
     * Loading dialog shown at every page start and dismissed on page finish, after at most three
     * seconds, or in onDestroy.
     */
    Dialog dialog;
    LinearLayout llNoNet;
    LinearLayout llError;
    /**
     * Shared by the click listener; each click branch replaces it before starting an activity.
     */
    Intent intent;

    // 地址
    private TextView tvLocation;

    private TextView tvTitle;
    private TextView tvTitleRightWord;
    private FrameLayout flRight;
    /**
     * Cached copy of the session user id, re-read from UserSession before each use because login
     * state can change while the fragment lives.
     */
    String userId;
    private Banner bannerView;

    // H5页面
    private View mContainer;
    /**
     * Created in code rather than inflated, then added to llWebView with MATCH_PARENT on both axes
     * so it fills that container.
     */
    MyWebview webView;
    private LinearLayout llWebView;

    /**
     * Loaded on first show, after a network or error retry, and on request code 1. It is also the
     * reference for isHomeOrigin, and shouldInterceptRequest lets through any URL that contains
     * it.
     */
    String homeUrl = "http://portal.example/index.html";

    /**
     * Sent to the page through GetMobile after each page load; onPageFinished sets it to an empty
     * string just before the call.
     */
    String phoneNumber;
    /**
     * Created and registered only once, guarded by a null check in initBroadcast, and unregistered
     * and nulled again in onDestroy.
     */
    private BroadcastReceiver broadcastReceiver;

    // 当前加载的页面地址，最先加载的是首页
    private volatile String currentUrl = homeUrl;

    /**
     * Keeps one root view for the fragment's whole life, so initView and initData run only on the
     * first call and the web page is not rebuilt when the view is recreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // On a later call the old root may still be attached to the previous container; it is
        // detached first, because a view with a parent cannot be added to a new one.
        if (mContainer == null) {
            mContainer = inflater.inflate(R.layout.fragment_home, container, false);
            initView();
            initData();
        } else {
            ViewGroup parent = (ViewGroup) mContainer.getParent();
            if (parent != null) {
                parent.removeView(mContainer);
            }
        }
        return mContainer;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Binds the title bar and the overlay layouts, creates the loading dialog, and inserts a
     * MyWebview into llWebView. It must run before initData, which uses all of these fields.
     */
    private void initView() {
        tvLocation = (TextView) mContainer.findViewById(R.id.tvLocation);
        tvTitle = (TextView) mContainer.findViewById(R.id.tvTitle);
        tvTitleRightWord = (TextView) mContainer.findViewById(R.id.tvTitleRightWord);
        dialog = DialogUtils.createLoadingDialog(context);
        llNoNet = (LinearLayout) mContainer.findViewById(R.id.llNoNet);
        llError = (LinearLayout) mContainer.findViewById(R.id.llError);
        flRight = (FrameLayout) mContainer.findViewById(R.id.flRight);
        llWebView = (LinearLayout) mContainer.findViewById(R.id.llWebView);
        webView = new MyWebview(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        llWebView.addView(webView);

    }

    /**
     * Fills the title bar, installs the web clients and the "zts" bridge, and then either shows
     * the no-network overlay or loads homeUrl. It finishes by registering the broadcast receiver.
     */
    private void initData() {
        // 标题
        tvTitle.setText("猪猪乐");
        tvTitleRightWord.setText("扫一扫");

        if (!TextUtils.isEmpty(UserSession.getInstance().getSelectedCity())) {
            String selectedCity = UserSession.getInstance().getSelectedCity();
            // A city name longer than three characters is cut to three plus an ellipsis; a
            // five-character name "ABCDE" shows as "ABC...", while "ABC" is shown unchanged.
            if (selectedCity.length() > 3) {
                tvLocation.setText(selectedCity.substring(0, 3) + "...");
            } else {
                tvLocation.setText(selectedCity);
            }
        } else {
            tvLocation.setText("选择城市");
        }
        userId = UserSession.getInstance().getUserId();
        tvLocation.setOnClickListener(listener);
        flRight.setOnClickListener(listener);

        tvTitleRightWord.setOnClickListener(listener);

        // Answers page requests for location access.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants geolocation only when the requesting origin has the same scheme and host
                // as homeUrl. Retain is false, so the answer is not remembered and the next
                // request is asked again.
                callback.invoke(origin, isHomeOrigin(origin), false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Records the page now loading in the volatile currentUrl, because the bridge
                // reads it on the WebView's JavaScript thread to decide whether openUrl calls are
                // honoured.
                currentUrl = url;
                Log.i("js", "网页开始加载");
                // 开始加载网站
                dialog.show();

                // 最多显示3秒加载框
                new CountDownTimer(3000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }.start();
            }

            // Each finished page gets the same sequence of calls: friendDynamics, loadingCity,
            // GetVersion and GetMobile. Each is injected as a javascript: URL, so these functions
            // must exist on the loaded page for the calls to have any effect.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.i("js", "网页加载结束");

                userId = UserSession.getInstance().getUserId();
                //朋友圈动态
                webView.loadUrl("javascript:friendDynamics()");

                //获取当前定位的城市
                UserSession.getInstance().getUserCityLocation();
                String cityInfo = UserSession.getInstance().getSelectedCity();
                // With no city chosen, the page is still sent a default city so loadingCity always
                // receives a name.
                if (TextUtils.isEmpty(cityInfo)) {
                    cityInfo = "广州市";
                }
                webView.loadUrl("javascript:loadingCity('" + cityInfo + "')");

                //获取当前APP版本号
                String version = AppVersion.getVersionName();
                webView.loadUrl("javascript:GetVersion('" + version + "')");

                //获取当前APP用户手机号
                phoneNumber = "";
                webView.loadUrl("javascript:GetMobile('" + phoneNumber + "')");

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);

            }

            // Every sub-resource request passes through here.
            @Override
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // The URL is lowercased before matching; homeUrl is all lowercase, so a mixed-case
                // request for the home page still matches the contains check.
                url = url.toLowerCase(Locale.getDefault());
                if (url.contains(homeUrl)) {
                    return super.shouldInterceptRequest(view, url);
                } else if (ResourceFilter.isAllowed(url)) {
                    return super.shouldInterceptRequest(view, url);
                } else {
                    // 若被拦截，返回空的WebResourceResponse
                    return new WebResourceResponse(null, null, null);
                }
            }

            // Shows the error overlay and makes it clickable; the listener's llError branch hides
            // it again and reloads homeUrl.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // 网页加载失败
                Log.i("js", "网页失败,errorCode=" + errorCode + ",description=" + description);
                llError.setVisibility(View.VISIBLE);

                llError.setOnClickListener(listener);

            }

        });
        // Exposes JSInterface to page scripts under the name "zts", so a page calls
        // zts.openUrl(type, url, param).
        webView.addJavascriptInterface(new JSInterface(), "zts");

        // Without a network the page is not loaded at all; the overlay's click retries only once a
        // network is available.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            llNoNet.setVisibility(View.VISIBLE);
            llNoNet.setOnClickListener(listener);
        } else {
            webView.loadUrl(homeUrl);
        }

        initBroadcast();

    }

    // 获取用户个人信息接口
    private void getUserInfoInterface() {
        // Fetches the current user's details from the API without showing a loading UI; errors are
        // ignored.
        HashMap<String, String> params = new HashMap<String, String>();
        userId = UserSession.getInstance().getUserId();
        params.put("userId", userId);
        HttpHelper.requestSilently(
                context,
                "get",
                "http://api.example/",
                "admin_api/user/v1/myDetail",
                params,
                GetUserInfoEntity.class,
                new ResponseListener() {
                    @Override
                    public void onResponse(Object response) {
                        if (response != null) {
                            GetUserInfoEntity entity = (GetUserInfoEntity) response;
                            // Code "0" copies id, login name, avatar and mobile into the session
                            // and reloads the page. Code "4001" clears only the user id and token;
                            // any other code changes nothing.
                            if ("0".equals(entity.getCode())) {

                                String Id = entity.getData().getId();
                                String loginName = entity.getData().getLoginName();
                                String userAvatar = entity.getData().getUserAvatar();
                                String userMobile = entity.getData().getUserMobile();

                                UserSession.getInstance().setUserId(Id);
                                UserSession.getInstance().setLoginName(loginName);
                                UserSession.getInstance().setUserAvatar(userAvatar);
                                UserSession.getInstance().setUserMobile(userMobile);

                                // 成功后刷新web内容
                                webView.reload();

                            }else if("4001".equals(entity.getCode())){
                                // 清除sp
                                UserSession.getInstance().setUserId("");
                                UserSession.getInstance().setToken("");

                            }
                        }
                    }
                },
                new ErrorListener() {
                    @Override
                    public void error(String response) {

                    }
                });
    }

    // 初始化广播监听器
    private void initBroadcast() {

        if (broadcastReceiver == null) {

            broadcastReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {

                    String type = intent.getStringExtra("type");
                    if ("1".equals(type)) {
                        refreshData();
                    } else if ("refreshNotifi".equals(type)) {
                        userId = UserSession.getInstance().getUserId();
                        if (!TextUtils.isEmpty(userId)) {
                        }
                    }

                }
            };
            LocalBroadcastManager.getInstance(context).registerReceiver(
                    broadcastReceiver, new IntentFilter("com.zts.homeFragment"));
        }

    }

    /**
     * Only results with resultCode -1 (Activity.RESULT_OK) are handled. Code 5 comes from
     * MyIntegralActivity and code 7 from AskIllnessRecordActivity, and both reload the page. Code
     * 55 comes from CityListActivity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        Log.i("123", "首页碎片----requestCode=" + requestCode + ",resultCode=" + resultCode);

        /**用于处理OnActivityResult返回的结果*/
        if (resultCode == -1) {
            switch (requestCode) {
                case 1:
                    // 重新加载首页内容
                    webView.loadUrl(homeUrl);

                    break;
                case 5:
                    webView.reload();
                    break;

                case 7:
                    webView.reload();
                    break;

                // Expects a non-null "city" extra. The label is shortened with the same
                // three-character rule as initData, and the full name is passed to the page's
                // loadingCity.
                case 55:
                    // 选择城市
                    String city = data.getStringExtra("city");
                    if (city.length() > 3) {
                        tvLocation.setText(city.substring(0, 3) + "...");
                    } else {
                        tvLocation.setText(city);
                    }
                    webView.loadUrl("javascript:loadingCity('"+city+"')");
                    break;

            }
        }
    }

    private boolean isHomeOrigin(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        Uri home = Uri.parse(homeUrl);
        return home.getScheme().equalsIgnoreCase(String.valueOf(uri.getScheme()))
                && home.getHost().equalsIgnoreCase(String.valueOf(uri.getHost()));
    }

    /**
     * Re-reads the selected city from the session and applies the three-character label rule. It
     * assumes the session returns a non-null city.
     */
    public void refreshCityShow()
    {
        String selectedCity = UserSession.getInstance().getSelectedCity();
        if (selectedCity.length() > 3) {
            tvLocation.setText(selectedCity.substring(0, 3) + "...");
        } else {
            tvLocation.setText(selectedCity);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * onPause and onResume bracket the fragment as one tracked page, using the same label on both
     * so the start and end calls pair up.
     */
    @Override
    public void onPause() {
        super.onPause();
        PageStatistics.onPageEnd("首页Fragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        PageStatistics.onPageStart("首页Fragment");
    }

    @Override
    public void LazyLoad() {

    }

    /**
     * One listener serves every clickable view and dispatches on the view id. The location label
     * opens the city list for result 55, and the right frame opens the notice list in
     * WebviewActivity for result 3.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.llNoNet:
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        llNoNet.setVisibility(View.GONE);

                        // 加载网页
                        webView.loadUrl(homeUrl);

                    }
                    break;
                case R.id.tvLocation:
                    intent = new Intent(context, CityListActivity.class);
                    startActivityForResult(intent, 55);
                    break;

                case R.id.tvTitleRightWord:
                    // 扫一扫
                    intent = new Intent(context, ScanningActivity.class);
                    startActivity(intent);
                    break;

                case R.id.llError:
                    llError.setVisibility(View.GONE);
                    // 重新加载
                    webView.loadUrl(homeUrl);
                    break;

                case R.id.flRight:
                    intent = new Intent(context, WebviewActivity.class);
                    intent.putExtra("url", "http://portal.example/html/msgList.html");

                    intent.putExtra("title", "通知");
                    startActivityForResult(intent, 3);
                    break;
            }
        }
    };

    /**
     * 供网页调用的JS接口
     */
    class JSInterface {
        /**
         * Entry point for page scripts; the WebView calls it on its own background thread. Calls
         * are dropped unless the page currently loaded shares homeUrl's scheme and host, so pages
         * from other origins cannot trigger native navigation.
         */
        @JavascriptInterface
        public void openUrl(int toType, String toUrl, String param) {
            /**
             * 用于页面跳转
             *@param toType 跳转类型
             *@param toUrl  跳转URL
             *@param param  跳转参数*/
            if (!isHomeOrigin(currentUrl)) {
                return;
            }
            Log.i("js", "type=" + toType + ";url=" + toUrl + ";param=" + param);

            userId = UserSession.getInstance().getUserId();
            Intent intent = new Intent();
                // param is parsed into key/value pairs; "title" is used by the web-page cases, and
                // the video and inquiry cases read their own keys.
                Map<String, String> paramInfo = UrlParamParser.parse(param);
                String title = paramInfo.get("title");

                // toType selects the target screen. Unlisted types fall to the default, which
                // opens toUrl as a path under the portal host, while type 110 treats toUrl as a
                // complete URL. Types 130 and 132 do nothing.
                switch (toType) {

                    case 7:
                    case 10:
                        // 问题列表
                        intent = new Intent(getActivity(), QuestionListActivity.class);
                        startActivity(intent);

                        break;
                    case 8:
                        // 兽医在线
                        intent = new Intent(getActivity(), VetDoctorListActivity.class);
                        startActivity(intent);
                        break;
                    case 9:
                        // 机构列表
                        intent = new Intent(getActivity(), OrganizationListActivity.class);
                        startActivity(intent);
                        break;
                    case 40:
                        //1.猪价行情
                        intent = new Intent(getActivity(), PigPriceActivity.class);
                        intent.putExtra("url", "http://portal.example" + toUrl);
                        startActivity(intent);
                        break;
                    // Types 104, 361 and 986 need a login: with an empty session user id they open
                    // the login screen instead of the target.
                    case 104:
                        // 需要登录的网页
                        userId = UserSession.getInstance().getUserId();
                        if (TextUtils.isEmpty(userId)) {
                            intent = new Intent(getActivity(), LoginNormalActivity.class);
                            startActivity(intent);
                        } else {
                            intent = new Intent(getActivity(), WebviewActivity.class);
                            intent.putExtra("title", title);
                            intent.putExtra("url", "http://portal.example" + toUrl);
                            startActivity(intent);
                        }
                        break;
                    case 110:
                        // 打开完整URL的网页
                        intent = new Intent(getActivity(), WebviewActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("url", toUrl);
                        startActivity(intent);
                        break;
                    case 130:
                    case 132:
                        break;
                    case 361:
                        // 我的积分
                        userId = UserSession.getInstance().getUserId();
                        if (TextUtils.isEmpty(userId)) {
                            intent = new Intent(context, LoginNormalActivity.class);
                            startActivity(intent);
                        } else {
                            intent = new Intent(context, MyIntegralActivity.class);
                            startActivityForResult(intent, 5);
                        }
                        break;

                    // Types 983 and 984 restart MainActivity with a "whichTab" extra of "5" or
                    // "4".
                    case 983:
                        // 切换到主页第5个标签
                        intent = new Intent(context, MainActivity.class);
                        intent.putExtra("whichTab", "5");
                        startActivity(intent);
                        break;
                    case 984:
                        // 切换到主页第4个标签
                        intent = new Intent(context, MainActivity.class);
                        intent.putExtra("whichTab", "4");
                        startActivity(intent);
                        break;
                    case 986:
                        // 问诊记录
                        userId = UserSession.getInstance().getUserId();
                        if (TextUtils.isEmpty(userId)) {
                            intent = new Intent(context, LoginNormalActivity.class);
                            startActivity(intent);
                        } else {
                            intent = new Intent(context, AskIllnessRecordActivity.class);
                            String problemId = paramInfo.get("problemId");//问题id
                            String commentUserId = paramInfo.get("commentUserId");//评论用户id
                            intent.putExtra("problemId", problemId);
                            intent.putExtra("commentUserId", commentUserId);
                            startActivityForResult(intent, 7);
                        }
                        break;

                    case 991:
                        //千聊课堂
                        intent = new Intent(getActivity(), QianLiaoClassActivity.class);
                        startActivity(intent);
                        break;
                    // Video details come partly from the parsed param and partly from toUrl, which
                    // is passed as the video address.
                    case 994:
                        //视频详情
                        intent = new Intent(context, VideoDetailActivity.class);

                        //视频图片地址：videoImage
                        intent.putExtra("videoImage", paramInfo.get("videoImage"));
                        //视频介绍：videoDiscribe
                        intent.putExtra("videoDiscribe", paramInfo.get("videoDiscribe"));
                        // 视频标题：videoTitle
                        intent.putExtra("videoTitle", paramInfo.get("videoTitle"));
                        // 视频id：videoId
                        intent.putExtra("videoId", paramInfo.get("videoId"));
                        //userName
                        intent.putExtra("userName", paramInfo.get("userName"));
                        //introduceTitle
                        intent.putExtra("introduceTitle", paramInfo.get("introduceTitle"));
                        // 视频地址：videoUrl
                        intent.putExtra("videoUrl", toUrl);

                        startActivity(intent);

                        break;
                    case 995:
                        // 视频列表
                        intent = new Intent(context, VideoListActivity.class);

                        startActivity(intent);
                        break;


                    // Logout sequence: tell the chat component through a local broadcast with
                    // messageType "11", stop ChatService, drop session cookies, and then blank the
                    // session's id, token, avatar and name.
                    case 4001:
                        // 退出登录：通知聊天服务、停止服务、清除cookie和用户信息
                        intent = new Intent();
                        intent.setAction("com.zts.chatServeFarmer");
                        intent.putExtra("messageType", "11");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                        // 停止服务
                        intent = new Intent(context, ChatService.class);
                        context.stopService(intent);

                        // 删除cookie
                        CookieSyncManager.createInstance(context);
                        CookieManager cookieManager = CookieManager.getInstance();
                        cookieManager.setAcceptCookie(true);
                        cookieManager.removeSessionCookie();

                        // session
                        UserSession.getInstance().setUserId("");
                        UserSession.getInstance().setToken("");
                        UserSession.getInstance().setUserAvatar("");
                        UserSession.getInstance().setLoginName("");
                        break;

                    default:
                        intent = new Intent(getActivity(), WebviewActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("url", "http://portal.example" + toUrl);
                        startActivity(intent);
                        break;
                }


        }
    }

    /**
     * Reloads the page when online; when offline it shows the no-network overlay, whose click
     * handler retries with homeUrl.
     */
    public void refreshData()
    {
        if (NetworkUtils.isNetworkAvailable(context)) {
            webView.reload();

            userId = UserSession.getInstance().getUserId();
            if (!TextUtils.isEmpty(userId)) {
            }
        } else {
            llNoNet.setVisibility(View.VISIBLE);
            llNoNet.setOnClickListener(listener);
        }

    }

    /**
     * 通知网页清除本地存储*/
    public void notifyJsQuitLogin()
    {
        webView.loadUrl("javascript:removeStorage()");
    }

    /**
     * The dialog is dismissed first so it does not outlive the activity window. The receiver is
     * then unregistered, with any exception swallowed, and the WebView's children are removed
     * before destroy() releases it.
     */
    @Override
    public void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        try {
            if (broadcastReceiver != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
                broadcastReceiver = null;
            }
        } catch (Exception e) {

        }

        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

}
