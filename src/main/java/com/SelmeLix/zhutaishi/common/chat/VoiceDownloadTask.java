/*
 * Downloads the audio of a voice message on a background thread, from the URL held in its message
 * text, to external storage. Then, on the main thread, it stores the message in chatRecord with
 * the local file path in place of the URL. A null result at any step means nothing is stored. The
 * insert uses ChatRecordDao's helper through openDatabase and sends the same unread broadcasts as
 * ChatRecordDao.saveRecord.
 */
package com.SelmeLix.zhutaishi.common.chat;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.SelmeLix.zhutaishi.app.MyApplication;
import com.SelmeLix.zhutaishi.common.utils.JsonUtils;
import com.SelmeLix.zhutaishi.message.entity.ChatMsgData;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class VoiceDownloadTask extends AsyncTask<ChatMsgData, Integer, ChatMsgData> {

	@Override
	protected ChatMsgData doInBackground(ChatMsgData... params) {
		return downloadVoice(params);
	}
	
	/**
	 * 下载语音
	 * @param params
	 */
	protected ChatMsgData downloadVoice(ChatMsgData... params) {
		// Only params[0] is used, and its message must be the audio URL.
		String voiceUrl = params[0].getMessage();
		File file = null;
		//判断sd卡是否存在，如果存在就下载到sd卡。
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			InputStream is = null;
			try {
				URL url = new URL(voiceUrl);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				// Five-second connect timeout. Identity encoding asks the server for the raw
				// bytes, so what is written is the audio file itself.
				conn.setConnectTimeout(5 * 1000); // 设置超时时间
				// 不使用gzip压缩
				conn.setRequestProperty("Accept-Encoding", "identity");
	
				is = conn.getInputStream();
				
			} catch (MalformedURLException e2) {
				e2.printStackTrace();
			} catch (IOException e2) {
				e2.printStackTrace();
			}
			// If the stream could not be opened, the error was logged above and the task ends with
			// null.
			if (is == null)
				return null;
			
			// 保存位置
			File dir = new File(Environment.getExternalStorageDirectory()
					+ "/scexam/chat_voice");
			if (!dir.exists())
				dir.mkdirs();
			/*
			 * 下载完成后的文件名。语音文件的后缀名是根据url来确定的。
			 */
			if (voiceUrl.endsWith(".mp3") || voiceUrl.endsWith(".MP3")) 
			{
				// The extension follows the URL ending. Any other ending gives no file, and the
				// task closes the stream and returns null.
				file = new File(dir.toString(), System.currentTimeMillis() + ".mp3");
			}else if (voiceUrl.endsWith(".amr"))
			{
				file = new File(dir.toString(), System.currentTimeMillis() + ".amr");
			}
			if (file == null) {
				try { is.close(); } catch (IOException e) { e.printStackTrace(); }
				return null;
			}
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(file);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				try { is.close(); } catch (IOException e) { e.printStackTrace(); }
				return null;
			}
			
			BufferedInputStream bis = new BufferedInputStream(is);
			byte[] buffer = new byte[1024];
			int len;
			
			try {
				// Copies in 1 KB chunks until read returns -1 at the end of the stream.
				while ((len = bis.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
				}
				
				if (fos != null)
					fos.close();
				if (bis != null)
					bis.close();
				if (is != null)
					is.close();
	
			} catch (IOException e) {
				// An IOException during the copy is only logged, and the file path is still
				// returned below.
				e.printStackTrace();
					}
		}else {
			Log.i("123", "SD卡不可用");
			return null;
		}
		// The URL is replaced by the local path, which is what gets stored.
		params[0].setMessage(file.toString());
		return params[0];
	}
	
	@Override
	protected void onPostExecute(ChatMsgData chatMsgData) {
		// Runs on the main thread with whatever doInBackground returned, null included.
		saveDownloadedRecord(chatMsgData);
	}
	
	/**
	 * 将下载后的语音信息插入本地
	 */
	protected void saveDownloadedRecord(ChatMsgData chatMsgData){
		// null means the download produced no file.
		if (chatMsgData != null) {
			// Other calls close the shared database, so it is opened again here.
			SQLiteDatabase database = ChatRecordDao.openDatabase();
			boolean isInsert = true;
			// 检查是否有插入重复数据,在外部是重复插入，在content中无重复
			String queryUnreadSql = " select count(1) from chatRecord "
					+ " where messageId=(?)";
			Cursor qcursor = database.rawQuery(queryUnreadSql,
					new String[]{String.valueOf(chatMsgData.getMessageId())});
			qcursor.moveToFirst();
			long count = qcursor.getLong(0);
			// A message already stored under this messageId is skipped, matching the unique index.
			if (count > 0) {
				isInsert = false;
			}
			if (isInsert) {
				Log.i("123", "养殖户下载后插入语音"+JsonUtils.toJson(chatMsgData));
				ContentValues contentValues = new ContentValues();
				contentValues.put("message", chatMsgData.getMessage());
				contentValues.put("message_type", chatMsgData.getMessageType());
				contentValues.put("to_userid", chatMsgData.getToUserId());
				contentValues.put("from_userid", chatMsgData.getFromUserId());
				contentValues.put("create_time", chatMsgData.getCreateTime());
				contentValues.put("status", chatMsgData.getStatus());
				contentValues.put("relation", chatMsgData.getRelation());
				contentValues.put("userName", chatMsgData.getFromNickName() == null ? "" : chatMsgData.getFromNickName());
				contentValues.put("userPic", chatMsgData.getFromUserPic() == null ? "" : chatMsgData.getFromUserPic());
				contentValues.put("messageId", chatMsgData.getMessageId());
				// voiceTime is always written, since only voice messages pass through here.
				contentValues.put("voiceTime", chatMsgData.getVoiceTime());
				if (!TextUtils.isEmpty(chatMsgData.getOrderNo())) {
					contentValues.put("orderNo", chatMsgData.getOrderNo());
				}
				database.insert("chatRecord", null, contentValues);
				// 消息未读并入库成功--通知个人中心更新消息列表
				if ("0".equals(chatMsgData.getStatus())) {
					Intent msgListIntent = new Intent();
					msgListIntent.setAction("com.zts.messageList");
					LocalBroadcastManager.getInstance(MyApplication.getAppContext())
							.sendBroadcast(msgListIntent);
					// 消息未读并入库成功--通知首页UI进行更新
					Intent gotoMain = new Intent();
					gotoMain.setAction("com.zts.main");
					LocalBroadcastManager.getInstance(MyApplication.getAppContext())
							.sendBroadcast(gotoMain);
				}
			}
		}
	}
}
