/*
 * Feeds each pinch step's scale factor and focus point to zoomBy on the shared view, which clamps
 * the total to 1x..4x; returning true keeps factors relative to each step.
 */
package com.SelmeLix.zhutaishi.common.views;

import android.view.ScaleGestureDetector;

/**
 * Pinch zoom about the fingers' focus point.
 */
class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final ZoomImageViewInterface view;

    ZoomScaleListener(ZoomImageViewInterface view) {
        this.view = view;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        view.zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        return true;
    }
}
