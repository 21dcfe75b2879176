/*
 * Applies a choice from the zone list popup: the chosen name becomes the zone button's text, which
 * ForumPublishClickListener later reads as the selected zone, and the dialog is closed if still
 * showing.
 */
package com.SelmeLix.zhutaishi.forum.activity;

import android.view.View;
import android.widget.AdapterView;

class ForumPublishPopupItemClickListener implements AdapterView.OnItemClickListener {
    final ForumPublishActivity activity;

    ForumPublishPopupItemClickListener(ForumPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view, int position, long id) {

        // Entries of zoneNames must be CharSequence values at runtime for this cast to succeed.
        activity.zoneButton.setText((CharSequence) activity.zoneNames.get(position));
        // 隐藏弹出窗口
        if (activity.zoneDialog != null && activity.zoneDialog.isShowing()) {
            activity.zoneDialog.dismiss();
        }
    }
}
