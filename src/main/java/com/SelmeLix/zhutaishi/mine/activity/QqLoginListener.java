/*
 * Receives the result of QQ authorization. On completion, it stores the access token and openid on
 * the activity and starts a third-party login of type "4". A cancel shows a toast, and errors are
 * ignored.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.common.utils.JsonUtils;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.mine.entity.QqLoginReturnEntity;
import com.SelmeLix.zhutaishi.mine.entity.QqLoginReturnEntity.NameValuePairs;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqLoginListener implements IUiListener {
	private final LoginNormalActivity activity;

	QqLoginListener(LoginNormalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(UiError error) {
	}

	@Override
	public void onComplete(Object response) {
		// The SDK response is serialized with JsonUtils and read back as QqLoginReturnEntity,
		// whose nameValuePairs holds the fields. If nameValuePairs is null, the following line
		// throws.
		String result = JsonUtils.toJson(response);
		QqLoginReturnEntity entity = JsonUtils.fromJson(result,
				QqLoginReturnEntity.class);
		NameValuePairs nameValuePairs = entity.getNameValuePairs();
		activity.qqAccessToken = nameValuePairs.getAccess_token();
		activity.qqOpenId = nameValuePairs.getOpenid();
		activity.loginByThirdParty("4");
	}

	@Override
	public void onCancel() {
		ToastUtils.show(activity.context, "授权已取消");

	}

}
