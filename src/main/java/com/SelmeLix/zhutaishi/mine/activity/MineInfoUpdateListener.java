/*
 * Checks the reply to a profile field update. A code other than "0" shows the server message as a
 * toast, while success or a null reply shows nothing.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;

class MineInfoUpdateListener implements ResponseListener {
	private final MineInfoEditerActivity activity;

	MineInfoUpdateListener(MineInfoEditerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object obj) {
		if (obj != null) {
			BaseEntity entity = (BaseEntity) obj;
			if (!"0".equals(entity.getCode())) {
				ToastUtils.show(activity.context, entity.getMsg());
			}
		}
	}

}
