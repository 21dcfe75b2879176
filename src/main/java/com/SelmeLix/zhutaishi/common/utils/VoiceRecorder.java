/*
 * Records microphone audio to AMR files through one process-wide instance. startRecording creates
 * a time-named .amr file in the save folder, starts a MediaRecorder and notifies the listener once
 * recording is running. getVolumeLevel samples loudness during recording. stopRecording releases
 * the recorder, and deleteRecording also removes the file.
 */
package com.SelmeLix.zhutaishi.common.utils;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class VoiceRecorder {

	private String saveDir;
	private String filePath;
	private MediaRecorder recorder;
	private boolean recording;

	private static VoiceRecorder instance;

	/**
	 * The folder is fixed by the first call; saveDir values passed on later calls are ignored.
	 */
	public static VoiceRecorder getInstance(String saveDir) {

		if (instance == null) {
			synchronized (VoiceRecorder.class) {
				if (instance == null) {
					instance = new VoiceRecorder(saveDir);
				}
			}
		}

		return instance;
	}

	public RecordListener listener;

	public void setListener(RecordListener listener) {
		this.listener = listener;
	}

	private VoiceRecorder(String saveDir) {
		this.saveDir = saveDir;
	}

	public void startRecording(Context context) {

		try {
			// 开始录音
			recording = false;

			File dir = new File(saveDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}

			String fileName = (System.currentTimeMillis()) + ".amr";
			File file = new File(dir, fileName);

			// Set before the recorder is built, so after a failed start it still names the
			// intended file.
			filePath = file.getAbsolutePath();

			recorder = new MediaRecorder();
			recorder.setOutputFile(file.getAbsolutePath());
			Log.i("123", "语音存储路径:" + file.getAbsolutePath());
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

			recorder.prepare();

			recorder.start();
			// The flag turns true only after start succeeds, and only then is the listener told.
			recording = true;

			if (listener != null) {
				listener.onRecordStart();
			}
		} catch (IllegalStateException e) {
			ToastUtils.show(context.getApplicationContext(),
					"录音权限被禁止，请在 \"设置-权限管理\" 中打开");
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			ToastUtils.show(context.getApplicationContext(),
					"录音权限被禁止，请在 \"设置-权限管理\" 中打开");
			e.printStackTrace();
		}
	}

	public int getVolumeLevel(int maxLevel) {

		if (recording) {
			try {
				// getMaxAmplitude is at most 32767, so the result runs from 1 to maxLevel. For
				// example, maxLevel 7 and amplitude 16384 give 7*16384/32768+1 = 4. Any failure
				// returns 1.
				return maxLevel * recorder.getMaxAmplitude() / 32768 + 1;
			} catch (Exception e) {

			}
		}
		return 1;
	}

	public void stopRecording() {

		if (recorder != null) {
			try {
				// Errors from stop are ignored; the recorder is released and the reference
				// cleared either way.
				recorder.stop();
			} catch (Exception e) {

			}
			recorder.release();
			recorder = null;
		}
	}

	public void deleteRecording() {

		// Stopping first releases the recorder before its file is removed; filePath is then
		// cleared, so getFilePath returns null.
		stopRecording();

		if (filePath != null) {
			new File(filePath).delete();
			filePath = null;
		}
	}

	public String getFilePath() {
		return filePath;
	}

}
