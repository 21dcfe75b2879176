/*
 * Handles a normal login reply. Code "0" with data goes to the activity's handleLoginInfo, and any
 * other code shows the server message as a toast. A null reply or missing data is ignored.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.mine.entity.LoginEntity;
import com.SelmeLix.zhutaishi.mine.entity.LoginEntity.LoginInfo;

class LoginNormalResponseListener implements ResponseListener {
	private final LoginNormalActivity activity;

	LoginNormalResponseListener(LoginNormalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object obj) {
		if (obj != null) {
			LoginEntity entity = (LoginEntity) obj;
			String code = entity.getCode();
			// The literal comes first, so a null code reaches the toast branch instead of
			// throwing.
			if ("0".equals(code)) {
				LoginInfo info = entity.getData();
				if (info != null) {
					activity.handleLoginInfo(info);
				}
			} else {
				ToastUtils.show(activity.context, entity.getMsg());
			}
		}
	}

}
