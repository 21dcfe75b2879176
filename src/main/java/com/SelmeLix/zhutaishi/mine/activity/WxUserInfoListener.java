/*
 * Turns the WeChat profile reply into a phone-binding step. It opens BoundPhoneActivity with the
 * stored WeChat openid, the avatar URL, the nickname and login type "3", under request code 3.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.content.Intent;

import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.mine.entity.WxUserInfoEntity;

import java.io.UnsupportedEncodingException;

class WxUserInfoListener implements ResponseListener {
	private final LoginNormalActivity activity;

	WxUserInfoListener(LoginNormalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object obj) {
		if (obj != null) {
			// 获取微信用户的基本信息;
			WxUserInfoEntity entity = (WxUserInfoEntity) obj;
			String nickname = entity.getNickname();
			String headCover = entity.getHeadimgurl();
			Intent intent = new Intent(activity.context,
					BoundPhoneActivity.class);
			intent.putExtra("openid", activity.wxOpenId);
			intent.putExtra("headPic", headCover);
			try {
				// Each character is taken back as one ISO-8859-1 byte and the bytes are decoded as
				// UTF-8. This restores text whose UTF-8 bytes were read one byte per character.
				// Both charsets are standard, so the catch is not reached, but a null nickname
				// throws here.
				nickname = new String(nickname.getBytes("ISO-8859-1"), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			intent.putExtra("nickName", nickname);
			intent.putExtra("loginType", "3");
			activity.startActivityForResult(intent, 3);
		}
	}

}
