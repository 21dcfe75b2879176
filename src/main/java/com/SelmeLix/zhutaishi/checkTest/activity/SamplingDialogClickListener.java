/*
 * Handles the positive button of the missing-sampling-time dialog. If that dialog is showing, it
 * dismisses it and opens the sampling-detail screen with instId under request code 3; no time or
 * health description is passed.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.content.Intent;
import android.view.View;

class SamplingDialogClickListener implements View.OnClickListener
{
    
    final NumKYClickListener listener;
    
    SamplingDialogClickListener(final NumKYClickListener listener)
    {
        this.listener = listener;
    }
    
    @Override
    public void onClick(final View v)
    {
        if (listener.activity.dialog != null && listener.activity.dialog.isShowing())
        {
            listener.activity.dialog.dismiss();

            Intent intent = new Intent(listener.activity.context, SamplingDetailKangYuanActivity.class);
            intent.putExtra("instId", listener.activity.instId);
            listener.activity.startActivityForResult(intent, 3);
        }
    }
}
