package com.SelmeLix.zhutaishi.mine.adapter;

import android.widget.TextView;

/**
 * Caches the six text views of a mode "2" or "3" coupon row for CouponAdapter.
 */
class CouponDetailHolder {
	TextView countText;
	TextView amountText;
	TextView typeLabel;
	TextView statusText;
	TextView descText;
	TextView dateText;
	final CouponAdapter owner;

	CouponDetailHolder(CouponAdapter adapter) {
		this.owner = adapter;
	}
}
