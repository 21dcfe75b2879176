/*
 * Click handler for the address screen's confirm dialog: when that dialog is open, the click
 * closes it and finishes the whole activity; otherwise the click does nothing.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.view.View;

class AddressDialogDismissListener implements View.OnClickListener {
    final AddressManageListActivity activity;
    AddressDialogDismissListener(AddressManageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.confirmDialog != null && activity.confirmDialog.isShowing()) {
            activity.confirmDialog.dismiss();
            activity.finish();
        }
    }
}
