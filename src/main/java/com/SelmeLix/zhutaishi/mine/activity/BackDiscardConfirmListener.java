package com.SelmeLix.zhutaishi.mine.activity;

import android.view.View;

/** The leave-anyway answer of the address form's back prompt: closes the prompt and the form. */
class BackDiscardConfirmListener implements View.OnClickListener {
    final AddressManageActivity activity;

    BackDiscardConfirmListener(AddressManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The prompt is dismissed before finish so its window does not outlive the activity.
        if (activity.discardConfirmDialog != null && activity.discardConfirmDialog.isShowing()) {
            activity.discardConfirmDialog.dismiss();
        }
        // finish runs even when the prompt is not showing.
        activity.finish();
    }
}
