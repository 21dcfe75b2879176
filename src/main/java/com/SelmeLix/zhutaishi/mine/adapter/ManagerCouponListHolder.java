package com.SelmeLix.zhutaishi.mine.adapter;

import android.widget.TextView;

/**
 * Caches the text views of a read-only manager coupon row for ManagerCouponListAdapter to rebind.
 */
class ManagerCouponListHolder {
	TextView amountText;
	TextView countText;
	TextView subtitleText;
	TextView typeLabel;
	TextView hiddenView;
	TextView dateText;
	final ManagerCouponListAdapter owner;

	ManagerCouponListHolder(ManagerCouponListAdapter adapter) {
		this.owner = adapter;
	}
}
