/*
 * Handler callback that handles only message 1: if activity.selectedJob is not empty, it stores
 * that path as the session avatar and loads the image from the static server into avatarImage.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.nostra13.universalimageloader.core.ImageLoader;

class MineInfoImageHandler implements Handler.Callback {
	private final MineInfoEditerActivity activity;

	MineInfoImageHandler(MineInfoEditerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (!TextUtils.isEmpty(activity.selectedJob)) {
				UserSession.getInstance()
						.setUserAvatar(activity.selectedJob);
				ImageLoader.getInstance().displayImage(
						"http://static.appserver.example/" + activity.selectedJob,
						activity.avatarImage);
			}
			break;
		}
		// Returning true for every message means the Handler's own handleMessage never runs.
		return true;
	}
}
