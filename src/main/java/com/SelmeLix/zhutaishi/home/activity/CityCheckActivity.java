/*
 * Shows a region-selection page in a WebView that is built in code, placed in the layout's
 * container and pointed at the "url" intent extra. When a page starts loading and the network is
 * up, a loading dialog appears; it closes when the page finishes or after four seconds, whichever
 * is first. A request whose lowercased URL does not contain the home URL goes through only if
 * ResourceFilter allows it; any other such request gets an empty response. The page reports back
 * through a JavaScript object named "zts", which can return the chosen city as this activity's
 * result.
 */
package com.SelmeLix.zhutaishi.home.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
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
import com.SelmeLix.zhutaishi.common.utils.DialogUtils;
import com.SelmeLix.zhutaishi.common.utils.NetworkUtils;
import com.SelmeLix.zhutaishi.common.utils.ResourceFilter;
import com.SelmeLix.zhutaishi.common.views.MyWebview;

/**
 * 选择城市
 */
public class CityCheckActivity extends BaseActivity {

	/**
	 * Set once in initInfo from the "url" extra, then used both as the first page to load and as
	 * the substring that marks a request as part of the page's own site.
	 */
	String homeUrl;
	Context context;
	Dialog dialog;
	private ImageButton backBtn;
	private TextView tvTitle;
	private LinearLayout llWebview;
	private MyWebview webview;

	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.back_btn) {
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.city_check_activity);
		context = this;
		// initViews must run first, because initInfo configures the title view and the WebView
		// that initViews creates.
		initViews();
		initInfo();
	}

	@Override
	public void initViews() {
		backBtn = (ImageButton) findViewById(R.id.back_btn);
		tvTitle = (TextView) findViewById(R.id.title_text);
		llWebview = (LinearLayout) findViewById(R.id.ll_webview);
		// The WebView is created with the activity context rather than inflated, then sized to
		// fill the ll_webview container.
		webview = new MyWebview(context);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		webview.setLayoutParams(params);
		llWebview.addView(webview);
	}

	@Override
	public void initInfo() {
		homeUrl = getIntent().getStringExtra("url");
		tvTitle.setText("区域选择");
		backBtn.setOnClickListener(listener);
		dialog = DialogUtils.createLoadingDialog(context);
		WebChromeClient client=new WebChromeClient();
		webview.setWebChromeClient(client);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				Log.i("js","网页开始加载");
				if(NetworkUtils.isNetworkAvailable(context)) {
					dialog.show();
					// Fallback for when onPageFinished never arrives: dismiss after 4000 ms, with
					// the 1000 ms ticks doing nothing. Each page start creates its own timer, so
					// several can be running at once.
					CountDownTimer timer = new CountDownTimer(4000, 1000) {

						@Override
						public void onTick(long millisUntilFinished) {

						}

						@Override
						public void onFinish() {
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
						}
					};
					timer.start();
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				Log.i("js","网页加载结束");
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loads every followed link into this same WebView rather than leaving it to
				// another app.
				view.loadUrl(url);
				return super.shouldOverrideUrlLoading(view, url);
			}

			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
				String realUrl = url.toLowerCase();
				if (!realUrl.contains(homeUrl)) {
					if (ResourceFilter.isAllowed(realUrl)) {
						return super.shouldInterceptRequest(view, realUrl);
					} else {
						// An empty response with null MIME type, encoding and data stands in for
						// the resource, so it is never fetched.
						return new WebResourceResponse(null, null, null);
					}
				} else {
					return super.shouldInterceptRequest(view, realUrl);
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);

			}
		});

		webview.addJavascriptInterface(new JSInterface(this), "zts");
		webview.loadUrl(homeUrl);
	}

	@Override
	protected void onPause() {
		com.b.a.b.b("区域选择");
		com.b.a.b.a(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		com.b.a.b.a("区域选择");
		com.b.a.b.b(this);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy so the dialog is not left attached to the finishing
		// activity's window.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
		if(webview != null) {
			webview.removeAllViews();
			webview.destroy();
		}
	}
}
