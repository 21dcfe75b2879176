package com.SelmeLix.zhutaishi.common.views;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The app's web view: JavaScript (for the "zts" bridge the pages call) and DOM storage on,
 * pages read as UTF-8.
 */
public class MyWebview extends WebView {

    public MyWebview(Context context) {
        super(context);
        WebSettings settings = getSettings();
        // Pages call the "zts" bridge through script, so this must stay on.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Used only when a page declares no charset.
        settings.setDefaultTextEncodingName("UTF-8");
    }
}
