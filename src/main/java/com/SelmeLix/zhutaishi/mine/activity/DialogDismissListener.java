/*
 * Works through the holder's activity. When confirmDialog is null or not showing, the click does
 * nothing, so the activity only finishes together with a dismissal.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.view.View;

/** Dismisses the dialog, if showing, and closes the activity. */
class DialogDismissListener implements View.OnClickListener {

	final AddressManageClickListener holder;

	DialogDismissListener(AddressManageClickListener holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		if (holder.activity.confirmDialog != null && holder.activity.confirmDialog.isShowing()) {
			holder.activity.confirmDialog.dismiss();
			holder.activity.finish();
		}
	}
}
