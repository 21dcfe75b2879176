/*
 * Downloads and decodes an image from a URL on a background thread, then hands the bitmap to a
 * ShareCallBack on the main thread.
 */
package com.SelmeLix.zhutaishi.wxapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.net.URL;

public class ShareAsyncTask extends AsyncTask<String, Void, Bitmap>{

	private ShareCallBack callback;

	public ShareAsyncTask(ShareCallBack callback) {
		this.callback = callback;
	}

	@Override
	protected Bitmap doInBackground(String... args) {
		Bitmap bitmap = null;
		// A null or empty URL, or any download or decode failure, yields a null bitmap, and the
		// callback still runs with it.
		if (args[0] != null && !"".equals(args[0])) {
			try {
				bitmap = BitmapFactory.decodeStream(new URL(args[0]).openStream());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		callback.setShareInfo(bitmap);
	}
}
