package com.SelmeLix.zhutaishi.mine.activity;

import android.view.View;

/** The leave-anyway answer of the address form's back prompt: closes the prompt and the form. */
class BackSaveConfirmListener implements View.OnClickListener {
    final AddressManageActivity activity;

    BackSaveConfirmListener(AddressManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The prompt is dismissed before finish so its window does not outlive the activity.
        if (activity.saveConfirmDialog != null && activity.saveConfirmDialog.isShowing()) {
            activity.saveConfirmDialog.dismiss();
        }
        // Nothing is saved here; the form's entries are dropped.
        activity.finish();
    }
}
