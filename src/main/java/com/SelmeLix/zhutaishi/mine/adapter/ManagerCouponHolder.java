package com.SelmeLix.zhutaishi.mine.adapter;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Caches one manager coupon row's buttons, count field and text views. ManagerCouponAdapter stores
 * this holder in each button's tag to reach the row again on click.
 */
class ManagerCouponHolder {
	Button addButton;
	Button minusButton;
	TextView amountText;
	TextView conditionText;
	TextView validityText;
	TextView usableText;
	TextView blankText;
	EditText countInput;
	final ManagerCouponAdapter owner;

	ManagerCouponHolder(ManagerCouponAdapter adapter) {
		this.owner = adapter;
	}
}
