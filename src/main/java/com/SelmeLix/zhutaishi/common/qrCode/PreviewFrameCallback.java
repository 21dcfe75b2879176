package com.SelmeLix.zhutaishi.common.qrCode;

import android.hardware.Camera;

/** Hands each camera preview frame to the scanning screen for decoding. */
class PreviewFrameCallback implements Camera.PreviewCallback {
    final CaptureActivity activity;

    PreviewFrameCallback(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Every frame is passed on; this callback drops none.
        activity.decodeFrame(data);
    }
}
