/*
 * Hosts the web page named by the "url" intent extra inside a WebView built in code, with a title
 * bar for back and share. The WebViewClient shows a loading dialog while a page loads, or a
 * no-network panel that retries on tap. It also blocks requests that neither contain homeUrl nor
 * pass ResourceFilter. Pages can call into PigPriceJSInterface under the name "zts". The share
 * icon calls the page's shareContent() function, and the two bottom-dialog buttons send the stored
 * share fields through WXShareManager. On resume the page reloads when isRefreshCurrentWeb is set,
 * and a finished load clears that flag.
 */
package com.SelmeLix.zhutaishi.home.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseActivity;
import com.SelmeLix.zhutaishi.common.utils.DialogUtils;
import com.SelmeLix.zhutaishi.common.utils.NetworkUtils;
import com.SelmeLix.zhutaishi.common.utils.ResourceFilter;
import com.SelmeLix.zhutaishi.common.views.BottomDialog;
import com.SelmeLix.zhutaishi.common.views.MyWebview;
import com.SelmeLix.zhutaishi.wxapi.ShareBean;
import com.SelmeLix.zhutaishi.wxapi.WXShareManager;
import com.talmetec.agent.PageStatistics;

public class PigPriceActivity extends BaseActivity {

    private TextView tvTitle;
    private ImageView titleRightIv;
    private ImageButton backBtn;
    private LinearLayout llWebview;
    LinearLayout llNoNet;
    String title, homeUrl;
    MyWebview webview;
    Context context;
    boolean isRefreshCurrentWeb;
    Intent intent;
    Dialog dialogLoading;
    BottomDialog dialogShare;
    String shareUrl, ShareTitle, picUrl, shareContent;
    ShareBean shareBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pigprice);
        context = this;
        initViews();
        initInfo();
    }

    @Override
    public void initViews() {
        backBtn = (ImageButton) findViewById(R.id.ib_title_back);
        tvTitle = (TextView) findViewById(R.id.tv_title_title);
        llNoNet = (LinearLayout) findViewById(R.id.ll_no_net);
        titleRightIv = (ImageView) findViewById(R.id.iv_title_right);
        llWebview = (LinearLayout) findViewById(R.id.ll_web_view);
        // Created here rather than in the layout and added to llWebview with MATCH_PARENT on both
        // axes, so it fills that container; onDestroy destroys this instance.
        webview = new MyWebview(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webview.setLayoutParams(params);
        llWebview.addView(webview);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void initInfo() {
        tvTitle.setText("猪价信息");
        titleRightIv.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_share));
        titleRightIv.setVisibility(View.VISIBLE);
        titleRightIv.setOnClickListener(listener);
        backBtn.setOnClickListener(listener);
        homeUrl = getIntent().getStringExtra("url");
        dialogLoading = DialogUtils.createLoadingDialog(context);
        webview.setWebChromeClient(new WebChromeClient());
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.i("js", "网页开始加载");
                // The network is checked at every page start. When offline, the panel is shown and
                // made clickable so a tap can retry homeUrl, and no loading dialog appears.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    llNoNet.setVisibility(View.VISIBLE);
                    llNoNet.setOnClickListener(listener);
                } else {
                    dialogLoading.show();
                    //设置超时时间
                    new CountDownTimer(3 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            if (null != dialogLoading && dialogLoading.isShowing()) {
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
                if (null != dialogLoading && dialogLoading.isShowing()) {
                    dialogLoading.dismiss();
                }
                // Clears the reload request, so onResume reloads at most once each time the flag
                // is set.
                isRefreshCurrentWeb = false;
            }

            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Both checks use the lowercased URL, and that lowercased form is what is passed
                // on. A request whose lowercased URL contains homeUrl loads normally. Any other
                // URL loads only if ResourceFilter allows it.
                String sUrl = url.toLowerCase();
                if (sUrl.contains(homeUrl)) {
                    return super.shouldInterceptRequest(view, sUrl);
                } else if (ResourceFilter.isAllowed(sUrl)) {
                    return super.shouldInterceptRequest(view, sUrl);
                } else {
                    // A response with null MIME type, encoding and data means the WebView gets an
                    // empty response for this request instead of fetching it.
                    return new WebResourceResponse(null, null, null);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded into this same WebView, and the super call's result is then
                // returned.
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        // Registered before the first loadUrl, so the initial page can already see the "zts"
        // object.
        webview.addJavascriptInterface(new PigPriceJSInterface(this), "zts");
        webview.loadUrl(homeUrl);
    }

    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ib_title_back:
                    finish();
                    break;
                case R.id.ll_no_net:
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        llNoNet.setVisibility(View.GONE);
                        webview.loadUrl(homeUrl);
                    }
                    break;
                case R.id.iv_title_right:
                    //调用前端分享
                    webview.loadUrl("javascript:shareContent()");
                    break;
                // Both share buttons build a ShareBean from the current share fields and differ
                // only in the first argument (0 here, 1 for the dismiss button). Each then closes
                // the bottom dialog if it is showing. Fields not yet set are passed as null.
                case R.id.bottom_view_confirm_button:
                    Log.i("123", "shareUrl=" + shareUrl);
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
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Only request code 3 with RESULT_OK closes this page; other results are ignored.
                case 3:
                    finish();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageStatistics.onPageEnd("猪价行情页");
        PageStatistics.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageStatistics.onPageStart("猪价行情页");
        PageStatistics.onResume(this);
        // isRefreshCurrentWeb starts false, so the first resume after creation does not reload.
        if (isRefreshCurrentWeb) {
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
        // Dismissing before the activity goes away keeps the dialog window from outliving it.
        if (dialogLoading != null && dialogLoading.isShowing()) {
            dialogLoading.dismiss();
        }
        if (null != webview) {
            // Child views are removed before destroy(), and the WebView must not be used after
            // destroy().
            webview.removeAllViews();
            webview.destroy();
        }
    }
}
