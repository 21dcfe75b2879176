/*
 * Confirm-button listener for the missing-sampling-time dialog built in KangTiClickListener. While
 * the dialog is showing, it dismisses it and opens SamplingDetailKangTiActivity for request code
 * 3. It passes only instId, unlike the detail link, which also passes the entered time and
 * description.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.content.Intent;
import android.view.View;

class KangTiSamplingDialogListener implements View.OnClickListener {

    final KangTiClickListener parentListener;

    KangTiSamplingDialogListener(KangTiClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(View v) {
        if (parentListener.activity.loadingDialog != null) {
            if (parentListener.activity.loadingDialog.isShowing()) {
                parentListener.activity.loadingDialog.dismiss();
                Intent i = new Intent(parentListener.activity.context, SamplingDetailKangTiActivity.class);
                i.putExtra("instId", parentListener.activity.instId);
                parentListener.activity.startActivityForResult(i, 3);
            }
        }
    }
}
