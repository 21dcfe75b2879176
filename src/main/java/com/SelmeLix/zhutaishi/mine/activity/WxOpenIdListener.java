/*
 * Stores the WeChat access token and openid from the reply on the activity, then starts a
 * third-party login of type "3". A null reply does nothing.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.mine.entity.GetWxOpenIdEntity;

class WxOpenIdListener implements ResponseListener {
	private final LoginNormalActivity activity;

	WxOpenIdListener(LoginNormalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object obj) {
		if (obj != null) {
			GetWxOpenIdEntity entity = (GetWxOpenIdEntity) obj;
			activity.wxAccessToken = entity.getAccess_token();
			activity.wxOpenId = entity.getOpenid();
			// The token and openid must be stored before this call, since the login reads them
			// from the activity.
			activity.loginByThirdParty("3");
		}
	}

}
