package com.SelmeLix.zhutaishi.mine.adapter;

import android.widget.TextView;

/**
 * Caches the text views of a mode "1" coupon row so CouponAdapter can rebind a recycled row.
 */
class CouponHolder {
	TextView countText;
	TextView extraText;
	TextView amountText;
	TextView typeLabel;
	TextView descText;
	TextView dateText;
	final CouponAdapter owner;

	CouponHolder(CouponAdapter adapter) {
		this.owner = adapter;
	}
}
