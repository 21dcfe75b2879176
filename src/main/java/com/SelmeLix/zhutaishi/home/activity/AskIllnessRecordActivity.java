/*
 * Shows the consultation conversation for one problem and lets the user add text, picture or voice
 * comments to it. onCreate finds the views, reads problemId and commentUserId from the launching
 * intent, then initInfo loads the record behind a loading dialog, attaches header and footer
 * views, wires the listeners, registers a local broadcast receiver and binds ChatService. Comments
 * go out through postComment with type codes "1" text, "2" picture and "3" voice. Gallery pictures
 * are re-encoded as JPEG and uploaded with an OkHttp multipart request. Server replies reach
 * separate callback objects that each get this activity and work on its package-visible fields;
 * onDestroy unregisters the receiver and unbinds the service.
 */
package com.SelmeLix.zhutaishi.home.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseActivity;
import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.common.utils.BitmapUtils;
import com.SelmeLix.zhutaishi.common.utils.DialogUtils;
import com.SelmeLix.zhutaishi.common.utils.StorageUtils;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.common.net.HttpHelper;
import com.SelmeLix.zhutaishi.common.views.AudioRecordButton;
import com.SelmeLix.zhutaishi.common.views.VoiceRecordCallback;
import com.SelmeLix.zhutaishi.common.views.XListView;
import com.SelmeLix.zhutaishi.home.adapter.ChatMessageAdapter;
import com.SelmeLix.zhutaishi.home.entity.GetAskIllnessRecordEntity;
import com.SelmeLix.zhutaishi.message.entity.ChatMsgData;
import com.SelmeLix.zhutaishi.service.ChatService;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 问诊记录
 */
public class AskIllnessRecordActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

	/**
	 * Fields without private stay reachable from the Ask* listener and callback objects in this
	 * package, each of which is built with this activity.
	 */
	LinearLayout listContainer;
	XListView listView;
	/**
	 * Chat messages for the list; adoptComment takes the comment id from index 0, and onDestroy
	 * clears the list.
	 */
	ArrayList<ChatMsgData> messageList = new ArrayList<>();

	String userId;
	String problemId;
	/**
	 * When non-empty it is sent as replyId by loadDetail and postComment; otherwise the current
	 * userId is sent. It is also kept across instance-state saves.
	 */
	String commentUserId;
	Intent intent;
	private File picFile;
	File picDir;

	private ImageButton backButton;
	private TextView titleView;
	TextView headerTitleView, headerSubtitleView;
	private View headerView, footerView;
	boolean needsRefresh;
	boolean initialized;
	String picUrl;
	Dialog loadingDialog;

	Context activityContext;
	ChatMessageAdapter listAdapter;
	String inputText;
	EditText inputEditText;
	TextView sendButton;
	RadioButton toggleRadio;
	AudioRecordButton audioRecordButton;
	private ImageView pictureButton;
	/**
	 * Sent as voiceTime only with type "3" comments, then reset to 0 so it is not reused by a
	 * later message.
	 */
	int voiceDuration;
	ChatService chatService;
	boolean adoptEnabled = true;
	/**
	 * When true, any key press sets RESULT_OK for the caller before the key is handled.
	 */
	boolean resultPending;
	private String selectedImagePath;
	TextView footerTitleView;
	ImageView footerImage;
	String userNickName;
	private MediaRecorder mediaRecorder;
	String userPhone;
	String userAvatar;
	private BroadcastReceiver broadcastReceiver;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.ask_illness_record_activity);
		activityContext = this;
		// Order matters: initInfo uses the views found here, and the detail request needs
		// problemId from readIntentExtras.
		initViews();
		readIntentExtras();
		initInfo();
	}

	@Override
	public void initViews() {
		listContainer = (LinearLayout) findViewById(R.id.list_container);
		backButton = (ImageButton) findViewById(R.id.back_btn);
		titleView = (TextView) findViewById(R.id.title_text);
		listView = (XListView) findViewById(R.id.list_view);
		sendButton = (TextView) findViewById(R.id.btn_send);
		inputEditText = (EditText) findViewById(R.id.edit_text);
		pictureButton = (ImageView) findViewById(R.id.btn_image);
		audioRecordButton = (AudioRecordButton) findViewById(R.id.btn_voice_record);
		toggleRadio = (RadioButton) findViewById(R.id.btn_toggle);
		
		//ListView的底部布局
		footerView = LayoutInflater.from(activityContext).inflate(R.layout.ask_illness_adopt_view, null);
		footerTitleView = (TextView) footerView.findViewById(R.id.adopt_text);
		footerImage = (ImageView) footerView.findViewById(R.id.adopt_success_image);
		
		headerView = LayoutInflater.from(activityContext).inflate(R.layout.ask_illness_header_view, null);
		headerTitleView = (TextView) headerView.findViewById(R.id.problem_title_text);
		headerSubtitleView = (TextView) headerView.findViewById(R.id.problem_content_text);
	}

	public void readIntentExtras() {
		intent = getIntent();
		problemId = intent.getStringExtra("problemId");
		commentUserId = intent.getStringExtra("commentUserId");
	}

	@Override
	public void initInfo() {
		titleView.setText("问诊记录");
		userId = UserSession.getInstance().getUserId();

		// Shows the dialog and starts the detail request; the reply goes to
		// AskIllnessRecordLoadCallback.
		showLoadingAndLoad();
		toggleRadio.setChecked(false);
		initialized = true;
		userPhone = UserSession.getInstance().getMobile();
		userAvatar = UserSession.getInstance().getUserPic();

		listView.addHeaderView(headerView);
		listView.addFooterView(footerView);

		backButton.setOnClickListener(clickListener);
		toggleRadio.setOnClickListener(clickListener);
		sendButton.setOnClickListener(clickListener);
		pictureButton.setOnClickListener(clickListener);
		audioRecordButton.setOnTouchListener(touchListener);
		audioRecordButton.setAudioFinishRecorderListener(recordFinishListener);
		// The receiver is registered once, and the service is bound through the application
		// context, so onDestroy must unregister and unbind through the same objects.
		registerQuestionReceiver();
		bindChatService();
	}

	/**
	 * Builds a locally sent message stamped with the current time. The id joins the sender id and
	 * the current milliseconds, e.g. "42" at 123456 gives "42123456". With problemId "p7",
	 * toUserId "u2" and fromUserId "u9", relation becomes "p7_u2_u9"; with an empty problemId both
	 * qid and relation stay unset or null. An empty message is left unset, and voiceTime is stored
	 * only for type "3".
	 */
	public static ChatMsgData buildChatMsg(String fromUserId, String toUserId, String messageType, String message, String problemId, String fromNickName, String fromUserPic, int voiceTime) {
		ChatMsgData chatMsgData = new ChatMsgData();
		String createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
		chatMsgData.setCreateTime(createTime);
		if (!TextUtils.isEmpty(message)) {
			chatMsgData.setMessage(message);
		}
		chatMsgData.setFromUserId(fromUserId);
		String messageId = fromUserId + System.currentTimeMillis();
		chatMsgData.setMessageId(messageId);
		String relation = null;
		if (!TextUtils.isEmpty(problemId)) {
			chatMsgData.setQid(problemId);
			relation = problemId + "_" + toUserId + "_" + fromUserId;
		}
		chatMsgData.setRelation(relation);
		chatMsgData.setToUserId(toUserId);
		chatMsgData.setMessageType(messageType);
		if("3".equals(messageType)) {
			chatMsgData.setVoiceTime(voiceTime);
		}
		chatMsgData.setFromNickName(fromNickName);
		chatMsgData.setFromUserPic(fromUserPic);
		return chatMsgData;
	}

	final void pickImage() {
		// Request code 0 is the one onActivityResult handles as a picked picture.
		startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 0);
	}

	/**
	 * Below API 23 nothing is asked and the flag keeps its value. From 23 on, an existing grant
	 * sets the flag; otherwise the system prompt is shown with request code 22, whose answer comes
	 * back through onRequestPermissionsResult.
	 */
	final void requestRecordPermission() {
		if (Build.VERSION.SDK_INT >= 23) {
			String permission[] = new String[]{Manifest.permission.RECORD_AUDIO};
			if (EasyPermissions.hasPermissions(activityContext, permission)) {
				recordPermissionGranted = true;
			} else {
				ActivityCompat.requestPermissions(AskIllnessRecordActivity.this, permission, 22);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Hands the result to EasyPermissions, which then calls onPermissionsGranted or
		// onPermissionsDenied below.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		switch (requestCode) {
			case 22:
				recordPermissionGranted = true;
				break;
		}
	}

	/**
	 * Starts true and is only changed by the permission paths for request code 22.
	 */
	boolean recordPermissionGranted = true;

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		switch (requestCode) {
			case 22:
				// Clears the flag, then offers the settings screen with the rationale text.
				recordPermissionGranted = false;

				String rationale = "没有‘录制音频’权限，语音聊天将不能正常使用。是否打开‘权限设置’开启?";
				showPermissionSettings(perms, rationale);
				break;
		}
	}

	/**此方法仅在用户选择 "Never show again" 勾选框且之后每次调用权限时才会执行, 用于提示开启权限*/
	private void showPermissionSettings(List<String> perms, String rationale) {
		// The dialog appears only when some permission was permanently denied; a plain denial
		// shows nothing.
		if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
			new AppSettingsDialog.Builder(this)
					.setTitle("温馨提示")
					.setRationale(rationale)
					.build().show();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed results are ignored; only code 0 is processed.
		if(RESULT_OK == resultCode) {
			switch (requestCode) {
				case 0:
					// Queries the picked URI for its DATA column to get a file path;
					// loadInBackground called directly runs on the current thread.
					String[] proj = {MediaStore.Images.Media.DATA};
					Uri uri = data.getData();
					CursorLoader loader = new CursorLoader(activityContext, uri, proj, null, null, null);
					Cursor cursor = loader.loadInBackground();
					int column_index = cursor.getColumnIndex(proj[0]);
					cursor.moveToFirst();
					selectedImagePath = cursor.getString(column_index);
					Bitmap bitmap;
					// The decoded bitmap is written to disk and uploaded; an IOException is only
					// printed.
					bitmap = BitmapUtils.getBitmap(selectedImagePath);
					try {
						saveAndUploadPic(bitmap, "askIllnessPic.jpg");
					} catch (IOException e) {
						e.printStackTrace();
					}
					break;

				default:
					break;
			}
		}
	}

	private void saveAndUploadPic(Bitmap imageBitmap, String imageName) throws IOException {
		// The file name is fixed by the caller, so each new pick overwrites the previous file in
		// this folder.
		String iconFolderPath = StorageUtils.getSdCardPath(activityContext) + "/zzlhead/";
		picDir = new File(iconFolderPath);
		// mkdir creates only the last folder level, so the storage path must already exist.
		if (!picDir.exists())
			picDir.mkdir();
		picFile = new File(iconFolderPath + imageName);
		Log.i("123", "cropPicFile=" + picFile.toString());
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(picFile));
		// Re-encodes as JPEG at quality 80 before upload.
		imageBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
		bos.flush();
		bos.close();
		// Upload starts after the stream is flushed and closed, so the whole file is on disk.
		uploadFile("https://api.service.example/", "admin_api/user/v1/pic/updateAppPicture", picFile.toString(), "3");
	}

	private void uploadFile(String baseUrl, String url, String fileUrl, String type) {
		String token = UserSession.getInstance().getToken();
		File file = new File(fileUrl);
		// A form with the file under "uploadFile" (sent with file name ".jpg") and a "type" field;
		// the session token goes in the tokenValue header.
		RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
		RequestBody requestBody = new MultipartBody.Builder()
				.setType(MultipartBody.FORM)
				//...表单模式的post key/value参数
				.addFormDataPart("uploadFile", ".jpg", fileBody)
				.addFormDataPart("type", type)
				.build();
		//创建请求
		Request req = new Request.Builder()
				.url(baseUrl + url)
				.addHeader("tokenValue", token)
				.post(requestBody)
				.build();
		// A new client per upload with a 10 s connect and 15 s write timeout; enqueue runs the
		// call asynchronously and UploadFileCallback receives the response.
		OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).writeTimeout(15, TimeUnit.SECONDS).build();
		Call call = client.newCall(req);
		call.enqueue(new UploadFileCallback(AskIllnessRecordActivity.this));
	}

	/**
	 * Built during field initialisation, so they exist before initInfo attaches them to the views.
	 */
	View.OnClickListener clickListener = new AskIllnessClickListener(this);
	View.OnTouchListener touchListener = new AskIllnessTouchListener(this);
	VoiceRecordCallback recordFinishListener = new AskIllnessVoiceRecordListener(this);

	/**
	 * Records about 800 ms from the microphone into a new AMR file named by the current
	 * milliseconds, blocking the calling thread during the sleep. The finally block releases the
	 * recorder whether start or stop succeeded or threw.
	 */
	final void testRecording() {
		mediaRecorder = new MediaRecorder();
		String chatVoicePath = Environment.getExternalStorageDirectory()+"/scexam/chat_voice/"+System.currentTimeMillis()+".amr";
		mediaRecorder.setOutputFile(chatVoicePath);
		mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.RAW_AMR);
		mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		try {
			mediaRecorder.prepare();
			mediaRecorder.start();
			// Recording is now started
			Thread.sleep(800);
			mediaRecorder.stop();
		} catch (IllegalStateException | IOException | InterruptedException e) {
			e.printStackTrace();
		} finally {
			mediaRecorder.release();
			mediaRecorder = null;
		}
	}

	/**
	 * Puts the content under picUrl for type "2" and under commentText for "1" and "3". Voice also
	 * sends voiceTime, e.g. voiceDuration 5 is sent as "5" and then reset. Any other type sends
	 * only the ids.
	 */
	final void postComment(String messageContent, String messageType) {
		HashMap<String, String> paramMap = new HashMap<>();
		String userId = UserSession.getInstance().getUserId();
		if("2".equals(messageType)) {
			paramMap.put("picUrl", messageContent);
		} else if("3".equals(messageType)) {
			paramMap.put("commentText", messageContent);
			paramMap.put("voiceTime", "" + voiceDuration);
			voiceDuration = 0;
		} else if("1".equals(messageType)) {
			paramMap.put("commentText", messageContent);
		}
		paramMap.put("userId", userId);
		if (!TextUtils.isEmpty(commentUserId)) {
			paramMap.put("replyId", commentUserId);
		} else {
			paramMap.put("replyId", userId);
		}
		paramMap.put("problemId", problemId);
		// Sent without a dialog; the result goes to AskIllnessResultCallback and errors to
		// AskIllnessIgnoreErrorListener.
		HttpHelper.requestSilently(activityContext, "post", "http://api.service.example/", "app_api/problem/v1/addComment", paramMap, BaseEntity.class, new AskIllnessResultCallback(this), new AskIllnessIgnoreErrorListener(this));
	}

	final void adoptComment() {
		HashMap<String, String> paramMap = new HashMap<>();
		// The adopted comment is the first message in the list.
		paramMap.put("commentId", messageList.get(0).getMessageId());
		HttpHelper.requestWithDialog(activityContext, "put", "http://api.service.example/", "app_api/problem/v1/adopt", paramMap, BaseEntity.class, new AskIllnessAdoptStatusCallback(this), new AskIllnessSilentErrorListener(this));
	}

	private void showLoadingAndLoad() {
		// The dialog is created once and reused on later loads.
		if (loadingDialog == null) {
			loadingDialog = DialogUtils.createLoadingDialog(activityContext);
		}
		loadingDialog.show();
		loadDetail();
	}

	/**
	 * Same replyId rule as postComment: commentUserId when present, else the current user.
	 */
	final void loadDetail() {
		HashMap<String, String> paramMap = new HashMap<>();
		paramMap.put("problemId", problemId);
		if (!TextUtils.isEmpty(commentUserId)) {
			paramMap.put("replyId", commentUserId);
		} else {
			paramMap.put("replyId", userId);
		}
		HttpHelper.requestSilently(activityContext, "get", "http://api.service.example/", "app_api/problem/v1/detailLevelThree", paramMap, GetAskIllnessRecordEntity.class, new AskIllnessRecordLoadCallback(this), new AskIllnessErrorListener(this));
	}

	/**
	 * Returns null, not an empty list, for null or empty input. Text ending in ".amr" becomes
	 * voice type "3" with its voiceTime, e.g. "v/1.amr". Other text becomes "1". With no text, a
	 * picUrl becomes type "2". With neither, the type is left unset. Text is checked before
	 * picUrl.
	 */
	final ArrayList<ChatMsgData> convertToChatMessages(ArrayList<GetAskIllnessRecordEntity.Data.AskIllnessRecordEntity> askRecordList) {
		int size = askRecordList == null ? 0 : askRecordList.size();
		ArrayList<ChatMsgData> msgList = null;
		if (askRecordList != null && size > 0) {
			msgList = new ArrayList<>();
			for (int i = 0; i < size; i++) {
				ChatMsgData msgData = new ChatMsgData();
				msgData.setCreateTime(askRecordList.get(i).getCreateTime());
				if (!TextUtils.isEmpty(askRecordList.get(i).getCommentText())) {
					if (askRecordList.get(i).getCommentText().endsWith(".amr")) {
						msgData.setMessageType("3");
						msgData.setMessage(askRecordList.get(i).getCommentText());
						msgData.setVoiceTime(askRecordList.get(i).getVoiceTime());
					} else {
						msgData.setMessage(askRecordList.get(i).getCommentText());
						msgData.setMessageType("1");
					}
				} else if (!TextUtils.isEmpty(askRecordList.get(i).getPicUrl())) {
					// The stored picUrl is relative, so a fixed static host is put in front to
					// make a loadable URL.
					msgData.setMessage("http://static.service.example/" + askRecordList.get(i).getPicUrl());
					msgData.setMessageType("2");
				}
				msgData.setFromUserId(askRecordList.get(i).getUserId());
				msgData.setQid(askRecordList.get(i).getProblemId());
				msgData.setFromUserPic(askRecordList.get(i).getReplyAvatar());
				msgData.setMessageId(askRecordList.get(i).getId());
				msgList.add(msgData);
			}
		}
		return msgList;
	}

	private void bindChatService() {
		Intent intent = new Intent(activityContext, ChatService.class);
		intent.putExtra("userId", userId);
		activityContext.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
	}
	/**
	 * Passed to both bindService and unbindService, so the same instance must be kept.
	 */
	ServiceConnection serviceConnection = new AskIllnessServiceConnection(this);

	private void registerQuestionReceiver() {
		// The null check stops a second registration if this runs again before onDestroy.
		if (broadcastReceiver == null) {
			broadcastReceiver = new AskIllnessBroadcastReceiver(this);
			IntentFilter intentFilter = new IntentFilter("com.zts.askQuestion");
			LocalBroadcastManager.getInstance(activityContext).registerReceiver(broadcastReceiver, intentFilter);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.b.a.b.b("猪病问答");
		com.b.a.b.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.b.a.b.a("猪病问答");
		com.b.a.b.b(this);
	}

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
    	super.onSaveInstanceState(savedInstanceState);
		// Saved only when non-empty. On restore a missing key gives null, which replaces the value
		// read from the intent.
		if (!TextUtils.isEmpty(commentUserId)) {
			savedInstanceState.putString("commentUserId", commentUserId);
		}
    }

   @Override
   protected void onRestoreInstanceState(Bundle savedInstanceState) {
   	super.onRestoreInstanceState(savedInstanceState);
	   commentUserId = savedInstanceState.getString("commentUserId");
   }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Covers the back key, so the caller sees RESULT_OK once resultPending is set.
        if(resultPending) {
        	setResult(RESULT_OK);
		}
        return super.onKeyDown(keyCode, event);
    }

	@Override
	protected void onDestroy() {
		// Each cleanup step has its own try block, so a failure in unregistering does not skip the
		// unbind; exceptions are dropped.
		try {
			if(broadcastReceiver != null) {
				LocalBroadcastManager.getInstance(activityContext).unregisterReceiver(broadcastReceiver);
				broadcastReceiver = null;
			}
		} catch (Exception e) {}

		try {
			activityContext.getApplicationContext().unbindService(serviceConnection);
		} catch (Exception e) {}

		// Clears the shared list before the activity is torn down.
		if(messageList != null) {
			messageList.clear();
		}
		super.onDestroy();
	}

}
