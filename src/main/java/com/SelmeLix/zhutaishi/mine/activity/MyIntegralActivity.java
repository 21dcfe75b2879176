/*
 * Shows the points page by loading a fixed web page into a WebView built in code and placed in the
 * layout's container, with a title-bar button that opens the points rules page in WebviewActivity.
 * onCreate runs initViews before initInfo because initInfo configures the WebView and views that
 * initViews creates; reFreshWebview then either shows the no-network layout or loads homeUrl. The
 * WebViewClient shows a loading dialog for each page, keeps same-host navigation in the WebView
 * and hands other hosts to the system, blocks unapproved sub-resources, and reveals the error
 * layout on failure. Page script calls openUrl through the "zts" bridge to send broadcasts, open
 * native screens or log out.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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
import android.view.KeyEvent;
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
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.common.utils.UrlParamParser;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.common.views.MyWebview;
import com.SelmeLix.zhutaishi.home.activity.FastQuestionActivity;
import com.SelmeLix.zhutaishi.home.activity.QuestionListActivity;
import com.SelmeLix.zhutaishi.service.ChatService;
import com.talmetec.agent.PageStatistics;

import java.util.Map;

/**
 * 我的积分页面
 *
 */
@SuppressWarnings("deprecation")
public class MyIntegralActivity extends BaseActivity {
	/**
	 * 返回
	 */
	private ImageButton backBtn;
	/**
	 * 标题
	 */
	private TextView tvTitle;
	/**
	 * 积分规则
	 */
	private TextView tvRight;
	/**
	 * 网络错误布局
	 */
	LinearLayout llError;
	/**
	 * webview布局
	 */
	private LinearLayout llWebview;
	/**
	 * 无网络布局
	 */
	LinearLayout llNoNet;
	/**
	 * 跳转类
	 */
	Intent intent;
	/**
	 * 上下文
	 */
	Context context;
	/**
	 * 弹出框
	 */
	Dialog dialog;
	/**
	 * webView
	 */
	private MyWebview webview;
	/**
	 * 标题字符串
	 */
	String title;
	/**
	 * 网页地址
	 */
	String homeUrl;
	/**
	 * 当前页面webview是否刷新
	 */
	boolean isRefreshCurrentWeb;

	/**
	 * 创建方法 配置页面布局，并初始化view，加载页面数据
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_list);
		context = this;
		initViews();
		initInfo();
	}
	
	/**
	 * 初始化组件
	 */
	@Override
	public void initViews() {
		backBtn = (ImageButton) findViewById(R.id.btn_titlebar_left);
		tvTitle = (TextView) findViewById(R.id.tv_titlebar_title);
		tvRight = (TextView) findViewById(R.id.tv_titlebar_right);
		llNoNet = (LinearLayout) findViewById(R.id.lyt_common_ivReNetWork);
		llError = (LinearLayout) findViewById(R.id.lyt_common_ivReNetConneciton);
		llWebview = (LinearLayout) findViewById(R.id.ll_contents_webView);
		// The WebView is built with the activity context rather than declared in XML, so it must
		// be added to llWebview here and destroyed in onDestroy.
		webview = new MyWebview(context);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); 
		webview.setLayoutParams(params);
		llWebview.addView(webview);
	}
	
	/**
	 * 为组件添加点击事件 加载页面数据
	 */
	@SuppressLint("SetJavaScriptEnabled") @Override
	public void initInfo() {
		tvTitle.setText("我的积分");
		homeUrl = "http://farmers.app.example/html/integral.html";
		backBtn.setOnClickListener(listener);
		// The dialog is created before the WebViewClient is set because onPageStarted shows it for
		// every load.
		dialog = DialogUtils.createLoadingDialog(context);
		tvRight.setText("积分规则");
		tvRight.setVisibility(View.VISIBLE);
		tvRight.setOnClickListener(listener);
		webview.setWebChromeClient(new WebChromeClient());
		webview.setWebViewClient(new WebViewClient(){
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				Log.i("js", "网页开始加载");
				dialog.show();
				// Caps the dialog at three seconds even if onPageFinished never arrives; the ticks
				// do nothing, and onFinish checks isShowing so a dialog already closed by
				// onPageFinished is left alone.
				new CountDownTimer(3000, 1000) {

					@Override
					public void onTick(long millisUntilFinished) {
					}

					@Override
					public void onFinish() {
						if (dialog != null && dialog.isShowing()){
							dialog.dismiss();
						}
					}

				}.start();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				Log.i("js", "网页加载结束");
				if (dialog != null && dialog.isShowing()){
					dialog.dismiss();
				}
				// Clears the flag that onResume uses to decide whether to reload the page.
				isRefreshCurrentWeb = false;
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!"farmers.app.example".equalsIgnoreCase(Uri.parse(url).getHost())) {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (Exception e) {
						// If no app can handle the link, startActivity throws and the click is
						// only logged.
						Log.i("js", "无法打开外部链接");
					}
					return true;
				}
				// Loads the same-host url explicitly and then returns the default result.
				view.loadUrl(url);
				return super.shouldOverrideUrlLoading(view, url);
			}

			@TargetApi(Build.VERSION_CODES.HONEYCOMB) @Override
			public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
				// Lower-casing happens before the homeUrl check; homeUrl is all lower case, so the
				// contains test still matches it.
				url = url.toLowerCase();
				// 首页以外未被允许的资源返回空响应
				if (!url.contains(homeUrl)) {
					// A request whose url does not contain homeUrl goes to
					// ResourceFilter.isAllowed; a refused one gets a response with no MIME type,
					// encoding or data, so the WebView receives nothing for it, while the home
					// page itself always falls through to the default handling.
					return ResourceFilter.isAllowed(url) ? super.shouldInterceptRequest(view, url) : new WebResourceResponse(null, null, null);
				} else {
					return super.shouldInterceptRequest(view, url);
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// The error layout becomes a retry button here; a click hides it and calls
				// reFreshWebview again.
				llError.setVisibility(View.VISIBLE);
				llError.setOnClickListener(listener);
			}
		});
		// Exposes JSInterface to page script under the name "zts", so script calls
		// zts.openUrl(type, url, params).
		webview.addJavascriptInterface(new JSInterface(this), "zts");//添加js监听 这样html就能调用客户端
		reFreshWebview();
	}
	
	/**
	 * 点击事件
	 */
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_titlebar_left://返回
				// Result code -1 equals Activity.RESULT_OK; the back key in onKeyDown sets the
				// same result.
				setResult(-1);
				finish();
				break;
			case R.id.tv_titlebar_right://积分规则
				intent = new Intent();
				intent.setClass(context, WebviewActivity.class);
				intent.putExtra("url", "http://mp.weixin.qq.com/s?__biz=MzI1MDQzOTUxMA==&mid=100000063&idx=1&sn=84a21d45c896c90c05810a9406e1f156&chksm=698373065ef4fa105a8274182b6108d69c2048e3bc41242e921d8c73c612ffccf389c86dfae2#rd");
				intent.putExtra("title", "积分规则");
				startActivity(intent);
				break;
			case R.id.lyt_common_ivReNetWork://无网络
				// Retries only once the network is back; otherwise the no-network layout stays
				// visible.
				if(NetworkUtils.isNetworkAvailable(context)){
					llNoNet.setVisibility(View.GONE);
					reFreshWebview();
				}
				break;
			case R.id.lyt_common_ivReNetConneciton://网络错误
				llError.setVisibility(View.GONE);
				reFreshWebview();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 加载网页
	 */
	final void reFreshWebview() {
		// With no network the no-network layout becomes the retry button; with network homeUrl
		// loads and the WebViewClient takes over.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			llNoNet.setVisibility(View.VISIBLE);
			llNoNet.setOnClickListener(listener);
		} else {
			webview.loadUrl(homeUrl);
		}
	}

	/**
	 * 页面跳转返回结果处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * JS代码与客户端交互 调用客户端方法
	 *
	 */
	class JSInterface {

		/**
		 * JSInterface reads and writes the activity's intent, context and title fields through
		 * this reference.
		 */
		final MyIntegralActivity activity;

		/**
		 * 构造方法
		 * @param activity
		 */
		JSInterface(MyIntegralActivity activity) {
			this.activity = activity;
		}
		
		/**
		 * 
		 * @param type:不同的type代表不同的功能
		 * @param url：对应的跳转地址
		 * @param params：要传递过去的参数，可以为空
		 */
		@JavascriptInterface
		public void openUrl(int type, String url, String params) {
			Log.i("js", "type="+type+";url="+url+";param="+params);
			// params is parsed up front, though only the default branch reads the map, for its
			// "title" entry.
			Map<String, String> paramMap = UrlParamParser.parse(params);
			switch (type) {
			case 988://发送我的页面广播
				this.activity.intent = new Intent();
				this.activity.intent.setAction("com.zts.mine");
				this.activity.intent.putExtra("type", "1");
				LocalBroadcastManager.getInstance(this.activity.context).sendBroadcast(activity.intent);
				break;
			case 993://免费提问
				// Free question needs a logged-in user; an empty user id sends the user to login
				// with request code 4 instead of request code 3, and onActivityResult here only
				// forwards to super.
				if (!TextUtils.isEmpty(UserSession.getInstance().getUserId())) {
					this.activity.intent = new Intent(this.activity.context, FastQuestionActivity.class);
					this.activity.startActivityForResult(this.activity.intent,3);
				}else {
					ToastUtils.show(this.activity.context, "登录后才能提问哦");
					this.activity.intent = new Intent(this.activity.context, LoginNormalActivity.class);
					this.activity.startActivityForResult(this.activity.intent,4);
				}
				break;
			// Types 210 and 211 both open the question list.
			case 210:
			case 211://问题列表
				this.activity.intent = new Intent(this.activity.context, QuestionListActivity.class);
				this.activity.startActivity(this.activity.intent);
				break;
			case 4001://退出登录
				// Logout order: broadcast message type "11" on the chat action, stop ChatService,
				// drop session cookies, then blank the user fields in UserSession.
				this.activity.intent = new Intent();
				this.activity.intent.setAction("com.zts.chatServeFarmer");
				this.activity.intent.putExtra("messageType", "11");
				LocalBroadcastManager.getInstance(this.activity.context).sendBroadcast(activity.intent);
				this.activity.context.stopService(new Intent(this.activity.context, ChatService.class));
				CookieSyncManager.createInstance(this.activity.context);
				CookieManager localCookieManager = CookieManager.getInstance();
				localCookieManager.setAcceptCookie(true);
				localCookieManager.removeSessionCookie();
				UserSession.getInstance().setUserId("");
				UserSession.getInstance().setToken("");
				UserSession.getInstance().setLoginName("");
				UserSession.getInstance().setUserMobile("");
				break;
			default://其他直接处理
				this.activity.intent = new Intent(this.activity.context, WebviewActivity.class);
				this.activity.title = paramMap.get("title");
				this.activity.intent.putExtra("title", this.activity.title);
				this.activity.intent.putExtra("url", "http://farmers.app.example"+url);
				this.activity.startActivity(this.activity.intent);
				break;
			}
		}
	}

	/**
	 * 页面活动的统计
	 */
	@Override
	protected void onPause() {
		super.onPause();
		PageStatistics.onPageEnd("我的积分页");
		PageStatistics.onPause(this);
	}

	/**
	 * 页面活动的统计
	 */
	@Override
	protected void onResume() {
		super.onResume();
		PageStatistics.onPageStart("我的积分页");
		PageStatistics.onResume(this);
		// Reloads the current page, not homeUrl, only while isRefreshCurrentWeb is set;
		// onPageFinished clears it.
		if (isRefreshCurrentWeb) {
			webview.reload();
		}
	}

	/**
	 * 销毁方法
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a dialog still showing so it does not outlive the activity window.
		if (dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
		if(webview != null){
			// Child views are removed before destroy; the WebView is not used after this.
			webview.removeAllViews();
			webview.destroy();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		setResult(-1);
		return super.onKeyDown(keyCode, event);
	}
}
