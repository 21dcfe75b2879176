/*
 * A failed discount-recording request changes nothing: checked orders stay checked with their old
 * status, and no toast appears.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

/** 记录折扣的请求失败：不提示 */
class CheckStatusErrorListener implements ErrorListener {
	final AddDiscountActivity activity;

	CheckStatusErrorListener(AddDiscountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error(String error) {
	}
}
