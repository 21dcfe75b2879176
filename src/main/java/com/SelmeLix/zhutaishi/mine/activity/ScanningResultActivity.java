/*
 * Shows the page for a scanned code's URL inside a web view built at runtime. onCreate runs
 * initViews, then readIntentExtras, then initInfo; initInfo needs both the views and the url and
 * title extras. A valid URL is loaded and a hint line is shown; otherwise the error layout is
 * shown instead. Page scripts can reach ScanningResultHolder under the name "zts". Results from
 * screens it launched either close it or reload the page, and onDestroy releases the dialog and
 * the web view.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseActivity;
import com.SelmeLix.zhutaishi.common.utils.DialogUtils;
import com.SelmeLix.zhutaishi.common.utils.UrlParamParser;
import com.SelmeLix.zhutaishi.common.views.MyWebview;

public class ScanningResultActivity extends BaseActivity
{
    private ImageButton backButton;
    private TextView titleView;
    private TextView urlHintView;
    private LinearLayout errorLayout;
    private LinearLayout webContainer;
    /**
     * Null after onDestroy, so any later use must check it.
     */
    MyWebview webView;
    /**
     * While true, every onResume reloads the page.
     */
    boolean needReload;

    Context activityContext;
    private String title;
    String url;
    Dialog loadingDialog;
    LinearLayout contentLayout;
    /**
     * Both helpers are created while the activity object is constructed, before onCreate has set
     * any view or context field.
     */
    View.OnClickListener backClickListener = new ScanningResultClickListener(this);
    WebViewClient webViewClient = new ScanningResultWebViewClient(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanning_result);
        activityContext = this;
        initViews();
        readIntentExtras();
        initInfo();
    }

    @Override
    public void initViews()
    {
        backButton = (ImageButton) findViewById(R.id.img_btn_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        urlHintView = (TextView) findViewById(R.id.tv_url_hint);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        errorLayout = (LinearLayout) findViewById(R.id.ll_error);
        webContainer = (LinearLayout) findViewById(R.id.ll_web_container);
        // The web view is created in code with the activity context and added to the container,
        // filling it, rather than being declared in the layout.
        webView = new MyWebview(activityContext);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        webContainer.addView(webView);
    }

    public void readIntentExtras()
    {
        Intent intent = getIntent();
        // A missing extra yields null.
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
    }

    @Override
    public void initInfo()
    {
        titleView.setText(title);
        backButton.setOnClickListener(backClickListener);
        // Created here but not shown here; onDestroy dismisses it if it is still showing.
        loadingDialog = DialogUtils.createLoadingDialog(activityContext);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(webViewClient);
        webView.addJavascriptInterface(new ScanningResultHolder(this), "zts");
        // Only URLs accepted by UrlParamParser.isValidUrl are requested; otherwise nothing loads
        // and the error layout replaces the hint.
        if (UrlParamParser.isValidUrl(url))
        {
            webView.loadUrl(url);
            urlHintView.setVisibility(View.VISIBLE);
        }
        else
        {
            errorLayout.setVisibility(View.VISIBLE);
            urlHintView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is acted on: request 3 finishes this page, request 5 reloads the web
        // view, and other request codes are ignored.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case 3:
                    finish();
                    break;
                case 5:
                    webView.reload();
                    break;
            }
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        com.b.a.b.b("二维码扫描结果页");
        com.b.a.b.a(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        com.b.a.b.a("二维码扫描结果页");
        com.b.a.b.b(this);
        if (needReload)
        {
            webView.reload();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // A dialog still showing when its activity is destroyed would leak its window, so it is
        // dismissed here.
        if (loadingDialog != null && loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
        }
        if (webView != null)
        {
            // Child views are removed before destroy, and the field is cleared so no later call
            // reaches a destroyed web view.
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

}
