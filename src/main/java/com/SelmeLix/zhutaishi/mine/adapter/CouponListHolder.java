package com.SelmeLix.zhutaishi.mine.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the header container and five text views of a coupon summary row for CouponListAdapter.
 */
class CouponListHolder {
	LinearLayout container;
	TextView nameText;
	TextView usedText;
	TextView remainText;
	TextView expiredText;
	TextView totalText;
	final CouponListAdapter owner;

	CouponListHolder(CouponListAdapter adapter) {
		this.owner = adapter;
	}
}
