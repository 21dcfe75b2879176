/*
 * Hosts the personal-center screen: it inflates its layout once, keeps that view across view
 * recreations, wires every row to one shared click listener, and shows either the user's stats or
 * a login prompt. User info is fetched over HTTP. UserInfoResponseHandler fills the views, while
 * UserInfoErrorHandler, a null response or a missing network sets needReload. The receiver also
 * sets that flag, and onResume clears it and retries. Logout resets views and session, clears web
 * session cookies, sends a local chat broadcast, stops ChatService and asks the host activity to
 * change index.
 */
package com.SelmeLix.zhutaishi.mine;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseFragment;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.common.utils.NetworkUtils;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.common.net.HttpHelper;
import com.SelmeLix.zhutaishi.common.views.CircleImageView;
import com.SelmeLix.zhutaishi.common.views.ConfirmDialog;
import com.SelmeLix.zhutaishi.message.IndexListener;
import com.SelmeLix.zhutaishi.mine.entity.GetUserInfoEntity;
import com.SelmeLix.zhutaishi.service.ChatService;
import com.b.a.b;

import java.util.HashMap;

/**
 * 个人中心
 */
public class MineCenterFragment extends BaseFragment {
	
	/**
	 * Inflated once and reused; a later onCreateView detaches it from its old parent before
	 * returning it again.
	 */
	private View rootView;
	
	private FrameLayout messageLayout;
	/**
	 * The package-private views below are written directly by the response handler and by logout.
	 */
	TextView nickNameText;
	TextView areaText;
	TextView likeCountText;
	TextView helpRateText;
	TextView pointsText;
	TextView pointsBadge;
	private TextView introText;
	private TextView remarkText;
	CircleImageView avatarView;
	
	private LinearLayout myOrdersLayout;
	private LinearLayout myServicesLayout;
	private LinearLayout integralLayout;
	
	private RelativeLayout userInfoLayout;
	private RelativeLayout questionLayout;
	private RelativeLayout answerLayout;
	private RelativeLayout forumLayout;
	private RelativeLayout attentionLayout;
	private RelativeLayout detectionLayout;
	private RelativeLayout couponLayout;
	RelativeLayout vipBadge;
	private RelativeLayout accountLayout;
	private RelativeLayout changePasswordLayout;
	private RelativeLayout helpLayout;
	private RelativeLayout feedbackLayout;
	private RelativeLayout callLayout;
	private RelativeLayout clearCacheLayout;
	TextView logoutButton;
	
	/**
	 * The host activity, refreshed on each onCreateView; listeners and handlers use it for
	 * intents, toasts and resources.
	 */
	Context context;
	
	/**
	 * Shared by every launch in this package; each click overwrites it, so it only ever holds the
	 * latest intent.
	 */
	Intent intent;
	
	private BroadcastReceiver loginReceiver;
	
	/**
	 * Set by the receiver, the error handler, an offline refresh or a null response; read and
	 * cleared in onResume.
	 */
	boolean needReload;//是否需要重新加载用户信息
	
	/**
	 * Assigned in onAttach, which throws unless the activity implements IndexListener, so logout
	 * calls it without a null check.
	 */
	private IndexListener loginCallback;//登录成功的回调
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		
		// Lookup and wiring happen only on first creation; initViews needs rootView set first, and
		// initListeners needs the views initViews found.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_mine_center, container, false);
			initViews();
			initListeners();
		}else{
			// On reuse, the cached root may still sit in the previous container, and adding a view
			// that already has a parent throws, so it is detached first.
			ViewGroup parent=(ViewGroup)rootView.getParent();  
	        if(parent!=null){  
	            parent.removeView(rootView);  
	        }
		}
		return rootView;
	}
	
	/**
	 * 当Fragment与Activity发生关联时调用。
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Attaching to a host that does not implement IndexListener fails immediately with
		// IllegalStateException.
		if (activity instanceof IndexListener) {
			loginCallback = (IndexListener) activity;
		} else {
			throw new IllegalStateException("Fragment所在的Activity必须实现LoginSucceedCallBack接口");
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	

	/**
	 * Must run after inflation and before initListeners, which calls setOnClickListener on each
	 * reference found here.
	 */
	private void initViews() {
		messageLayout=(FrameLayout) rootView.findViewById(R.id.message_layout);
		
		nickNameText=(TextView) rootView.findViewById(R.id.mine_info_edit_text);
		areaText=(TextView) rootView.findViewById(R.id.mine_title_show_text);
		likeCountText=(TextView) rootView.findViewById(R.id.mine_like_number_text);
		helpRateText=(TextView) rootView.findViewById(R.id.mine_helpRate_text);
		pointsText=(TextView) rootView.findViewById(R.id.mine_points_text);
		pointsBadge=(TextView) rootView.findViewById(R.id.mine_points_badge);
		
		introText=(TextView) rootView.findViewById(R.id.mine_desc_text);
		remarkText=(TextView) rootView.findViewById(R.id.textView1);
		
		avatarView=(CircleImageView) rootView.findViewById(R.id.mine_avatar_view);
		
		myOrdersLayout=(LinearLayout) rootView.findViewById(R.id.mine_myService_layout);
		myServicesLayout=(LinearLayout) rootView.findViewById(R.id.mine_myHelpings_layout);
		integralLayout=(LinearLayout) rootView.findViewById(R.id.mine_myIntegral_layout);
		
		userInfoLayout=(RelativeLayout) rootView.findViewById(R.id.mine_avatar_layout);
		questionLayout=(RelativeLayout) rootView.findViewById(R.id.mine_myQuestions_layout);
		answerLayout=(RelativeLayout) rootView.findViewById(R.id.mine_myAnswer_layout);
		forumLayout=(RelativeLayout) rootView.findViewById(R.id.mine_myForum_layout);
		attentionLayout=(RelativeLayout) rootView.findViewById(R.id.mine_attention_layout);
		detectionLayout=(RelativeLayout) rootView.findViewById(R.id.mine_detection_layout);
		
		couponLayout=(RelativeLayout) rootView.findViewById(R.id.mine_voucher_layout);
		vipBadge=(RelativeLayout) rootView.findViewById(R.id.mine_vip_badge_layout);
		
		accountLayout=(RelativeLayout) rootView.findViewById(R.id.mine_account_layout);
		changePasswordLayout=(RelativeLayout) rootView.findViewById(R.id.mine_changingPassword_layout);
		
		helpLayout=(RelativeLayout) rootView.findViewById(R.id.mine_version_layout);
		feedbackLayout=(RelativeLayout) rootView.findViewById(R.id.mine_feedback_layout);
		callLayout=(RelativeLayout) rootView.findViewById(R.id.mine_call_layout);
		
		clearCacheLayout=(RelativeLayout) rootView.findViewById(R.id.mine_clearCache_layout);
		logoutButton=(TextView) rootView.findViewById(R.id.mine_exit_text);
	}
	
	private void initListeners() {
		// With a stored user id the stats load at once; otherwise the header shows the login
		// prompt text.
		if (!TextUtils.isEmpty(UserSession.getInstance().getUserId())) {
			refreshUserInfo();
		}else{
			nickNameText.setText("登录/注册");
			areaText.setText("登录体验更多功能");
		}
		
		// All rows share menuClickListener, which tells them apart by view id.
		userInfoLayout.setOnClickListener(menuClickListener);//个人信息编辑
		messageLayout.setOnClickListener(menuClickListener);//消息
		myOrdersLayout.setOnClickListener(menuClickListener);//我的服务
		myServicesLayout.setOnClickListener(menuClickListener);//我的支援
		integralLayout.setOnClickListener(menuClickListener);//我的积分
		messageLayout.setOnClickListener(menuClickListener);//通知
		questionLayout.setOnClickListener(menuClickListener);//我的提问
		answerLayout.setOnClickListener(menuClickListener);//我的回答
		forumLayout.setOnClickListener(menuClickListener);//我的论坛
		attentionLayout.setOnClickListener(menuClickListener);//我的关注
		detectionLayout.setOnClickListener(menuClickListener);//我的检测
		couponLayout.setOnClickListener(menuClickListener);//我的代金券
		vipBadge.setOnClickListener(menuClickListener);//代金券管理
		accountLayout.setOnClickListener(menuClickListener);//账号管理
		changePasswordLayout.setOnClickListener(menuClickListener);//修改密码
		helpLayout.setOnClickListener(menuClickListener);//帮助
		feedbackLayout.setOnClickListener(menuClickListener);//意见反馈
		callLayout.setOnClickListener(menuClickListener);//联系客服
		callLayout.setOnClickListener(menuClickListener);//联系客服
		clearCacheLayout.setOnClickListener(menuClickListener);//清理缓存
		logoutButton.setOnClickListener(menuClickListener);//退出登录
		
		// Runs only on first inflation, and registerLoginReceiver also guards against a second
		// registration.
		registerLoginReceiver();//监听用户登录/注销
	}
	
	/**
	 * Field initializers run when the fragment is constructed, before onCreateView, so both
	 * listeners exist by the time initListeners attaches them.
	 */
	View.OnClickListener menuClickListener=new MineCenterClickListener(this);
	
	/**
	 * 调用客服提示框
	 */
	ConfirmDialog callDialog;
	
	/**
	 * 清除缓存提示框
	 */
	ConfirmDialog clearCacheDialog;
	
	View.OnClickListener clearCacheClickListener=new ClearCacheClickListener(this);
	
	/**
	 * 登出
	 */
	final void logout(){
		// Views are reset first and session fields emptied after; since onResume treats an empty
		// user id as logged out, it calls logout again on every resume until someone logs in.
		avatarView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.avatar_default));
		nickNameText.setText("登录/注册");
		areaText.setText("登录体验更多功能");
		logoutButton.setVisibility(View.GONE);
		vipBadge.setVisibility(View.GONE);
		likeCountText.setText("--");
		helpRateText.setText("--");
		pointsText.setText("--");
		pointsBadge.setVisibility(View.GONE);
		introText.setText("");
		remarkText.setText("");
		UserSession.getInstance().setUserId("");
		UserSession.getInstance().setToken("");
		UserSession.getInstance().setLoginName("");
		UserSession.getInstance().setUserAvatar("");
		
		// CookieSyncManager is created before CookieManager is used, then session cookies are
		// dropped so later WebView pages lose that session's cookies.
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager=CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();
		
		// 发送消息，注销当前用户
		intent = new Intent();
		intent.setAction("com.zts.chatServeFarmer");
		intent.putExtra("messageType", "11");
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		// 停止IM服务
		context.stopService(new Intent(context, ChatService.class));
		
		//通知宿主Activity
		loginCallback.onIndexChanged(4);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 5 with RESULT_OK reloads; code 3 from the notification page and
		// cancelled results are ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 5:
				refreshUserInfo();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 获取用户信息
	 */
	private void loadUserInfo(){
		// Offline, a toast is shown and needReload is set so the next onResume retries.
		if(!NetworkUtils.isNetworkAvailable(context)){
			ToastUtils.show(context, "请检查网络连接");
			needReload = true;
		}else{
			// The stored user id is the only parameter; the response is parsed as
			// GetUserInfoEntity and both outcomes go to handlers that write back into this
			// fragment.
			HashMap<String, String> params=new HashMap<String, String>();
			params.put("userId",UserSession.getInstance().getUserId());
			
			HttpHelper.requestWithDialog(context, "get", "http://api.app.example/", "admin_api/user/v1/myDetail", params, GetUserInfoEntity.class, new UserInfoResponseHandler(this), new UserInfoErrorHandler(this));
		}
	}

	/**
	 * 注册登录状态广播接收器
	 */
	private void registerLoginReceiver() {
		// The null check keeps the receiver from being registered twice.
		if (loginReceiver == null) {
			loginReceiver = new LoginStateReceiver(this);
			LocalBroadcastManager.getInstance(context).registerReceiver(loginReceiver, new IntentFilter("com.zts.mine"));
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		b.b("个人中心Fragment");
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// An empty user id means logged out, so each such resume runs the full logout again,
		// including the chat broadcast, stopping ChatService and onIndexChanged(4).
		if (TextUtils.isEmpty(UserSession.getInstance().getUserId())) {
			logout();
		}else{
			// needReload is cleared before a refresh is started; if the device is still
			// offline, the refresh sets the flag again.
			if(needReload){
				needReload = false;
				refreshUserInfo();
			}
		}
		b.a("个人中心Fragment");
	}
	
	/**
	 * 更新用户信息
	 */
	public void refreshUserInfo() {
		// Only loads when online; offline, needReload is set so the next onResume retries.
		if(NetworkUtils.isNetworkAvailable(context)){
			loadUserInfo();
		}else{
			needReload = true;
		}
	}
	
	@Override
	public void LazyLoad() {
		
	}
	
	@Override
	public void onDestroy() {
		// Unregisters using the context from the last onCreateView; any exception is swallowed so
		// super.onDestroy still runs.
		try {
			if(loginReceiver != null){
				LocalBroadcastManager.getInstance(context).unregisterReceiver(loginReceiver);
			}	
		} catch (Exception e) {
		}
		super.onDestroy();
	}

}
