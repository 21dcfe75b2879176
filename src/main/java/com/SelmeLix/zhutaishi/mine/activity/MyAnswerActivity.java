/*
 * Shows the user's answers page from the web site in a WebView that is built in code, with a
 * loading dialog, a no-network panel and a JavaScript bridge. onCreate runs initViews before
 * initInfo, because initInfo configures the views and the WebView created there. The WebView
 * client keeps navigation on the home page's host and hands links to other hosts to the system. It
 * also passes through only requests for the home page or those ResourceFilter allows. Page scripts
 * call the bridge registered as "zts" with a numeric action, and openUrl maps each action to a
 * broadcast, a screen or a logout.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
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
import com.SelmeLix.zhutaishi.base.BaseActivity;
import com.SelmeLix.zhutaishi.common.activity.WebviewActivity;
import com.SelmeLix.zhutaishi.common.utils.DialogUtils;
import com.SelmeLix.zhutaishi.common.utils.NetworkUtils;
import com.SelmeLix.zhutaishi.common.utils.ResourceFilter;
import com.SelmeLix.zhutaishi.common.utils.UrlParamParser;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.common.views.MyWebview;
import com.SelmeLix.zhutaishi.home.activity.QuestionDetailsActivity;
import com.SelmeLix.zhutaishi.service.ChatService;

import java.util.Map;

/**
 * 我的回答  WebView 展示
 *
 */
public class MyAnswerActivity extends BaseActivity {
	private ImageButton backBtn;// 返回键
	private TextView tvTitle;
	LinearLayout llNoNet;
	LinearLayout llError;
	private MyWebview webview;
	Dialog dialog;
	private LinearLayout llWebview;

	/**
	 * Set in initInfo. It is the page reFreshWebview loads, the host that shouldOverrideUrlLoading
	 * compares against, and the prefix that shouldInterceptRequest lets through.
	 */
	String homeUrl;
	/**
	 * When true, onResume reloads the current page. onPageFinished resets it to false after each
	 * load.
	 */
	boolean isRefreshCurrentWeb;
	/**
	 * Shared by every JS bridge action, so each case overwrites the Intent left by the previous
	 * call.
	 */
	Intent intent;
	Context context;
	String title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_answer_activity);
		context = this;
		
		initViews();
		
		initInfo();
	}
	
	@Override
	public void initViews() {
		backBtn = (ImageButton) findViewById(R.id.back_btn);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		llNoNet = (LinearLayout) findViewById(R.id.ll_no_net);
		llError = (LinearLayout) findViewById(R.id.ll_error);
		
		llWebview = (LinearLayout) findViewById(R.id.ll_webview);
		// The WebView is created here with the activity context, which onCreate assigns before
		// initViews runs. It is sized MATCH_PARENT in both directions so it fills the ll_webview
		// container.
		webview = new MyWebview(context);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		webview.setLayoutParams(lp);
		llWebview.addView(webview);
	}

	@Override
	public void initInfo() {
		tvTitle.setText("我的回答");
		
		homeUrl = "http://web.example/html/myNewanswer.html";
		
		/** button on click listener */
		backBtn.setOnClickListener(listener);
		
		/** loading dialog */
		dialog = DialogUtils.createLoadingDialog(context);
		
		/** webview client */
		webview.setWebChromeClient(new WebChromeClient());
		webview.setWebViewClient(new WebViewClient(){
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				
				Log.i("js", "网页开始加载");
				
				// show loading dialog
				dialog.show();
				
				// dismiss the dialog after 3 seconds at the latest
				CountDownTimer timer = new CountDownTimer(3000, 1000) {
					
					@Override
					public void onTick(long millisUntilFinished) {
						
					}
					
					@Override
					public void onFinish() {
						// onPageFinished may already have closed the dialog, so dismiss is called
						// only while it is still showing.
						if(dialog != null && dialog.isShowing()){
							dialog.dismiss();
						}
					}
				};
				timer.start();
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				
				Log.i("js", "网页加载结束");
				
				// dismiss loading dialog
				if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
				
				isRefreshCurrentWeb = false;
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				String host = Uri.parse(url).getHost();
				if (host == null || !host.equalsIgnoreCase(Uri.parse(homeUrl).getHost())) {
					// only pages of the home site are loaded here; other links go to the system
					try {
						// If no app can handle the link, the exception is caught and only logged.
						// Returning true in either case stops the WebView from loading it.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (Exception e) {
						Log.i("js", "无法打开外部链接");
					}
					return true;
				}
				// Links on the same host are loaded into this WebView.
				view.loadUrl(url);
				return super.shouldOverrideUrlLoading(view, url);
			}
			
			@TargetApi(11)
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
				
				// The whole URL is lower-cased before the checks, and the lower-cased form is also
				// what gets passed to super. This makes the substring test against homeUrl ignore
				// case.
				url = url.toLowerCase();
				
				// A URL that contains the full home page URL is loaded normally, since the base
				// client returns null. Any other URL is loaded only if ResourceFilter.isAllowed
				// approves it.
				if (url.contains(homeUrl.toLowerCase()) ) {
					return super.shouldInterceptRequest(view, url);
				} else if (ResourceFilter.isAllowed(url)) {
					return super.shouldInterceptRequest(view, url);
				} else {
					// block resources that are not allowed
					return new WebResourceResponse(null,null, null);
				}
				
			}
		});
		
		/** JS and Java interaction */
		webview.addJavascriptInterface(new JSInterface(), "zts");
		
		// The first load goes through the network check in reFreshWebview.
		reFreshWebview();
	}
	
	/**
	 * 点击事件
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A single listener serves the back button, the no-network panel and the error panel,
			// and it dispatches on the view id.
			int vId = v.getId();
			
			if(vId == R.id.back_btn){
				finish();
			} else if(vId == R.id.ll_no_net){
				// The no-network panel hides and the page reloads only once the network is back.
				// Otherwise the panel stays visible.
				if(NetworkUtils.isNetworkAvailable(context)){
					llNoNet.setVisibility(View.GONE);
					reFreshWebview();
				}
			} else if (vId == R.id.ll_error) {
				// 重新加载页面 
				llError.setVisibility(View.GONE);
				reFreshWebview();
			}
		}
	};
	
	/**
	 * 重新读取web视图
	 */
	final void reFreshWebview(){
		// 检测网络
		if (!NetworkUtils.isNetworkAvailable(context)) {
			// The click listener is attached only when the panel is shown, so tapping it retries
			// the load through onClick.
			llNoNet.setVisibility(View.VISIBLE);
			llNoNet.setOnClickListener(listener);
		} else {
			webview.loadUrl(homeUrl);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		com.b.a.b.b("我的回答页");
		com.b.a.b.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.b.a.b.a("我的回答页");
		com.b.a.b.b(this);
		
		// The whole WebView is reloaded only when the flag is set.
		if (isRefreshCurrentWeb) {
            webview.reload();
        }
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog is closed so that it does not outlive the activity window. The WebView's
		// child views are removed before destroy releases it.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if(webview != null){
			webview.removeAllViews();
			webview.destroy();
		}
	}
	
	class JSInterface {

		/**
		 * 
		 * @param action 页面动作类型
		 * @param url
		 * @param params
		 */
		@JavascriptInterface
		public void openUrl(int action, String url, String params) {
			// Page scripts call this method with the action code, a site-relative URL and a params
			// string. The params string is parsed into a map before the switch reads keys from it.
			Log.i("js", "type=" + action + ";url=" + url + ";param=" + params);

			Map<String, String> paramsMap = UrlParamParser.parse(params);
			switch (action) {
			// Sends a local broadcast with action "com.zts.mine" and type "1". Only receivers
			// registered through LocalBroadcastManager in this process receive it.
			case 988:
				intent = new Intent();
                intent.setAction("com.zts.mine");
                intent.putExtra("type", "1");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
				break;
				
			case 2:
				// 跳转到问题详情
				intent = new Intent(context, QuestionDetailsActivity.class);
				// If params has no "qid" key, the extra is null.
				String qid = paramsMap.get("qid");
	            intent.putExtra("qid", qid);
	            startActivity(intent);
				
				break;
				
			// Logout: it notifies the chat receivers with messageType "11", stops ChatService and
			// removes the WebView session cookies. It then sets the token, user id, login name and
			// mobile in UserSession to empty strings.
			case 4001: // 登出
                
                intent = new Intent();
                intent.setAction("com.zts.chatServeFarmer");
                intent.putExtra("messageType", "11");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                
                // 退出远程通讯
                context.stopService(new Intent(context, ChatService.class));
                
                // CookieSyncManager is created before CookieManager is used, which older Android
                // releases require.
                CookieSyncManager.createInstance(context);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieManager.removeSessionCookie();
                
                // sessionId 清空
                UserSession.getInstance().setToken("");
                // userId 清空
                UserSession.getInstance().setUserId("");
                // userName 清空
                UserSession.getInstance().setLoginName("");
                // userMobile 清空
                UserSession.getInstance().setUserMobile("");
				break;

			default:
				intent = new Intent(context, WebviewActivity.class);
				// 目标url
				intent.putExtra("url", "http://web.example" + url);
				// params 中包含 title 
				title = paramsMap.get("title");
				intent.putExtra("title",  title);
				
				startActivity(intent);
				break;
			}

		}
	}
}
