/*
 * Handles a tap in the gender dialog: it marks the profile as changed, shows the chosen entry,
 * closes the dialog if it is showing, and saves the value under user_sex.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.view.View;
import android.widget.AdapterView;

class SexItemClickListener implements AdapterView.OnItemClickListener {
	private final MineInfoEditerActivity activity;

	SexItemClickListener(MineInfoEditerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.infoChanged = true;
		// The position indexes genderList directly, so the dialog's list must keep the same order.
		String gender = activity.genderList.get(position);
		activity.genderText.setText(gender);
		if (activity.genderDialog != null && activity.genderDialog.isShowing()) {
			activity.genderDialog.dismiss();
		}
		activity.updateUserColumn("user_sex", gender);
	}

}
