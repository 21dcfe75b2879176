/*
 * Hosts the user's question list as a web page inside a MyWebview added at runtime, and links that
 * page back to native screens. onCreate sets the layout and then calls initViews, which builds the
 * web view, before initInfo configures it and loads homeUrl; initInfo would fail if the view did
 * not exist yet. The WebViewClient shows either a loading dialog or a no-network panel when a page
 * starts, and passes the app version code into the page when it finishes. It also filters
 * sub-resources and hands links on other hosts to outside apps. The page calls openUrl on the
 * bridge object named "zts" to open native screens or to send a broadcast.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.annotation.TargetApi;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.app.AppVersion;
import com.SelmeLix.zhutaishi.base.BaseActivity;
import com.SelmeLix.zhutaishi.common.activity.WebviewActivity;
import com.SelmeLix.zhutaishi.common.utils.DialogUtils;
import com.SelmeLix.zhutaishi.common.utils.NetworkUtils;
import com.SelmeLix.zhutaishi.common.utils.ResourceFilter;
import com.SelmeLix.zhutaishi.common.utils.UrlParamParser;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.common.views.MyWebview;
import com.SelmeLix.zhutaishi.home.activity.QuestionDetailsActivity;
import com.talmetec.agent.PageStatistics;

import java.util.Map;

/**
 * 迎合js的“我的问题页面”
 */
@SuppressWarnings("deprecation")
public class MyQuestionActivity extends BaseActivity {
	
	/**
	 * 后退按键
	 */
	private ImageButton backBtn;
	/**
	 *网页标题
	 */
	private TextView tvTitle;
	/**
	 * No-network panel, shown by onPageStarted when offline; clicking it hides the panel and
	 * reloads homeUrl.
	 */
	LinearLayout llNoNet;
	private LinearLayout llWebview;
	/**
	 * 页面跳转意图
	 */
	Intent intent;
	Context context;
	Dialog dialog;
	MyWebview webview;
	String title;
	/**
	 * 网页地址
	 */
	String homeUrl;
	/**
	 * 创建方法 配置页面布局，并初始化view，加载页面数据
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_list);
		// Must be set before initViews, because MyWebview is built with this context.
		context = this;
		initViews();
		initInfo();
	}
	
	/**
	 * 实例化view组件
	 */
	@Override
	public void initViews() {
		backBtn = (ImageButton) findViewById(R.id.btn_titlebar_left);
		tvTitle = (TextView) findViewById(R.id.tv_titlebar_title);
		llNoNet = (LinearLayout) findViewById(R.id.lyt_common_ivReNetWork);
		llWebview = (LinearLayout) findViewById(R.id.ll_contents_webView);
		// Created in code and added to the container with MATCH_PARENT on both sides, so it fills
		// llWebview.
		webview = new MyWebview(context);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); 
		webview.setLayoutParams(params);
		llWebview.addView(webview);
	}
	
	@Override
	public void initInfo() {
		tvTitle.setText("我的问题");
		homeUrl = "https://farmers.app.example/html/myNewproblem.html";
		backBtn.setOnClickListener(listener);
		// Created before the clients are attached, because onPageStarted shows it.
		dialog = DialogUtils.createLoadingDialog(context);
		webview.setWebChromeClient(new WebChromeClient());
		webview.setWebViewClient(new WebViewClient(){
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				Log.i("js", "网页开始加载");
				if(!NetworkUtils.isNetworkAvailable(context)){
					llNoNet.setVisibility(View.VISIBLE);
					llNoNet.setOnClickListener(listener);
				}else{
					dialog.show();
					// Dismisses the dialog after 3000 ms even if onPageFinished never runs; the
					// 1000 ms ticks do nothing.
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
				@SuppressWarnings("static-access")
				Integer versionCode = AppVersion.getVersionCode();
				// Calls the page's global getVersion function; for a versionCode of 12 this loads
				// "javascript:getVersion(12)".
				webview.loadUrl("javascript:getVersion("+ versionCode +")");
				Log.i("js", "网页加载结束");
				if (dialog != null && dialog.isShowing())
					dialog.dismiss();
			}
			
			@TargetApi(Build.VERSION_CODES.HONEYCOMB) @Override
			public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
				// Both sides are lowercased, so the home-page match ignores case. Home-page
				// requests always load normally. Other requests load only if ResourceFilter allows
				// them; otherwise they get an empty response with null mime type, encoding and
				// data.
				url = url.toLowerCase();
				// 首页以外未被允许的资源返回空响应
				if (!url.contains(homeUrl.toLowerCase())) {
					return ResourceFilter.isAllowed(url) ? 
						  super.shouldInterceptRequest(view, url) : new WebResourceResponse(null, null, null);
				} else {
					return super.shouldInterceptRequest(view, url);
				}
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Host comparison ignores case. A different host, or a link with no host where
				// getHost gives null, is opened through ACTION_VIEW in another app, and returning
				// true stops this web view from loading it. If no app can handle it, the exception
				// is logged and swallowed.
				if (!Uri.parse(homeUrl).getHost().equalsIgnoreCase(Uri.parse(url).getHost())) {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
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
		});
		// Registered before loadUrl so the page's script can already reach "zts" when it runs.
		webview.addJavascriptInterface(new JSInterface(this), "zts");//添加js监听 这样html就能调用客户端
		webview.loadUrl(homeUrl);
	}

	/**
	 * 供网页调用的接口，点击查看详情后跳转到问题详情页面
	 */
	class JSInterface {

		/**
		 * Lets the bridge write the activity's shared intent and title fields and start screens
		 * from it.
		 */
		final MyQuestionActivity activity;

		JSInterface(MyQuestionActivity activity) {
			this.activity = activity;
		}
		
		/**
		 * @param type 功能类型
		 * @param url 跳转到哪个页面
		 * @param param url地址上面的参数
		 */
		@JavascriptInterface
		public void openUrl(int type, String url, String param) {
			Log.i("js", "type="+type+";url="+url+";param="+param);
			UserSession.getInstance().getUserId();
			// The keys read from this map depend on type: "qid" for details, "title" for the
			// default case; a missing key yields null.
			Map<String, String> paramMap = UrlParamParser.parse(param);
			switch (type) {
			case 2://问题详情
				this.activity.intent = new Intent(this.activity.context, QuestionDetailsActivity.class);
				String qid = paramMap.get("qid");
				this.activity.intent.putExtra("qid", qid);
				this.activity.startActivity(this.activity.intent);
				break;
			// Sends a local broadcast, delivered only inside this app's process, with action
			// "com.zts.mine" and type "1".
			case 988://发送我的页面广播
				this.activity.intent = new Intent();
				this.activity.intent.setAction("com.zts.mine");
				this.activity.intent.putExtra("type", "1");
				LocalBroadcastManager.getInstance(this.activity.context).sendBroadcast(activity.intent);
				break;
			default:
				this.activity.intent = new Intent(this.activity.context, WebviewActivity.class);
				this.activity.title = paramMap.get("title");
				this.activity.intent.putExtra("title", this.activity.title);
				// The page must send a path, which is appended to the fixed host prefix; for
				// example, "/html/a.html" becomes that prefix followed by "/html/a.html".
				this.activity.intent.putExtra("url", "http://farmers.app.example"+url);
				this.activity.startActivity(this.activity.intent);
				break;
			}
		}
	}
	
	/**
	 * Shared by the back button and the no-network panel and dispatched by view id; the panel gets
	 * this listener only after an offline page start.
	 */
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.lyt_common_ivReNetWork://网络监听
				llNoNet.setVisibility(View.GONE);
				webview.loadUrl(homeUrl);
				break;
			case R.id.btn_titlebar_left://返回
				finish();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 页面活动统计
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// The page name must match the one passed to onPageStart in onResume so the pair is
		// counted as one visit.
		PageStatistics.onPageEnd("我的问题列表");
		PageStatistics.onPause(this);
	}
	
	/**
	 * 页面活动统计
	 */
	@Override
	protected void onResume() {
		super.onResume();
		PageStatistics.onPageStart("我的问题列表");
		PageStatistics.onResume(this);
	}
	
	/**
	 * 销毁
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissed here so the dialog's window does not outlive the activity.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if(webview != null){
			// Child views are removed before destroy releases the web view's resources.
			webview.removeAllViews();
			webview.destroy();
		}
	}
}
