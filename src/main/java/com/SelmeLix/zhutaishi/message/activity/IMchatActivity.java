/*
 * One-to-one chat screen that shows a conversation, loads locally stored history page by page, and
 * sends text, image and voice messages through a bound ChatService. Helper classes in this package
 * hold a reference back to the activity and use its package-private fields. The click, touch and
 * record listeners act on input, MessageHandlerCallback switches between text and voice mode, and
 * a local broadcast receiver is registered for incoming chat events. On M and newer, storage
 * permission gates the first history load, and historyLoaded keeps that first page from loading
 * twice.
 */
package com.SelmeLix.zhutaishi.message.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseActivity;
import com.SelmeLix.zhutaishi.common.utils.AudioPlayer;
import com.SelmeLix.zhutaishi.common.utils.HandlerWrapper;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.common.chat.ChatRecordDao;
import com.SelmeLix.zhutaishi.common.views.AudioRecordButton;
import com.SelmeLix.zhutaishi.common.views.ConfirmDialog;
import com.SelmeLix.zhutaishi.common.views.VoiceRecordCallback;
import com.SelmeLix.zhutaishi.common.views.XListView;
import com.SelmeLix.zhutaishi.common.views.XListViewListener;
import com.SelmeLix.zhutaishi.message.adapter.ChatMessageAdapter;
import com.SelmeLix.zhutaishi.message.entity.ChatMsgData;
import com.SelmeLix.zhutaishi.service.ChatService;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

@SuppressLint("HandlerLeak")
public class IMchatActivity extends BaseActivity implements XListViewListener, EasyPermissions.PermissionCallbacks {
	/**
	 * Set to this in onCreate; the helper listeners use it for toasts, calls and the keyboard.
	 */
	Context context;
	private TextView titleView;
	private ImageButton backButton;
	XListView listView;
	EditText inputEdit;
	private ImageView imageButton;
	RadioButton voiceToggle;
	TextView sendButton;
	AudioRecordButton recordButton;
	/**
	 * Backing list for chatAdapter: history pages are inserted at the front and sent messages
	 * appended. It is set to null in onDestroy.
	 */
	ArrayList<ChatMsgData> messages = new ArrayList();
	private String title;
	String myAvatar;
	String myUserId;
	String toUserId;
	String fromNickName;
	String fromUserPic;
	private Intent intent;
	String messageType;
	String myNickName;
	String inputText;
	String picturePath;
	ChatMessageAdapter chatAdapter;
	/**
	 * True while the record button replaces the text box; the voice toggle reads it to choose
	 * which handler message to send.
	 */
	boolean voiceMode;
	Message startMessage;
	Message stopMessage;
	String relation;
	String orderNo;
	
	private MediaRecorder recorder;
	ConfirmDialog dialog;
	ChatService chatService;
	String fromUserTel;
	boolean refreshing;
	private BroadcastReceiver chatReceiver;
	/**
	 * Guards the first history load so requestStoragePermission and onPermissionsGranted do not
	 * both load page 1.
	 */
	private boolean historyLoaded;

	// 历史记录分页变量：每页分30条
	int pageNo = 1;

	// 权限：默认为可用，当用户禁用录音权限时，显示提示后改为“不可用”，定时器执行后又改回“可用”
	// 是为了防止用户快速点击录音按钮时重复显示提示
	boolean permissionTipAllowed = true;
	// 录音权限
	boolean recordPermitted = true;
	// 存储权限
	boolean storagePermitted = true;

	// 启动主线程的handler对象
	HandlerWrapper messageHandler = new HandlerWrapper(new MessageHandlerCallback(this));

	/** 处理视图的各种点击事件 */
	View.OnClickListener clickListener = new ChatClickListener(this);

	/** 处理视图的各种触摸事件 */
	View.OnTouchListener touchListener = new ChatTouchListener(this);

	/** 录音结束后，发送录音消息 */
	VoiceRecordCallback recordFinishListener = new VoiceMessageSender(this);

	/** 处理编辑框的输入变化 */
	TextWatcher textWatcher = new ChatInputWatcher(this);

	/** 与聊天服务的连接，用于发送消息 */
	ServiceConnection serviceConnection = new ChatServiceConnection(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_im_chat);
		context = this;
		initViews();
		// initInfo uses the title, relation and peer id read here, and it binds listeners to the
		// views, so the order initViews, readIntentExtras, initInfo must hold.
		readIntentExtras();
		initInfo();
	}

	@Override
	public void initViews() {
		backButton = (ImageButton) findViewById(R.id.iv_back);
		titleView = (TextView) findViewById(R.id.tv_title);
		listView = (XListView) findViewById(R.id.message_lswechat);
		sendButton = (TextView) findViewById(R.id.bchat_send);
		inputEdit = (EditText) findViewById(R.id.et_sendmessage);
		imageButton = (ImageView) findViewById(R.id.bchat_image);
		recordButton = (AudioRecordButton) findViewById(R.id.btn_audio_record);
		voiceToggle = (RadioButton) findViewById(R.id.btn_chatting_voice);
	}

	/**
	 * 读取传递过来的参数
	 */
	private void readIntentExtras() {
		intent = getIntent();
		title = intent.getStringExtra("title");
		toUserId = intent.getStringExtra("toUserId");
		fromUserPic = intent.getStringExtra("fromUserPic");
		fromNickName = intent.getStringExtra("fromNickName");
		relation = intent.getStringExtra("relation");
		// 电话号码
		fromUserTel = intent.getStringExtra("fromUserTel");
		orderNo = intent.getStringExtra("orderNo");
	}

	@Override
	public void initInfo() {
		titleView.setText(title);
		backButton.setOnClickListener(clickListener);
		voiceToggle.setChecked(false);
		// myUserId must be set before loadHistory runs, because it returns early when the id is
		// empty.
		myUserId = UserSession.getInstance().getUserId();
		// The current relation stays in the session for the life of this screen and is reset to
		// empty in onDestroy.
		UserSession.getInstance().setRelation(relation);
		myAvatar = UserSession.getInstance().getUserPic();
		myNickName = UserSession.getInstance().getNickName();
		sendButton.setOnClickListener(clickListener);
		imageButton.setOnClickListener(clickListener);
		voiceToggle.setOnClickListener(clickListener);
		inputEdit.addTextChangedListener(textWatcher);
		inputEdit.setOnTouchListener(touchListener);
		recordButton.setOnTouchListener(touchListener);
		recordButton.setAudioFinishRecorderListener(recordFinishListener);
		chatAdapter = new ChatMessageAdapter(context, messages);
		listView.setAdapter(chatAdapter);
		listView.setXListViewListener(this);
		registerChatReceiver();
		// On M and newer, history loads only once storage permission is confirmed: either
		// immediately in requestStoragePermission or later in onPermissionsGranted. Older versions
		// load directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			requestStoragePermission();
		} else {
			loadHistory();
			ChatRecordDao.markRead(relation, myUserId);
		}
		// While the permission prompt is still open this shows an empty list; onPermissionsGranted
		// refreshes again after loading.
		chatAdapter.notifyDataSetChanged();
		listView.setSelection(chatAdapter.getCount() - 1);
	}

	/**
	 * 打开相册
	 */
	final void openGallery() {
		Intent openAlbumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// Request code 0 is matched in onActivityResult to read the chosen image.
		startActivityForResult(openAlbumIntent, 0);
	}

	/**
	 * 检查麦克风状态
	 */
	final void checkMicrophone() {
		// Runs only before M. It records to a file for 800 ms and stops, and any failure is only
		// printed. The recorder is released and cleared in finally, whatever happened.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			recorder = new MediaRecorder();
			// The file is named by the current millisecond time under scexam/chat_voice on
			// external storage.
			recorder.setOutputFile(Environment.getExternalStorageDirectory() + "/" + "scexam/" + "chat_voice/" + System.currentTimeMillis() + ".amr");
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

			try {
				recorder.prepare();
				recorder.start();
				Thread.sleep(800);
				recorder.stop();
			} catch (IllegalStateException | IOException | InterruptedException exception) {
				exception.printStackTrace();
			} finally {
				recorder.release();
				recorder = null;
			}
		}
	}

	/**
	 * 加载历史数据
	 */
	final void loadHistory() {
		// Without both ids nothing loads and pageNo is not advanced.
		if (TextUtils.isEmpty(myUserId) || TextUtils.isEmpty(toUserId)) {
			return;
		}
		ArrayList<ChatMsgData> results = ChatRecordDao.getPagedRecords(relation, pageNo, 30);
		if (results != null) {
			// Each page is reversed and then inserted at index 0, above the rows already shown. On
			// an empty list both branches give the same result.
			Collections.reverse(results);
			if (messages.size() > 0) {
				messages.addAll(0, results);
			} else {
				messages.addAll(results);
			}
		}
		// pageNo advances whether or not rows came back.
		pageNo++;
	}

	/**
	 * 加载历史数据
	 */
	private void refreshMessages() {
		// The load itself runs in HistoryLoadTask, queued on messageHandler.
		messageHandler.post(new HistoryLoadTask(this));
	}

	/**
	 * 绑定聊天服务
	 */
	private void bindChatService() {
		Intent intent = new Intent(context, ChatService.class);
		// Binding uses the application context to match the unbindService call in onDestroy.
		// onResume calls this every time the screen returns.
		context.getApplicationContext().bindService(intent, serviceConnection, BIND_AUTO_CREATE);
	}

	/**
	 * 构造聊天数据的bean对象
	 */
	public ChatMsgData buildChatMessage(String fromUserId, String toUserId, String messageType, String message, String fromNickName, String fromUserPic) {
		ChatMsgData chatMessage = new ChatMsgData();
		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		chatMessage.setCreateTime(dateFormat.format(new Date()));
		chatMessage.setMessage(message);
		// orderNo is copied only when the chat was opened with one.
		if (!TextUtils.isEmpty(orderNo)) {
			chatMessage.setOrderNo(orderNo);
		}
		chatMessage.setFromUserId(fromUserId);
		// The id is the sender id followed by the millisecond time, e.g. "u7" at 123456 gives
		// "u7123456". Two messages built by one sender in the same millisecond share an id.
		chatMessage.setMessageId(fromUserId + System.currentTimeMillis());
		chatMessage.setRelation(relation);
		chatMessage.setToUserId(toUserId);
		chatMessage.setMessageType(messageType);
		chatMessage.setFromNickName(fromNickName);
		chatMessage.setFromUserPic(fromUserPic);
		return chatMessage;
	}

	/**
	 * 注册聊天消息的广播接收器
	 */
	private void registerChatReceiver() {
		// The null check prevents a second registration; onDestroy unregisters the receiver and
		// clears the field.
		if (chatReceiver == null) {
			chatReceiver = new ChatMessageReceiver(this);
			LocalBroadcastManager.getInstance(context).registerReceiver(chatReceiver, new IntentFilter("com.zts.chatActivity"));
		}
	}

	/**
	 * 获取“访问SD卡”权限
	 */
	final void requestStoragePermission() {
		// Does nothing before M, where storagePermitted keeps its default of true.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
			if (EasyPermissions.hasPermissions(context, permissions)) {
				storagePermitted = true;
				// If the permission is already granted, the first page loads and is marked read
				// only once. Here the caller refreshes the adapter afterwards.
				if (!historyLoaded) {
					loadHistory();
					ChatRecordDao.markRead(relation, myUserId);
					historyLoaded = true;
				}
			} else {
				// Request code 33 is matched in onPermissionsGranted and onPermissionsDenied.
				ActivityCompat.requestPermissions(this, permissions, 33);
			}
		}
	}

	/**
	 * 打开“录音”权限
	 */
	final void requestRecordPermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			String[] permissions = {Manifest.permission.RECORD_AUDIO};
			if (EasyPermissions.hasPermissions(context, permissions)) {
				recordPermitted = true;
			} else {
				// Request code 22 identifies the record-audio request in the permission callbacks.
				ActivityCompat.requestPermissions(this, permissions, 22);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 0:
					// 读取相册返回的图片路径，然后发送图片
					String[] proj = {MediaStore.Images.Media.DATA};
					// Resolves the picked Uri to a file path through the MediaStore DATA column
					// and stores it in picturePath before posting SendImageTask.
					final Uri imgUri = data.getData();
					CursorLoader loader = new CursorLoader(context, imgUri, proj, null, null, null);
					// Calling loadInBackground directly runs the query on the current thread.
					Cursor cursor = loader.loadInBackground();
					cursor.moveToFirst();
					int column_index = cursor.getColumnIndex(proj[0]);
					picturePath = cursor.getString(column_index);
					messageHandler.post(new SendImageTask(this));
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwarding to EasyPermissions is what leads to onPermissionsGranted or
		// onPermissionsDenied below.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	/**
	 * 由EasyPermissions.PermissionCallbacks接口方法实现，当权限允许后回调
	 *
	 * @param requestCode  权限请求代码
	 * @param perms              请求的权限集合
	 */
	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		switch (requestCode) {
			case 22:
				recordPermitted = true;
				break;
			case 33:
				storagePermitted = true;
				if (!historyLoaded) {
					loadHistory();
					ChatRecordDao.markRead(relation, myUserId);
					historyLoaded = true;
					// This result arrives after initInfo's own refresh, so the adapter is
					// refreshed and scrolled to the last row here.
					chatAdapter.notifyDataSetChanged();
					listView.setSelection(chatAdapter.getCount() - 1);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 由EasyPermissions.PermissionCallbacks接口方法实现，当权限不允许后回调
	 *
	 * @param requestCode  权限请求代码
	 * @param perms              请求的权限集合
	 */
	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		switch (requestCode) {
			case 22:
				recordPermitted = false;
				showSettingsDialog(perms, "没有‘录制音频’权限，语音聊天将不能正常使用。是否打开‘权限设置’开启?");
				break;
			case 33:
				storagePermitted = false;
				showSettingsDialog(perms, "没有‘访问SD卡’权限，聊天功能将不能正常使用。是否打开‘权限设置’开启?");
				break;
			default:
				break;
		}
	}

	private void showSettingsDialog(List<String> perms, String tip) {
		// The settings dialog appears only when a permission is permanently denied; a plain denial
		// just clears the flag.
		if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
			new AppSettingsDialog.Builder(this).setTitle("温馨提示").setRationale(tip).build().show();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.b.a.b.b("IM聊天页");
		com.b.a.b.a(this);
		// Playback pauses with the screen and resumes in onResume.
		AudioPlayer.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.b.a.b.a("IM聊天页");
		com.b.a.b.b(this);
		bindChatService();
		AudioPlayer.resume();
	}

	// 下拉刷新
	@Override
	public void onRefresh() {
		refreshing = true;
		refreshMessages();
	}

	// 上拉刷新
	@SuppressWarnings("EmptyMethod")
	@Override
	public void onLoadMore() {

	}

	@Override
	public void onDestroy() {
		// messages becomes null here, so nothing may use it after onDestroy.
		if (messages != null) {
			messages.clear();
			messages = null;
		}
		AudioPlayer.release();
		UserSession.getInstance().setRelation("");
		// Both teardown calls swallow any exception, for example when the service was never bound.
		try {
			if (chatReceiver != null) {
				LocalBroadcastManager.getInstance(context).unregisterReceiver(chatReceiver);
			}
		} catch (Exception e) {}
		finally {
			chatReceiver = null;
		}
		try {
			context.getApplicationContext().unbindService(serviceConnection);
		} catch (Exception e) {}
		super.onDestroy();
	}
}
