/*
 * Click listener that dismisses its BottomDialog; BottomDialog puts it on the root layout when no
 * cancel click listener is set.
 */
package com.SelmeLix.zhutaishi.common.views;

import android.view.View;

class BottomDialogDismissListener implements View.OnClickListener {

    private final BottomDialog dialog;

    BottomDialogDismissListener(BottomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
