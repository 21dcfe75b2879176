/*
 * Drives the scan-result web view. On page start it shows the loading dialog and starts a timer
 * that hides it, or shows the content layout when offline. On page finish it hides the dialog and
 * clears the activity's needReload flag. Clicked links load in the same view.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.SelmeLix.zhutaishi.common.utils.NetworkUtils;

class ScanningResultWebViewClient extends WebViewClient {
    final ScanningResultActivity activity;

    ScanningResultWebViewClient(ScanningResultActivity scanningResultActivity) {
        this.activity = scanningResultActivity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Log.i("js", "网页开始加载");
        if (NetworkUtils.isNetworkAvailable(this.activity.activityContext)) {
            this.activity.loadingDialog.show();
            // 3000 ms total with 1000 ms ticks: the dialog closes after three seconds even if the
            // page has not finished.
            new ScanningResultTimeoutTimer(this, 3000, 1000).start();
            return;
        }
        // Offline: the content layout becomes visible and takes the activity's backClickListener,
        // so taps on it go to that listener.
        this.activity.contentLayout.setVisibility(View.VISIBLE);
        this.activity.contentLayout.setOnClickListener(this.activity.backClickListener);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Log.i("js", "网页加载结束");
        if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
        // Cleared on every finished load, including one whose dialog the timer already closed.
        this.activity.needReload = false;
    }

    @Override
    @TargetApi(11)
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loads the requested URL in this same web view before the base class decides the return
        // value.
        view.loadUrl(url);
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
