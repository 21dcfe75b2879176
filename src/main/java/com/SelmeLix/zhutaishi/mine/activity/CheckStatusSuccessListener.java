/*
 * Applies a recorded discount to the orders still checked on the add-discount screen. It uses the
 * rate and the type name captured when the listener was built.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.mine.entity.GetDiscountOrderListEntity;

import java.util.Locale;

/** 折扣已记下：选中的订单标为已加折扣（状态 "1"），显示折扣和优惠金额，再更新按钮状态 */
class CheckStatusSuccessListener implements ResponseListener {
	final AddDiscountActivity activity;
	final float discount;
	final String discountType;

	CheckStatusSuccessListener(AddDiscountActivity activity, float discount, String discountType) {
		this.activity = activity;
		this.discount = discount;
		this.discountType = discountType;
	}

	@Override
	public void onResponse(Object response) {
		if (response == null) {
			return;
		}
		BaseEntity entity = (BaseEntity) response;
		// Any code other than "0" shows the server message and leaves every order untouched.
		if (!"0".equals(entity.getCode())) {
			ToastUtils.show(activity.context, entity.getMsg());
			return;
		}
		for (GetDiscountOrderListEntity.DiscountOrderInfo order : activity.orders) {
			if (order.isChecked()) {
				order.setOrderCheckStatus("1");
				order.setDiscountType(discountType);
				// The stored amount is the part not paid. A priceTotal of 200 at rate 0.8 gives
				// 200 × 0.2 = 40, shown as "40.00"; Locale.US keeps a dot as the decimal
				// separator.
				order.setDiscountAmountStr(String.format(Locale.US, "%.2f", order.getPriceTotal() * (1 - discount)));
				order.setCustomCoding(discount);
			}
		}
		activity.adapter.notifyDataSetChanged();
		activity.updateButtonState();
	}
}
