/*
 * Tab screen that shows the news list page in a WebView built in code, with a loading dialog and a
 * no-network view whose tap reloads the list. The WebViewClient records each started page URL,
 * shows the dialog for at most about three seconds, and lets through only requests containing
 * homeUrl or passed by ResourceFilter. Page scripts call openUrl on the zts bridge, which acts
 * only while the current page shares homeUrl's scheme and host; it opens pages in WebviewActivity,
 * sends users to log in first for type 104, or logs the user out.
 */
package com.SelmeLix.zhutaishi.news;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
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
import android.view.LayoutInflater;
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
import com.SelmeLix.zhutaishi.base.BaseFragment;
import com.SelmeLix.zhutaishi.common.activity.WebviewActivity;
import com.SelmeLix.zhutaishi.common.utils.DialogUtils;
import com.SelmeLix.zhutaishi.common.utils.NetworkUtils;
import com.SelmeLix.zhutaishi.common.utils.ResourceFilter;
import com.SelmeLix.zhutaishi.common.utils.UrlParamParser;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.common.views.MyWebview;
import com.SelmeLix.zhutaishi.mine.activity.LoginNormalActivity;
import com.SelmeLix.zhutaishi.service.ChatService;
import com.b.a.b;

import java.util.Map;

/**
 * 新闻资讯
 * 
 */
public class NewsFragment extends BaseFragment {
	static Context context;
	private View mContainer;

	private TextView tvTitle;
	private ImageButton backBtn;
	private LinearLayout llWebview;

	MyWebview webview;
	String homeUrl = "http://portal.example/html/newslist.html";
	LinearLayout llNoNet;
	String userId;
	/**
	 * volatile because onPageStarted writes it on the UI thread while bridge calls read it on a
	 * WebView background thread.
	 */
	private volatile String currentPageUrl;

	/**
	 * Compares only scheme and host, ignoring case, path and query: any page on homeUrl's host and
	 * scheme passes, the same host over https fails, and a null or hostless URL fails.
	 */
	private boolean isHomeSitePage() {
		String pageUrl = currentPageUrl;
		if (pageUrl == null) {
			return false;
		}
		Uri page = Uri.parse(pageUrl);
		Uri home = Uri.parse(homeUrl);
		return home.getHost() != null
				&& home.getHost().equalsIgnoreCase(page.getHost())
				&& home.getScheme() != null
				&& home.getScheme().equalsIgnoreCase(page.getScheme());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();

		// The WebView is built once per instance; later calls detach the cached view from its old
		// parent so it can be returned again.
		if (mContainer == null) {
			mContainer = inflater.inflate(R.layout.fragment_webview, container,
					false);
			initView();
			initData();
		} else {
			if (mContainer.getParent() != null) {
				ViewGroup parent = (ViewGroup) mContainer.getParent();
				parent.removeView(mContainer);
			}
		}

		return mContainer;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void initView() {
		backBtn = (ImageButton) mContainer.findViewById(R.id.header_back_btn);
		tvTitle = (TextView) mContainer.findViewById(R.id.tv_header_title);
		llWebview = (LinearLayout) mContainer.findViewById(R.id.ll_webview);
		webview = new MyWebview(context);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		webview.setLayoutParams(lp);
		llWebview.addView(webview);
		llNoNet = (LinearLayout) mContainer.findViewById(R.id.noNetView);
		dialog = DialogUtils.createLoadingDialog(context);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initData() {
		backBtn.setVisibility(View.GONE);
		tvTitle.setText("资讯");
		
		webview.setWebChromeClient(new WebChromeClient());
		
		webview.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				currentPageUrl = url;
				Log.i("js", "网页开始加载");
				// The dialog is shown on every page start; the timer closes it after 3000 ms even
				// if onPageFinished never comes, and onPageFinished closes it sooner.
				dialog.show();
				// 3秒后关闭加载框
				new CountDownTimer(3000, 1000) {

					@Override
					public void onTick(long millisUntilFinished) {
					}

					@Override
					public void onFinish() {
						dialog.dismiss();
					}
				}.start();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				Log.i("js", "网页加载结束");
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return super.shouldOverrideUrlLoading(view, url);
			}

			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view,
					String url) {
				// Lowercasing lets the contains check match the all-lowercase homeUrl whatever the
				// request's case; other pages on the same host still go through ResourceFilter.
				url = url.toLowerCase();
				if (url.contains(homeUrl)) {
					return super.shouldInterceptRequest(view, url);
				} else {
					if (ResourceFilter.isAllowed(url)) { // 只放行允许的资源
						return super.shouldInterceptRequest(view, url);
					} else {
						// A response with null MIME type, encoding and stream gives the WebView no
						// content, so a disallowed resource is not fetched.
						return new WebResourceResponse(null, null, null);
					}
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				Log.i("js", "网页加载失败");
				// Any load error shows the no-network view; its retry reloads homeUrl rather than
				// the failed page.
				llNoNet.setVisibility(View.VISIBLE);
				llNoNet.setOnClickListener(listener);
			}

		});
		// Page scripts see this object as the global zts and call its openUrl method.
		webview.addJavascriptInterface(new JSInterface(), "zts"); // 与js进行交互
		if (!NetworkUtils.isNetworkAvailable(context)) {
			llNoNet.setVisibility(View.VISIBLE);
			llNoNet.setOnClickListener(listener);
		}else {
			webview.loadUrl(homeUrl);
		}
	}

	Dialog dialog;
	/**
	 * Shared retry handler for startup, load errors and refreshData; while still offline it does
	 * nothing and the no-network view stays.
	 */
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.noNetView) {
				if (NetworkUtils.isNetworkAvailable(context)) {
					llNoNet.setVisibility(View.GONE);
					webview.loadUrl(homeUrl);
				}
			}
		}
	};
	
	/**
	 * Bridge object exposed to page JavaScript; its method runs on a WebView background thread,
	 * not the UI thread.
	 */
	class JSInterface {
		@JavascriptInterface
		public void openUrl(int type, String url, String param) {
			Log.i("js", "type=" + type + ";url=" + url + ";param=" + param);
			// Calls made while a page of another scheme or host is current are dropped before any
			// intent is built.
			if (!isHomeSitePage()) {
				return;
			}
			Intent intent = new Intent();
			Map<String, String> params = UrlParamParser.parse(param);
			String title = params.get("title");
			// Reread on every call, so a login or logout since the last call is seen.
			userId = UserSession.getInstance().getUserId();
			switch (type) {
			// Type 104 needs a logged-in user: without one the login screen opens with request
			// code 4 and a successful login reloads this page; with one, url is appended as a path
			// to the portal host.
			case 104:
				if (TextUtils.isEmpty(userId)) {
					Intent intent1 = new Intent(context, LoginNormalActivity.class);
					startActivityForResult(intent1, 4);
				} else {
					intent = new Intent(getActivity(),
							WebviewActivity.class);
					intent.putExtra("title", title);
					intent.putExtra("url", "http://portal.example"
							+ url);
					startActivity(intent);
				}
				break;
			// Unlike the other types, url is passed unchanged, so it must be a full address.
			case 982:
				intent = new Intent(context, WebviewActivity.class);
				intent.putExtra("title", params.get("title"));
				intent.putExtra("url", url);
				startActivity(intent);
				break;
			// Logout: it sends message type 11 on a local broadcast, stops ChatService, clears
			// WebView cookies and blanks the session fields.
			case 4001:
				/** 退出当前登录用户 */
				intent = new Intent();
				intent.setAction("com.zts.chatServeFarmer");
				intent.putExtra("messageType", "11");
				LocalBroadcastManager.getInstance(context).sendBroadcast(
						intent);

				// 停止聊天服务
				context.stopService(new Intent(context,
						ChatService.class));

				// 清除cookie
				CookieSyncManager.createInstance(context);
				CookieManager cookieManager = CookieManager.getInstance();
				cookieManager.setAcceptCookie(true);
				cookieManager.removeSessionCookie();
				cookieManager.removeAllCookie();

				UserSession.getInstance().setUserId("");
				UserSession.getInstance().setToken("");
				UserSession.getInstance().setUserAvatar("");
				UserSession.getInstance().setLoginName("");
				break;
			// Any other type opens url as a path under the portal host, with no login check.
			default:
				intent = new Intent(getActivity(), WebviewActivity.class);
				intent.putExtra("title", params.get("title"));
				intent.putExtra("url",
						"http://portal.example" + url);
				startActivity(intent);
				break;
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Codes 4 and 5 both reload the current page on RESULT_OK; a cancelled result changes
		// nothing.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 4:
				webview.reload();
				break;
			case 5:
				webview.reload();
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Unlike the retry handler, this reloads the current page instead of returning to homeUrl.
	 */
	public void refreshData() {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			llNoNet.setVisibility(View.VISIBLE);
			llNoNet.setOnClickListener(listener);
		}else {
			webview.reload();
		}
	}

	@Override
	public void LazyLoad() {

	}

	@Override
	public void onPause() {
		super.onPause();

		b.b("新闻资讯Fragment");
	}

	@Override
	public void onResume() {
		super.onResume();

		b.a("新闻资讯Fragment");
	}

	@Override
	public void onDestroy() {
		// A dialog still showing when its activity goes away leaks its window, so it is closed
		// first; the WebView is then emptied, destroyed and nulled before the superclass runs.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (webview != null) {
			webview.removeAllViews();
			webview.destroy();
			webview = null;
		}
		super.onDestroy();
	}
}
