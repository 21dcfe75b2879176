/*
 * A failed request leaves discountList as it was, which is empty if no list arrived earlier.
 * DiscountTypeSelectListener then derives rates from the names.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

/** 折扣列表请求失败：不提示，选折扣时用本地的选项 */
class DiscountListErrorListener implements ErrorListener {
	final AddDiscountActivity activity;

	DiscountListErrorListener(AddDiscountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error(String error) {
	}
}
