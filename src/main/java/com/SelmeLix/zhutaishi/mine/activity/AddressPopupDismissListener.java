/*
 * Click handler that closes the address-list activity's area popup, but only when that popup
 * exists and is on screen; otherwise the click does nothing.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.view.View;

class AddressPopupDismissListener implements View.OnClickListener {
    final AddressManageListActivity activity;

    AddressPopupDismissListener(AddressManageListActivity addressManageListActivity) {
        this.activity = addressManageListActivity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.areaPopup != null && this.activity.areaPopup.isShowing()) {
            this.activity.areaPopup.dismiss();
        }
    }
}
