/*
 * Controls page loading for QianLiaoClassActivity's web view through the activity's shared fields.
 * When a page starts, it shows the loading dialog and starts a PageLoadTimer, or shows the
 * no-network layout instead when offline. When a page finishes, it hides the dialog and clears the
 * activity's refresh flag. Requests outside the home URL pass through only if ResourceFilter
 * allows them, and links to another host go to the system.
 */
package com.SelmeLix.zhutaishi.home.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.SelmeLix.zhutaishi.common.utils.NetworkUtils;
import com.SelmeLix.zhutaishi.common.utils.ResourceFilter;

class QianLiaoWebViewClient extends WebViewClient {
    final QianLiaoClassActivity activity;

    QianLiaoWebViewClient(QianLiaoClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Log.i("js","网页开始加载");
        // When offline, the no-network layout is shown and made clickable, and the early return
        // skips both the dialog and the timer.
        if (!NetworkUtils.isNetworkAvailable(activity.context)) {
            activity.llNoNet.setVisibility(View.VISIBLE);
            activity.llNoNet.setOnClickListener(activity.listener);
            return;
        }
        activity.dialogLoading.show();
        // A new timer starts on each page start that passes the network check, with 3000 and 1000
        // as its arguments.
        new PageLoadTimer(this,3000,1000).start();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Log.i("js","网页加载结束");
        if (activity.dialogLoading!=null&&activity.dialogLoading.isShowing()){
            activity.dialogLoading.dismiss();
        }
        activity.isRefreshCurrentWeb = false;
    }
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Matching uses the lowercased URL, and that lowercased form is also what is passed on to
        // the default handling.
        String containsurl = url.toLowerCase();

        // Requests outside the home page that the filter rejects get an empty response
        if (!containsurl.contains(activity.homeUrl)) {
            if (ResourceFilter.isAllowed(containsurl)) {
                return super.shouldInterceptRequest(view, containsurl);
            } else {
                // The blocked resource is answered with a null MIME type, encoding and data
                // instead of being fetched.
                WebResourceResponse response = new WebResourceResponse(null, null, null);
                return response;
            }
        } else {
            return super.shouldInterceptRequest(view, containsurl);
        }
    }

    /**
     * 网页当由于重定向而要加载另一个URL链接的时候，应用程序需要处理是由自己的WebView来处理这个需求，还是让Android系统利用默认的浏览器去处理它。
     * Only pages of the home site are loaded here, where the bridge is; other links go to the system.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Hosts are compared case-insensitively; a URL without a host, such as tel:123, gives
        // null, so equalsIgnoreCase returns false and the link is sent to the system.
        if (!Uri.parse(activity.homeUrl).getHost().equalsIgnoreCase(Uri.parse(url).getHost())) {
            // A missing handler activity is caught and logged; true is still returned, so the web
            // view does not load the link itself.
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                Log.i("js", "无法打开外部链接");
            }
            return true;
        }
        view.loadUrl(url);
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
