/*
 * Handles a third-party login reply whose type was fixed when the listener was built. Code "0"
 * with data goes to handleLoginInfo. Code "5011" starts phone binding for WeChat when the type is
 * "3", or for QQ when it is "4". Other codes, and 5011 with any other type, are ignored.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.mine.entity.LoginEntity;
import com.SelmeLix.zhutaishi.mine.entity.LoginEntity.LoginInfo;

class LoginNormalUserInfoListener implements ResponseListener {
	private final LoginNormalActivity activity;
	private final String type;

	LoginNormalUserInfoListener(LoginNormalActivity activity, String type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onResponse(Object obj) {
		if (obj != null) {
			LoginEntity entity = (LoginEntity) obj;
			String code = entity.getCode();
			if ("0".equals(code)) {
				LoginInfo info = entity.getData();
				if (info != null) {
					activity.handleLoginInfo(info);
				}
			} else if ("5011".equals(code)) {
				// 用户未绑定手机号
				if ("3".equals(type)) {
					// 绑定微信
					activity.bindPhoneForWx();
				} else if ("4".equals(type)) {
					// 绑定qq
					activity.bindPhoneForQq();
				}
			}
		}
	}

}
