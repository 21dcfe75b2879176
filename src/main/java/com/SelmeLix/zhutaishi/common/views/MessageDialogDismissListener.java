/*
 * Click listener that dismisses its MessageDialog; bindData puts it on the cancel button each time
 * it runs.
 */
package com.SelmeLix.zhutaishi.common.views;

import android.view.View;

class MessageDialogDismissListener implements View.OnClickListener {

    private final MessageDialog dialog;

    MessageDialogDismissListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
