/*
 * Handles the submit reply on the add-discount page. A null reply is ignored, and any code other
 * than "0" shows the server's message.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;

/** 折扣已提交：提示，再刷新订单列表（已打折的订单不再列出） */
class UpdateOrderSuccessListener implements ResponseListener {
	final AddDiscountActivity activity;

	UpdateOrderSuccessListener(AddDiscountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		if (response == null) {
			return;
		}
		BaseEntity entity = (BaseEntity) response;
		if ("0".equals(entity.getCode())) {
			ToastUtils.show(activity.context, "提交成功");
			// onRefresh runs only on success, so a refused submit leaves the current rows on
			// screen.
			activity.onRefresh();
		} else {
			ToastUtils.show(activity.context, entity.getMsg());
		}
	}
}
