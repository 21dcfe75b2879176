/*
 * Hosts a web page in a MyWebview built at runtime, with the page URL, title and a source tag read
 * from the launching intent. The title string decides which header controls appear and where they
 * lead. One shared click listener serves the header, the no-network panel and the call and share
 * dialogs. Page scripts reach the activity through the bridge object named "zts". Its downloadFile
 * goes through the storage permission check into loadTestReport, and its openUrl opens sharing,
 * login or other screens whose results return in onActivityResult.
 */
package com.SelmeLix.zhutaishi.common.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseActivity;
import com.SelmeLix.zhutaishi.checkTest.activity.MoreExpertListActivity;
import com.SelmeLix.zhutaishi.checkTest.activity.NumForKYActivity;
import com.SelmeLix.zhutaishi.checkTest.activity.NumForKangTiActivity;
import com.SelmeLix.zhutaishi.common.utils.DialogUtils;
import com.SelmeLix.zhutaishi.common.utils.HandlerWrapper;
import com.SelmeLix.zhutaishi.common.utils.NetworkUtils;
import com.SelmeLix.zhutaishi.common.utils.ResourceFilter;
import com.SelmeLix.zhutaishi.common.utils.StorageUtils;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.common.utils.UrlParamParser;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.common.net.ErrorListener;
import com.SelmeLix.zhutaishi.common.net.HttpHelper;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.common.views.BottomDialog;
import com.SelmeLix.zhutaishi.common.views.ConfirmDialog;
import com.SelmeLix.zhutaishi.common.views.MyWebview;
import com.SelmeLix.zhutaishi.mine.activity.LoginNormalActivity;
import com.SelmeLix.zhutaishi.mine.entity.GetUserInfoEntity;
import com.SelmeLix.zhutaishi.wxapi.ShareBean;
import com.SelmeLix.zhutaishi.wxapi.WXShareManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the EasyPermissions callbacks so that the storage permission result, forwarded from
 * onRequestPermissionsResult, lands in onPermissionsGranted or onPermissionsDenied.
 */
public class WebviewActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    private ImageButton backBtn;
    private TextView tvTitle, tvRight;
    private LinearLayout llWebView;

    /**
     * The launch title is compared against fixed strings throughout the class. It picks the header
     * link, the share icon and whether closing reports RESULT_OK.
     */
    String title;
    String homeUrl;
    String whereFrom;
    String imgUrl = "";

    Context context;
    /**
     * Created in initViews and set to null in onDestroy after it is destroyed.
     */
    MyWebview webView;
    /**
     * Reused by the click handlers and the bridge to hold the intent of the screen they start.
     */
    Intent intent;
    Dialog dialog;
    ConfirmDialog dialogCallPhone;
    BottomDialog dialogShare;
    private ImageView titleRightIv;

    /**
     * Number handed to NetworkUtils.callPhone when the call dialog's confirm button is clicked.
     */
    String phone;

    /**
     * Holds the page's upload callback between openFileChooser and the result for request code 1.
     * It is cleared after each answer so a later pick is not sent to a stale callback.
     */
    ValueCallback<Uri> mUploadMessage;
    LinearLayout llNoNet;

    private String userName;
    /**
     * These four share fields are filled by openUrl type 999 and read when a ShareBean is built
     * from a share dialog button.
     */
    String shareUrl;
    String picUrl;
    String shareContent;
    String ShareTitle;
    ShareBean shareBean;

    /**
     * Cleared on every page finish; onResume reloads the page only while this is true.
     */
    boolean isRefreshCurrentWeb;

    @Override
    public void initViews() {
        backBtn = (ImageButton) findViewById(R.id.back_btn);
        tvTitle = (TextView) findViewById(R.id.title_tv);
        tvRight = (TextView) findViewById(R.id.title_right_tv);
        llNoNet = (LinearLayout) findViewById(R.id.ll_no_internet);
        titleRightIv = (ImageView) findViewById(R.id.title_right_iv);
        llWebView = (LinearLayout) findViewById(R.id.ll_webview);
        webView = new MyWebview(context);
        ViewGroup.LayoutParams pl = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(pl);
        llWebView.addView(webView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        context = this;
        // The order matters: initViews creates the views that getIntents touches, and getIntents
        // reads the title and homeUrl that initInfo shows and loads.
        initViews();
        getIntents();
        initInfo();
    }

    public void getIntents() {
        Intent intent = getIntent();
        homeUrl = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        whereFrom = intent.getStringExtra("whereFrom");
        // Only two titles get a right-hand text link. Its label and the page it opens both depend
        // on the same title, which is checked again in the click handler.
        if ("我的积分".equals(title)) {
            tvRight.setText("积分规则");
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setOnClickListener(listener);
        } else if ("检测项目".equals(title)) {
            tvRight.setText("采样建议");
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setOnClickListener(listener);
        } else {
            tvRight.setVisibility(View.GONE);
        }
    }

    @Override
    public void initInfo() {
        tvTitle.setText(title);
        // Only this title gets the share icon. Clicking the icon runs a script in the page rather
        // than sharing directly.
        if ("养猪讲堂详情".equals(title)) {
            titleRightIv.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_share));
            titleRightIv.setVisibility(View.VISIBLE);
            titleRightIv.setOnClickListener(listener);
        }
        backBtn.setOnClickListener(listener);
        // The loading dialog is created once here and shown again on each page start.
        dialog = DialogUtils.createLoadingDialog(context);
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(webViewClient);
        // "zts" is the JavaScript object name page scripts use, for example zts.openUrl(999, url,
        // param).
        webView.addJavascriptInterface(new JSInterface(), "zts");
        webView.loadUrl(homeUrl);
    }

    OnClickListener listener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_btn:
                    // Only for this title does closing report RESULT_OK to the caller. onKeyDown
                    // does the same for key presses.
                    if ("消息详情".equals(title)) {
                        setResult(Activity.RESULT_OK);
                    }
                    finish();
                    break;
                case R.id.title_right_tv:
                    if ("我的积分".equals(title)) {
                        // Both branches open another instance of this activity with a fixed page
                        // and a new title.
                        intent = new Intent(context, WebviewActivity.class);
                        intent.putExtra("url", "http://mp.weixin.qq.com/s?__biz=MzI1MDQzOTUxMA==&mid=100000065&idx=1&sn=0fc2eee360ef5fe48d05a1fe53f2feff&chksm=698373785ef4fa6eef45f2da0b14d550f6718ea9e95a64b9b9a07d26f0037fd3d35387c17ec6#rd");
                        intent.putExtra("title", "积分规则");
                    } else if ("检测项目".equals(title)) {
                        intent = new Intent(context, WebviewActivity.class);
                        intent.putExtra("url", "http://farmers.service.example/html/attentionItem.html");
                        intent.putExtra("title", "检测规则");
                    }
                    startActivity(intent);
                    break;
                case R.id.ll_no_internet:
                    // The no-network panel works as a retry button. It hides and reloads the home
                    // page only once the network is back; otherwise the tap does nothing.
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        llNoNet.setVisibility(View.GONE);
                        webView.loadUrl(homeUrl);
                    }
                    break;
                case R.id.dialog_cancel_btn:
                    if (dialogCallPhone != null && dialogCallPhone.isShowing())
                        dialogCallPhone.dismiss();
                    break;
                case R.id.dialog_confirm_btn:
                    if (dialogCallPhone != null && dialogCallPhone.isShowing())
                        dialogCallPhone.dismiss();
                    // The dialog is dismissed before dialing so it is not left open behind the
                    // dialer.
                    NetworkUtils.callPhone(context, phone);
                    break;
                case R.id.title_right_iv:
                    webView.loadUrl("javascript:shareContent()");
                    break;
                case R.id.bottom_view_confirm_button:
                    Log.i("123", "shareUrl=" + shareUrl);
                    // The first ShareBean argument separates the two buttons: 0 for the confirm
                    // button and 1 for the dismiss button of the bottom dialog. Both use the
                    // fields captured by openUrl type 999.
                    shareBean = new ShareBean(0, ShareTitle, shareContent, picUrl, shareUrl);
                    WXShareManager.getInstance().share(context, shareBean);
                    if (dialogShare != null && dialogShare.isShowing())
                        dialogShare.dismiss();
                    break;
                case R.id.bottom_view_dismiss_button:
                    shareBean = new ShareBean(1, ShareTitle, shareContent, picUrl, shareUrl);
                    WXShareManager.getInstance().share(context, shareBean);
                    if (dialogShare != null && dialogShare.isShowing())
                        dialogShare.dismiss();
                    break;
            }
        }


    };

    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.i("js", "网页开始加载");
            // Without a network the panel is shown and made clickable instead of the loading
            // dialog.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                llNoNet.setVisibility(View.VISIBLE);
                llNoNet.setOnClickListener(listener);
            } else {
                dialog.show();
                // The timer closes the loading dialog after 3 seconds even if onPageFinished has
                // not yet fired. Whichever comes first dismisses it, and the other skips because
                // of its isShowing check.
                new CountDownTimer(3000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        if (dialog != null && dialog.isShowing())
                            dialog.dismiss();
                    }
                }.start();

            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.i("js", "网页加载结束");
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            isRefreshCurrentWeb = false;
        }

        // Requests outside the home page are only loaded when the resource filter allows them.
        @Override
        @TargetApi(11)
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Matching is case-insensitive because both the URL and homeUrl are lowercased, and
            // any URL containing the home URL as a substring passes without filtering. A rejected
            // request gets a response with null MIME type, encoding and data, so nothing is loaded
            // for it.
            url = url.toLowerCase();
            if (!url.contains(homeUrl.toLowerCase())) {
                if (ResourceFilter.isAllowed(url)) {
                    return super.shouldInterceptRequest(view, url);
                } else {
                    return new WebResourceResponse(null, null, null);
                }
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded in this same web view instead of being passed to another app.
            view.loadUrl(url);
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    class JSInterface {
        @JavascriptInterface
        public void downloadFile(String url, String map) {
            // map is a JSON object string that becomes dataMap, and loadTestReport reads orderNo,
            // itemName and postfix from it. For example,
            // {"orderNo":"A1","itemName":"X","postfix":"pdf"} yields a file named X, then the
            // fixed text, then A1.pdf.
            Gson gson = new Gson();
            Map<String, String> dataMap = gson.fromJson(map, new TypeToken<Map<String, String>>() {
            }.getType());
            requestSdcardPermission(url, dataMap);
        }

        // 999: share panel for the page (asked for by shareContent()); 104: a page that needs a
        // logged-in user, else login first and refresh the user with request code 4; 201, 202,
        // 203: the lab page's antibody test, antigen test and expert list for the param's instId
        // (the tests with request code 5, which reloads the page on an OK answer).
        @JavascriptInterface
        public void openUrl(int type, String url, String param) {
            Map<String, String> params = UrlParamParser.parse(param);
            // Any type not listed below is ignored.
            switch (type) {
                case 999:
                    shareUrl = url;
                    ShareTitle = params.get("title");
                    picUrl = params.get("picUrl");
                    shareContent = params.get("content");
                    // the bridge is called on a thread of its own; the dialog needs the main thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialogShare = new BottomDialog(context, true);
                            dialogShare.setClickListener(listener);
                            dialogShare.show();
                        }
                    });
                    break;
                case 104:
                    if (TextUtils.isEmpty(UserSession.getInstance().getUserId())) {
                        startActivityForResult(new Intent(context, LoginNormalActivity.class), 4);
                    } else {
                        // A logged-in user gets the target page in a new instance of this
                        // activity, titled from the param's title entry.
                        intent = new Intent(context, WebviewActivity.class);
                        intent.putExtra("title", params.get("title"));
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                    break;
                case 201:
                case 202:
                    // 201 and 202 share one branch, and only the target class differs.
                    intent = new Intent(context, type == 201 ? NumForKangTiActivity.class : NumForKYActivity.class);
                    intent.putExtra("instId", params.get("instId"));
                    startActivityForResult(intent, 5);
                    break;
                case 203:
                    intent = new Intent(context, MoreExpertListActivity.class);
                    intent.putExtra("instId", params.get("instId"));
                    startActivity(intent);
                    break;
            }
        }
    }

    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            //设置为NO
            if (newProgress >= 5) {
                llNoNet.setVisibility(View.GONE);
                view.getSettings().setBlockNetworkImage(false);
            }
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            // Stores the page's upload callback, then opens a chooser limited to images with
            // request code 1, whose result onActivityResult hands back to the page.
            mUploadMessage = uploadMsg;
            Toast.makeText(WebviewActivity.this, "图片选择", Toast.LENGTH_SHORT).show();
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            WebviewActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);
        }
    }

    private void getUserInfoInterface() {
        // A LinkedHashMap keeps the parameters in insertion order.
        HashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("userId", UserSession.getInstance().getUserId());

        HttpHelper.requestSilently(context, "get", "http://api.service.example/", "admin_api/user/v1/myDetail", params, GetUserInfoEntity.class, new ResponseListener() {
            @Override
            public void onResponse(Object response) {
                if (response != null) {
                    GetUserInfoEntity getUserInfoEntity = (GetUserInfoEntity) response;
                    // Code "0" copies the returned user into the session and reloads the page so
                    // it sees the logged-in user. Code "4001" clears the user id and token, and
                    // any other code or an error changes nothing.
                    if ("0".equals(getUserInfoEntity.getCode())) {
                        String userId = getUserInfoEntity.getData().getId();
                        String userName = getUserInfoEntity.getData().getLoginName();
                        String userPic = getUserInfoEntity.getData().getUserAvatar();
                        String userMobile = getUserInfoEntity.getData().getUserMobile();
                        UserSession.getInstance().setUserId(userId);
                        UserSession.getInstance().setLoginName(userName);
                        UserSession.getInstance().setUserAvatar(userPic);
                        UserSession.getInstance().setUserMobile(userMobile);
                        webView.reload();
                    } else if ("4001".equals(getUserInfoEntity.getCode())) {
                        UserSession.getInstance().setUserId("");
                        UserSession.getInstance().setToken("");
                    }
                }
            }
        }, new ErrorListener() {
            @Override
            public void error(String errorCode) {

            }
        });
    }

    final void loadTestReport(String url, Map<String, String> paramter) {
        String orderNo = paramter.get("orderNo");
        String itemName = paramter.get("itemName");
        String postfix = paramter.get("postfix");
        // Reports go into a ZhuZhuLe folder at the root of external storage, which is created if
        // absent.
        File dir = new File(Environment.getExternalStorageDirectory() + "/ZhuZhuLe");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name is itemName, the fixed text, orderNo, a dot and postfix.
        File file = new File(dir + "/" + itemName + "检测结果" + orderNo + "." + postfix);
        // Names that lead out of the folder are refused with a failure toast. For example, an
        // itemName of "../x" canonicalizes outside dir, so nothing is downloaded.
        if (!isInsideDir(dir, file)) {
            ToastUtils.show(context, "下载失败");
            return;
        }
        // An existing file is never overwritten; instead the user is told to look in the folder.
        if (file.exists()) {
            ToastUtils.show(context, "您已下载过相同文件,请在 文件管理 中 ZhuZhuLe 文件夹下查看");
        } else {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // The handler is passed along; its callback shows the success toast for what code
                // 2 and the failure toast for 3.
                StorageUtils.downloadFile(context, url, file.toString(), handler);
            } else {
                ToastUtils.show(context, "存储卡不可用");
            }
        }
    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            // The separator is appended so that a sibling folder such as ZhuZhuLe2 fails the
            // prefix test. Any IOException from canonicalizing counts as outside.
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Request code that ties the permission callbacks back to the report download.
     */
    private final int CODE_SDCARD_PERMISSION = 55;

    final void requestSdcardPermission(String url, Map<String, String> paramter) {
        // Below API 23 storage permission is granted at install time, so the download goes ahead
        // directly.
        if (Build.VERSION.SDK_INT >= 23) {
            String[] perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (EasyPermissions.hasPermissions(context, perms)) {
                loadTestReport(url, paramter);
            } else {
                // When the permission has to be asked for, the download is not resumed afterwards;
                // onPermissionsGranted only asks the user to tap again.
                ActivityCompat.requestPermissions(this, perms, CODE_SDCARD_PERMISSION);
            }
        } else {
            loadTestReport(url, paramter);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case CODE_SDCARD_PERMISSION:
                ToastUtils.show(context, "权限获取成功，请再次点击下载");
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        switch (requestCode) {
            case CODE_SDCARD_PERMISSION:
                ToastUtils.show(context, "权限已禁止，暂时无法下载到本地");
                break;
        }
    }

    // Reports the result of the test report download.
    HandlerWrapper handler = new HandlerWrapper(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    ToastUtils.show(context, "下载完成,请在 文件管理 中 ZhuZhuLe 文件夹下查看");
                    break;
                case 3:
                    ToastUtils.show(context, "下载失败");
                    break;
            }
            // Returning true marks every message as handled, including what codes other than 2 and
            // 3.
            return true;
        }
    });

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            // Request codes: 1 is the file pick, 3 closes this screen, 4 follows login, and 5
            // follows the test screens.
            switch (requestCode) {
                case 1:
                    if (null == mUploadMessage) {
                        return;
                    }
                    // The picked content URI goes to the page, and the callback is then cleared so
                    // it is answered only once.
                    Uri result = intent.getData();
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;

                    break;
                case 3:
                    finish();
                    break;
                case 4:
                    getUserInfoInterface();
                    break;
                case 5:
                    webView.reload();
                    break;

            }
        } else {
            switch (requestCode) {
                case 1:
                    // On any non-OK result for request code 1, the page's callback is still
                    // answered before being cleared.
                    String fakePath = "";
                    Uri result = Uri.parse(fakePath);
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page is reloaded on returning to the screen only while the refresh flag is set.
        if (isRefreshCurrentWeb)
            webView.reload();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For this title any key press, not just back, sets RESULT_OK before the default handling.
        if ("消息详情".equals(title)) {
            setResult(Activity.RESULT_OK);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loading dialog is closed first. The web view is then stripped of its child views,
        // destroyed and set to null so it is not used after the activity is gone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

}
