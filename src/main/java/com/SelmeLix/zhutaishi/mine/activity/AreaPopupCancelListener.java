/*
 * Closes the area popup on an outside tap. The null and showing checks make a tap before the popup
 * exists, or after it has closed, do nothing.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.view.View;

/** A tap outside the wheels closes the area popup. */
class AreaPopupCancelListener implements View.OnClickListener {
    final AddressManageActivity activity;

    AreaPopupCancelListener(AddressManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.areaPopup != null && activity.areaPopup.isShowing()) {
            activity.areaPopup.dismiss();
        }
    }
}
