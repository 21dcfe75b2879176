// Stand-in for part of the talmetec report SDK: the handler its report threads get, which logs
// an uncaught exception instead of letting it end the process.
package com.talmetec.sdk.report.core;

import android.util.Log;

public class ThreadExceptionHandler implements Thread.UncaughtExceptionHandler {
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("ReportAgent", "uncaught in " + thread.getName(), throwable);
    }
}
