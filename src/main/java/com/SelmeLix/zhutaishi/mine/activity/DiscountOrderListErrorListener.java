/*
 * A failed page request only stops the list's loading indicator. The orders and the refreshing
 * flag stay as they were.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

/** 订单列表请求失败：收起刷新头 */
class DiscountOrderListErrorListener implements ErrorListener {
	final AddDiscountActivity activity;

	DiscountOrderListErrorListener(AddDiscountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error(String error) {
		activity.listView.stopLoading();
	}
}
