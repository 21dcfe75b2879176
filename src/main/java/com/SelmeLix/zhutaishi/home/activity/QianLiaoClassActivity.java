/*
 * Hosts one web page in a custom web view added at runtime, under a title bar with a back button.
 * onCreate inflates the layout and then calls initViews before initInfo, which is required because
 * initViews builds the web view and places it in its container, and initInfo then configures it
 * and starts the load. QianLiaoWebViewClient reads and writes this activity's package-level fields
 * directly: context, homeUrl, dialogLoading, llNoNet, listener and isRefreshCurrentWeb. The page
 * reloads after a successful return for request codes 3 or 4, and on resume while the refresh flag
 * is set.
 */
package com.SelmeLix.zhutaishi.home.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseActivity;
import com.SelmeLix.zhutaishi.common.utils.DialogUtils;
import com.SelmeLix.zhutaishi.common.views.MyWebview;

public class QianLiaoClassActivity extends BaseActivity{

    private ImageButton backBtn;
    private TextView tvTitle;
    Context context;
    String homeUrl;

    MyWebview webview;
    Dialog dialogLoading;
    LinearLayout llNoNet;
    private LinearLayout llWebview;
    /**
     * When true, onResume reloads the page; the web view client clears it each time a page
     * finishes loading.
     */
    boolean isRefreshCurrentWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qianliao_class);
        context = this;
        initViews();
        initInfo();
    }

    @Override
    public void initViews() {
        backBtn=(ImageButton)findViewById(R.id.browser_back_ib);
        tvTitle=(TextView)findViewById(R.id.browser_title_tv);
        llNoNet = (LinearLayout) findViewById(R.id.ll_no_internet);
        llWebview = (LinearLayout) findViewById(R.id.webview);
        // Created with the activity context and added into the container layout, so it must exist
        // before initInfo configures it.
        webview = new MyWebview(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webview.setLayoutParams(params);
        llWebview.addView(webview);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initInfo() {
        tvTitle.setText("猪病讲堂");
        backBtn.setOnClickListener(listener);
        // The dialog must exist before the first load, because the client shows it in
        // onPageStarted without a null check.
        dialogLoading = DialogUtils.createLoadingDialog(context);
        homeUrl = "https://m.qlchat.com/live/810000001061526.htm";
        webview.setWebChromeClient(new WebChromeClient());
        webview.setWebViewClient(new QianLiaoWebViewClient(this));
        // Pages loaded here can call the interface object's exposed methods through a JavaScript
        // global named zts.
        webview.addJavascriptInterface(new QianLiaoJSInterface(this),"zts");
        webview.loadUrl(homeUrl);
    }

    Intent intent;
    String title;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes 3 and 4 reload the page only when the launched screen returned
        // RESULT_OK; other codes or results leave the page unchanged.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case 3:
                    webview.reload();
                    break;
                case 4:
                    webview.reload();
                    break;
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        com.b.a.b.b("千聊页");
        com.b.a.b.a(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshCurrentWeb) webview.reload();
        com.b.a.b.a("千聊页");
        com.b.a.b.b(this);
    }


    /**
     * One shared listener serves the back button and also the no-network layout, which the web
     * view client attaches it to.
     */
    View.OnClickListener listener = new NavClickListener(this);
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog that is still showing is dismissed here, and the web view's child views are
        // removed before the web view is destroyed.
        if (dialogLoading != null && dialogLoading.isShowing()) {
            dialogLoading.dismiss();
        }
        if (webview!=null){
            webview.removeAllViews();
            webview.destroy();
        }
    }
}
