/*
 * Handles a tap on a discount row: dismisses the dialog first, then reports the position and its
 * name.
 */
package com.SelmeLix.zhutaishi.mine.views;

import android.view.View;
import android.widget.AdapterView;

/** 选中一种折扣：关闭对话框，告诉 listener */
class DiscountItemSelectListener implements AdapterView.OnItemClickListener {
	final DiscountSelectDialog dialog;

	DiscountItemSelectListener(DiscountSelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dialog.dismiss();
		// Reads the dialog's names at position, so the adapter must show this same list.
		dialog.listener.onDiscountSelected(position, dialog.names.get(position));
	}
}
