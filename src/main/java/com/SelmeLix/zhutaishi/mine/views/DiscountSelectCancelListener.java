/*
 * Closes the dialog on the cancel button without calling its listener, so no selection is
 * reported.
 */
package com.SelmeLix.zhutaishi.mine.views;

import android.view.View;

/** 取消：只关闭对话框 */
class DiscountSelectCancelListener implements View.OnClickListener {
	final DiscountSelectDialog dialog;

	DiscountSelectCancelListener(DiscountSelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
