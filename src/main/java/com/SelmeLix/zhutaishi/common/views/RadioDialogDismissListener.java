/*
 * Click listener that dismisses its RadioDialog; setupViews puts it on the cancel view when no
 * cancel listener is set.
 */
package com.SelmeLix.zhutaishi.common.views;

import android.view.View;

class RadioDialogDismissListener implements View.OnClickListener {

    private final RadioDialog dialog;

    RadioDialogDismissListener(RadioDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
