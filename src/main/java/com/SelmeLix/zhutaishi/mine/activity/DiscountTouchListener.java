/*
 * Turns a finger lift on the search box into handleBack. Returning true consumes every touch
 * event, so the box itself never receives them.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.view.MotionEvent;
import android.view.View;

/** 点搜索框：先确认选中的订单都加了折扣，再打开搜索页 */
class DiscountTouchListener implements View.OnTouchListener {
	final AddDiscountActivity activity;

	DiscountTouchListener(AddDiscountActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.handleBack();
		}
		return true;
	}
}
