/*
 * Errors from submitting on the add-discount page are dropped, and the list is not refreshed.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

/** 提交折扣的请求失败：不提示 */
class UpdateOrderErrorListener implements ErrorListener {
	final AddDiscountActivity activity;

	UpdateOrderErrorListener(AddDiscountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error(String error) {
	}
}
