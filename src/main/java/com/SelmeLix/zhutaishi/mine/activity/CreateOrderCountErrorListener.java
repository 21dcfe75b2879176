/*
 * A failure of the discount-order request is ignored: no toast appears, and the activity's state
 * stays as it was.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

/** 生成折扣订单请求失败：不提示 */
class CreateOrderCountErrorListener implements ErrorListener {
	final AddDiscountActivity activity;

	CreateOrderCountErrorListener(AddDiscountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error(String error) {
	}
}
