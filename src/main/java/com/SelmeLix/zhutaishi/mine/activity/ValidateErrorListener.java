/*
 * A failed validation request on the add-discount page is dropped, so submitDiscount is not called
 * for that attempt.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

/** 订单验证请求失败：不提示 */
class ValidateErrorListener implements ErrorListener {
	final AddDiscountActivity activity;

	ValidateErrorListener(AddDiscountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error(String error) {
	}
}
