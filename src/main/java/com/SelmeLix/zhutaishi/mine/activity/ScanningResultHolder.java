/*
 * Holds a reference to the scan-result activity; it has no methods or behaviour of its own.
 */
package com.SelmeLix.zhutaishi.mine.activity;

class ScanningResultHolder {
    final ScanningResultActivity activity;

    ScanningResultHolder(ScanningResultActivity scanningResultActivity) {
        this.activity = scanningResultActivity;
    }
}
