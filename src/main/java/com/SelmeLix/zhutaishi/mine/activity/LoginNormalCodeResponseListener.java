/*
 * Shows a toast for the reply to the send-code request, using the context of the activity passed
 * in at construction.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;

/** Reply to the login screen's send-code request: "验证码已发送", or the server's message. */
class LoginNormalCodeResponseListener implements ResponseListener {
	private final LoginNormalActivity activity;

	LoginNormalCodeResponseListener(LoginNormalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object obj) {
		// A null reply shows nothing. Any other reply is cast to BaseEntity, so a reply of another
		// type throws ClassCastException.
		if (obj != null) {
			BaseEntity entity = (BaseEntity) obj;
			// The literal comes first in the comparison, so a null code falls to the message
			// branch instead of throwing.
			if ("0".equals(entity.getCode())) {
				ToastUtils.show(activity.context, "验证码已发送");
			} else {
				ToastUtils.show(activity.context, entity.getMsg());
			}
		}
	}
}
