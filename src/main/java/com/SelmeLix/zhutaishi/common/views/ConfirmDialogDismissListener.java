/*
 * Click listener that dismisses its ConfirmDialog; it goes on the negative button when neither a
 * negative nor a shared listener was given.
 */
package com.SelmeLix.zhutaishi.common.views;

import android.view.View;

class ConfirmDialogDismissListener implements View.OnClickListener {

    private final ConfirmDialog dialog;

    ConfirmDialogDismissListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
