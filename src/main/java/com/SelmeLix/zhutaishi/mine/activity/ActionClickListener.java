/*
 * Routes the three buttons of the add-discount screen to the activity by view id: back,
 * discount-type choice and submit. A click on any other view does nothing.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.view.View;

import com.SelmeLix.zhutaishi.R;

/** 加折扣页的按钮：返回（同返回键）、加折扣（选折扣类型）、提交 */
class ActionClickListener implements View.OnClickListener {
	final AddDiscountActivity activity;

	ActionClickListener(AddDiscountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ib_add_discount_back) {
			activity.onBackPressed();
		} else if (id == R.id.tv_add_discount) {
			activity.showDiscountDialog();
		} else if (id == R.id.tv_submit_discount) {
			activity.submitOrders();
		}
	}
}
