/*
 * Only a non-null reply whose code is not "0" gives feedback; success and a null reply stay
 * silent. The null test comes first, so getCode is never called on null.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;

/** 生成折扣订单：失败时提示服务器的原因 */
class CreateOrderCountSuccessListener implements ResponseListener {
	final AddDiscountActivity activity;

	CreateOrderCountSuccessListener(AddDiscountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		if (response != null && !"0".equals(((BaseEntity) response).getCode())) {
			ToastUtils.show(activity.context, ((BaseEntity) response).getMsg());
		}
	}
}
