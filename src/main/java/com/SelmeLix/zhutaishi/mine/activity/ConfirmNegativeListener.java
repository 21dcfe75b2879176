/*
 * Answers no to the pending-discount prompt. It closes the prompt, unchecks only the orders whose
 * status is not "1", and refreshes the list and buttons. It then calls handleBack with just the
 * discounted orders still checked.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.view.View;

/** “选中的订单还未添加折扣”——不添加：取消勾选这些订单，再照常返回或去搜索 */
class ConfirmNegativeListener implements View.OnClickListener {
	final AddDiscountActivity activity;

	ConfirmNegativeListener(AddDiscountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmDialog.dismiss();
		for (int i = 0, count = activity.orders.size(); i < count; i++) {
			if (!"1".equals(activity.orders.get(i).getOrderCheckStatus())) {
				activity.orders.get(i).setChecked(false);
			}
		}
		activity.adapter.notifyDataSetChanged();
		activity.updateButtonState();
		activity.handleBack();
	}
}
