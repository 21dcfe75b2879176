/*
 * Turns the QQ profile reply into a phone-binding step. It opens BoundPhoneActivity with the
 * stored QQ openid, the avatar URL, the nickname and login type "4", under request code 4. A null
 * reply does nothing.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.content.Intent;

import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.mine.entity.QqUserInfoEntity;

class QqUserInfoListener implements ResponseListener {
	private final LoginNormalActivity activity;

	QqUserInfoListener(LoginNormalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object obj) {
		if (obj != null) {
			QqUserInfoEntity entity = (QqUserInfoEntity) obj;
			String headCover = entity.getFigureurl_qq_2();
			String nickName = entity.getNickname();
			String province = entity.getProvince();
			String city = entity.getCity();
			Intent intent = new Intent(activity.context,
					BoundPhoneActivity.class);
			intent.putExtra("openid", activity.qqOpenId);
			intent.putExtra("headPic", headCover);
			intent.putExtra("nickName", nickName);
			intent.putExtra("loginType", "4");
			activity.startActivityForResult(intent, 4);
		}
	}
}
