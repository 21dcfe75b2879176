/*
 * Confirm button of the tip dialog: if the dialog is showing, it is dismissed and the listener
 * gets illName; otherwise the click does nothing.
 */
package com.SelmeLix.zhutaishi.checkTest.fragments;

import android.view.View;

class TipDialogConfirmListener implements View.OnClickListener {

	final ImmuneProcedureFragment parent;

	TipDialogConfirmListener(ImmuneProcedureFragment parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		// 关闭提示框，并通知监听器所选疾病
		if (this.parent.tipDialog != null && this.parent.tipDialog.isShowing()) {
			this.parent.tipDialog.dismiss();
			this.parent.listener.onConfirm(this.parent.illName);
		}
	}
}
