/*
 * Handles the reply to the SMS code request: a BaseEntity code of "0" shows a sent confirmation,
 * and any other code shows the server's message.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;

class SendCodeResponseListener implements ResponseListener {

	final BoundPhoneActivity activity;

	SendCodeResponseListener(BoundPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object object) {
		// A null response shows nothing; a non-null object must be a BaseEntity, or the cast
		// throws.
		if (null != object) {
			BaseEntity baseEntity = (BaseEntity) object;
			if ("0".equals(baseEntity.getCode())) {
				ToastUtils.show(activity.context, "验证码已发送");
			} else {
				ToastUtils.show(activity.context, baseEntity.getMsg());
			}
		}
	}
}
