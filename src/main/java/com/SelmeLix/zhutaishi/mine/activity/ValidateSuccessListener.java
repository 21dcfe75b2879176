/*
 * This is the step between validation and submit on the add-discount page. The reply decides
 * whether submitDiscount runs with the type and rate captured at construction, and a null reply
 * does nothing.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;

/** 订单验证通过：把选定的折扣记到这些订单上；不通过时提示原因 */
class ValidateSuccessListener implements ResponseListener {
	final AddDiscountActivity activity;
	final String discountType;
	final float discount;

	ValidateSuccessListener(AddDiscountActivity activity, String discountType, float discount) {
		this.activity = activity;
		this.discountType = discountType;
		this.discount = discount;
	}

	@Override
	public void onResponse(Object response) {
		if (response == null) {
			return;
		}
		BaseEntity entity = (BaseEntity) response;
		if ("0".equals(entity.getCode())) {
			activity.submitDiscount(discountType, discount);
		} else {
			ToastUtils.show(activity.context, entity.getMsg());
		}
	}
}
