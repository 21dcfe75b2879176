/*
 * File helpers: a blocking HTTP download that reports progress, cancellation, completion and
 * failure to a handler as Message codes, plus reading a whole file, emptying a directory and
 * finding external storage. The static cancelled flag is the only shared state; setting it stops a
 * running download at its next chunk.
 */
package com.SelmeLix.zhutaishi.common.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class StorageUtils {

	/**
	 * Checked before each chunk and reset to false when it stops a download, so one setting
	 * cancels at most one download.
	 */
	public static boolean cancelled = false;

	/**
	 * 下载网络文件到SD卡中
	 */
	public static void downloadFile(Context context, String urlStr,
			String savePath, HandlerWrapper handler) {
		// Message what codes: 0 after each written chunk, carrying progress; 1 when cancelled; 2
		// when finished; 3 on any exception.
		InputStream is = null;
		try {
			URL url = new URL(urlStr);

			HttpURLConnection httpConn = (HttpURLConnection) url
					.openConnection();
			httpConn.setConnectTimeout(5000);
			// Asking for an unencoded body keeps the reported content length equal to the number
			// of bytes read.
			httpConn.setRequestProperty("Accept-Encoding", "identity");

			// f is the reported length in megabytes; it scales the progress value sent under the
			// key len.
			int c = httpConn.getContentLength();
			float f = ((float) c) / 1024 / 1024;// byte->kb->mb

			is = httpConn.getInputStream();

			FileOutputStream fos = new FileOutputStream(savePath);
			BufferedInputStream bis = new BufferedInputStream(is);
			byte[] buffer = new byte[1024];
			int length = 0;
			int total = 0;
			while ((length = bis.read(buffer)) != -1) {
				if (!cancelled) {
					fos.write(buffer, 0, length);

					total += length;
					Message m = Message.obtain();
					m.what = 0;
					Bundle b = new Bundle();
					b.putFloat("len", (total * 100 / f));

					m.setData(b);

					handler.sendMessage(m);
				} else {
					cancelled = false;

					fos.close();

					Message m = Message.obtain();
					m.what = 1;
					handler.sendMessage(m);

					return;
				}
			}

			fos.close();
			bis.close();
			is.close();

			Message m = new Message();
			m.what = 2;
			handler.sendMessage(m);

		} catch (Exception e) {
			e.printStackTrace();
			Message m = new Message();
			m.what = 3;
			handler.sendMessage(m);
		}

	}

	/**
	 * <PRE>
	 * 读取某文件的内容
	 * </PRE>
	 *
	 * @param file
	 *            一个文件
	 * @return 若读取失败，则返回null
	 */
	public static byte[] readFileBytes(File file) {
		// Returns null for a null file or any read error; otherwise returns the full contents,
		// read in 1000-byte chunks.
		byte[] data = null;
		if (file != null) {
			try {
				FileInputStream in = new FileInputStream(file);
				ByteArrayOutputStream out = new ByteArrayOutputStream(1000);
				byte[] b = new byte[1000];
				int n;

				while ((n = in.read(b)) != -1) {
					out.write(b, 0, n);
				}
				in.close();
				out.close();
				data = out.toByteArray();
			} catch (IOException e) {
				// ignore
			}
		}

		return data;
	}

	/**
	 * 删除目录内的文件和子目录（先删除子目录内文件，再删除子目录），传入的目录本身不删除
	 * 
	 * @param file
	 *            目录
	 */
	public static void deleteDir(File file) {

		// For a plain file, listFiles returns null, so the recursive call on it does nothing and
		// only the delete runs. Subdirectories are emptied before they are deleted.
		File[] files = file.listFiles();

		if (files != null) {
			for (File f : files) {

				if (f.isDirectory()) {

					deleteDir(f);

					try {
						f.delete();
					} catch (Exception e) {

					}
				} else {

					if (f.exists()) {
						deleteDir(f);

						try {
							f.delete();
						} catch (Exception e) {

						}
					}
				}
			}
		}
	}

	public static String getSdCardPath(Context ctx) {
		File sdDir = null;
		// Returns the external storage root path when it is mounted; otherwise shows a toast and
		// returns null.
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
		} else
			ToastUtils.show(ctx, "SD卡不可用");
		return sdDir == null ? null : sdDir.toString();
	}

}
