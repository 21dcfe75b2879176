/*
 * Handles a tap in the job dialog: it marks the profile as changed, shows the chosen entry in
 * areaText, closes the dialog if it is showing, and saves the value under user_job.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.view.View;
import android.widget.AdapterView;

class JobItemClickListener implements AdapterView.OnItemClickListener {
	private final MineInfoEditerActivity activity;

	JobItemClickListener(MineInfoEditerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.infoChanged = true;
		// The position indexes jobList directly, so the list shown in the dialog must keep the
		// same order.
		String job = activity.jobList.get(position);
		activity.areaText.setText(job);
		if (activity.jobDialog != null && activity.jobDialog.isShowing()) {
			activity.jobDialog.dismiss();
		}
		activity.updateUserColumn("user_job", job);
	}

}
