/*
 * Receives the WeChat authorization broadcast and branches on its respCode extra. Code 0 with a
 * code fetches the openid through the activity. Code 0 without a code, 2 and 1 each show a toast.
 * Any other value, including a missing extra read as -1, does nothing.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.SelmeLix.zhutaishi.common.utils.ToastUtils;

class WeChatAuthReceiver extends BroadcastReceiver {
	private final LoginNormalActivity activity;

	WeChatAuthReceiver(LoginNormalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent data) {
		int errCode = data.getIntExtra("respCode", -1);
		switch (errCode) {
		case 0:
			String code = data.getStringExtra("code");
			if (TextUtils.isEmpty(code)) {
				ToastUtils.show(context, "授权失败");
			} else {
				activity.fetchWxOpenId(code);
			}
			break;
		case 2:
			ToastUtils.show(context, "授权已取消");
			break;
		case 1:
			ToastUtils.show(context, "授权已拒绝");
			break;
		}
	}
}
