package com.SelmeLix.zhutaishi.common.views;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Single tap: the tap listener; double tap: zoom in 2x, or back to the fitted size; drag:
 * move the zoomed picture; long press: the view's long-click listener.
 */
class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ZoomImageViewInterface view;

    ZoomGestureListener(ZoomImageViewInterface view) {
        this.view = view;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (view.tapListener != null) {
            // GestureDetector only confirms a tap once no double tap follows, so a double tap
            // never closes.
            view.tapListener.onClose();
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Any zoom above 1x goes back to the fit; only an unzoomed picture doubles.
        if (view.zoom > 1f) {
            view.fitImage();
        } else {
            view.zoomBy(2f, e.getX(), e.getY());
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Scroll distances are old minus new position, so they are negated to follow the finger.
        view.moveBy(-distanceX, -distanceY);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        view.performLongClick();
    }
}
