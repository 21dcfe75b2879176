/*
 * Answers yes to the pending-discount prompt. The prompt is dismissed before the discount-type
 * dialog opens, so the two are never shown together.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.view.View;

/** “选中的订单还未添加折扣”——添加：关闭提示，选折扣类型 */
class ConfirmPositiveListener implements View.OnClickListener {
	final AddDiscountActivity activity;

	ConfirmPositiveListener(AddDiscountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmDialog.dismiss();
		activity.showDiscountDialog();
	}
}
