/*
 * Closes the given activity from three entry points (a dialog cancel, a dialog button click, or
 * being run as a Runnable), each of which calls run() and so finish().
 */
package com.SelmeLix.zhutaishi.common.qrCode.decoding;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 完成监视器
 *
 */
public final class FinishListener implements DialogInterface.OnClickListener,
        DialogInterface.OnCancelListener, Runnable {

    private final Activity activityToFinish;

    public FinishListener(Activity activityToFinish) {
        this.activityToFinish = activityToFinish;
    }

    public void onCancel(DialogInterface dialogInterface) {
        run();
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        run();
    }

    public void run() {
        activityToFinish.finish();
    }

}
