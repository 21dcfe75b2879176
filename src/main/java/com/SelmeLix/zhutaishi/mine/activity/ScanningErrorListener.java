/*
 * Error callback for the scanning activity with an empty body, so a failed request shows nothing
 * and changes no state.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class ScanningErrorListener implements ErrorListener {
    final ScanningActivity activity;

    ScanningErrorListener(ScanningActivity scanningActivity) {
        this.activity = scanningActivity;
    }

    @Override
    public void error(String error) {
    }
}
