/*
 * Receives the downloaded share picture, which may be null.
 */
package com.SelmeLix.zhutaishi.wxapi;

import android.graphics.Bitmap;

public interface ShareCallBack {

	public void setShareInfo(Bitmap bm);
}
