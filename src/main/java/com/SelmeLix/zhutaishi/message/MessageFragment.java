/*
 * onCreateView inflates the layout once and runs initViews and then initData, which wires the
 * click listeners, registers the broadcast receiver and calls refreshData. refreshData reloads the
 * tab. It reads the user id from UserSession and then either shows only the login hint and empties
 * the chat list, or it fetches the unread notice count, rebuilds the chat list from ChatRecordDao,
 * adds or refreshes the question list fragment, and starts ChatService when it is not running.
 */
package com.SelmeLix.zhutaishi.message;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseFragment;
import com.SelmeLix.zhutaishi.common.chat.ChatRecordDao;
import com.SelmeLix.zhutaishi.common.net.HttpHelper;
import com.SelmeLix.zhutaishi.common.utils.NetworkUtils;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.home.entity.NotifiMsgNumEntity;
import com.SelmeLix.zhutaishi.message.adapter.ChatMsgListAdapter;
import com.SelmeLix.zhutaishi.message.entity.ChatMsgData;
import com.SelmeLix.zhutaishi.message.fragment.QuestionListFragment;
import com.SelmeLix.zhutaishi.mine.entity.GetUserInfoEntity;
import com.SelmeLix.zhutaishi.service.ChatService;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The main screen's message tab: a header that tells whether there are unread system notices
 * (tapping it opens them), the chats kept in the local chat database with their last message and
 * unread count, and the user's questions. Without a signed-in user only the login hint shows.
 * MainActivity calls refreshData() when the tab is shown again; a chat broadcast
 * ("com.zts.messageList") refreshes it too, or marks it for the next onResume while paused.
 */
public class MessageFragment extends BaseFragment {
	Context context;
	private View rootView;
	View headerLayout;
	ImageView headerImage;
	TextView headerText;
	View loginHint;
	ListView chatListView;
	ChatMsgListAdapter adapter;
	/**
	 * Filled in place, never replaced: the adapter and ChatItemClickListener both read this same
	 * list, the listener by the tapped position.
	 */
	ArrayList<ChatMsgData> messages = new ArrayList<ChatMsgData>();
	QuestionListFragment questionFragment;
	/**
	 * Read again from UserSession at the start of each refreshData; when it is empty the chat list
	 * is cleared, so the item click listener only sees records loaded for a non-empty id.
	 */
	String userId;
	/**
	 * needRefresh is cleared by refreshData and checked by onResume; isPaused is set by onPause
	 * and cleared by onResume.
	 */
	boolean isPaused;
	boolean needRefresh;
	private BroadcastReceiver refreshReceiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = getActivity();
		// The view is built once per fragment instance, so initViews and initData, and with them
		// the receiver registration, also run only once.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_message, container, false);
			initViews();
			initData();
		} else if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		// By this point a reused view has been detached from its old parent, because adding a view
		// that still has a parent throws an exception.
		return rootView;
	}

	@Override
	public void LazyLoad() {

	}

	private void initViews() {
		headerLayout = rootView.findViewById(R.id.ll_system_notice);
		headerImage = (ImageView) rootView.findViewById(R.id.iv_new_notice);
		headerText = (TextView) rootView.findViewById(R.id.tv_system_notice);
		loginHint = rootView.findViewById(R.id.ll_login_hint);
		chatListView = (ListView) rootView.findViewById(R.id.lv_chat_list);
	}

	private void initData() {
		adapter = new ChatMsgListAdapter(context, messages);
		chatListView.setAdapter(adapter);
		View.OnClickListener clickListener = new MessageClickListener(this);
		headerLayout.setOnClickListener(clickListener);
		loginHint.setOnClickListener(clickListener);
		chatListView.setOnItemClickListener(new ChatItemClickListener(this));
		// Guarded so the receiver is registered at most once; onDestroy unregisters it and sets it
		// back to null.
		if (refreshReceiver == null) {
			refreshReceiver = new ChatRefreshReceiver(this);
			LocalBroadcastManager.getInstance(context).registerReceiver(refreshReceiver,
					new IntentFilter("com.zts.messageList"));
		}
		refreshData();
	}

	/**
	 * 刷新数据：系统消息未读数、本地聊天列表、我的问题
	 */
	public void refreshData() {
		needRefresh = false;
		userId = UserSession.getInstance().getUserId();
		// isEmpty covers both a null and an empty id, and either one counts as signed out.
		if (TextUtils.isEmpty(userId)) {
			loginHint.setVisibility(View.VISIBLE);
			headerLayout.setVisibility(View.GONE);
			// Clearing the list here removes the previous user's chats after a sign-out.
			messages.clear();
			adapter.notifyDataSetChanged();
			return;
		}
		loginHint.setVisibility(View.GONE);
		headerLayout.setVisibility(View.VISIBLE);
		loadUnreadCount();
		loadChatList();
		// The child fragment is added only once. On later calls it is refreshed only if getView()
		// is non-null, so a refresh that comes before the child has built its view is skipped.
		if (questionFragment == null) {
			questionFragment = new QuestionListFragment();
			getChildFragmentManager().beginTransaction().add(R.id.fl_question_list, questionFragment).commit();
		} else if (questionFragment.getView() != null) {
			questionFragment.onRefresh();
		}
		// The service is checked by its class name as a string, so renaming or moving ChatService
		// means changing this string too.
		if (!NetworkUtils.isServiceRunning(context, "com.SelmeLix.zhutaishi.service.ChatService")) {
			Intent intent = new Intent(context, ChatService.class);
			intent.putExtra("userId", userId);
			context.startService(intent);
		}
	}

	/** 未读系统消息数 */
	private void loadUnreadCount() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		HttpHelper.requestSilently(context, "get", "http://api.service.example/", "admin_api/notice/v1/getNotReadNoticeNum",
				params, NotifiMsgNumEntity.class, new UnreadCountCallback(this), new UnreadCountErrorCallback(this));
	}

	/** 本地聊天列表：先未读会话（带未读数），再已读会话 */
	private void loadChatList() {
		// For example, 2 unread and 3 read chats give 5 rows, with the unread ones at positions 0
		// and 1, which are also the indexes the item click listener reads.
		messages.clear();
		ArrayList<ChatMsgData> unread = ChatRecordDao.getLatestRecords(userId);
		ArrayList<ChatMsgData> read = ChatRecordDao.getChatList(userId);
		// Either query may return null, and a null result is then skipped instead of passed to
		// addAll.
		if (unread != null) {
			messages.addAll(unread);
		}
		if (read != null) {
			messages.addAll(read);
		}
		adapter.notifyDataSetChanged();
	}

	/** 登录后更新用户信息 */
	private void loadUserInfo() {
		HashMap<String, String> params = new HashMap<String, String>();
		// Takes the id from UserSession, not from the userId field, because right after a login
		// the field still holds the old value until refreshData runs next.
		params.put("userId", UserSession.getInstance().getUserId());
		HttpHelper.requestSilently(context, "get", "http://api.service.example/", "admin_api/user/v1/myDetail",
				params, GetUserInfoEntity.class, new UserInfoCallback(this), new UserInfoErrorCallback(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 6 is the login opened from the login hint.
		if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
			loadUserInfo();
			refreshData();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		isPaused = false;
		if (needRefresh) {
			refreshData();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		isPaused = true;
	}

	@Override
	public void onDestroy() {
		if (refreshReceiver != null) {
			LocalBroadcastManager.getInstance(context).unregisterReceiver(refreshReceiver);
			refreshReceiver = null;
		}
		super.onDestroy();
	}
}
