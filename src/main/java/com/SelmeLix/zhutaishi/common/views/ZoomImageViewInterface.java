package com.SelmeLix.zhutaishi.common.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * A picture fitted into the view that can be zoomed (pinch or double tap, 1x to 4x) and moved
 * while zoomed. A single tap goes to the ViewTapListener; a long press to the long-click
 * listener.
 */
public class ZoomImageViewInterface extends ImageView {

    /**
     * Upper bound relative to the fitted size; the lower bound is 1x.
     */
    static final float MAX_ZOOM = 4f;

    private final Matrix imageMatrix = new Matrix();
    /**
     * 1 means fitted; the matrix scale is the fit scale times this.
     */
    float zoom = 1f;
    ViewTapListener tapListener;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public ZoomImageViewInterface(Context context) {
        super(context);
        // setImageMatrix only takes effect with the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new ZoomGestureListener(this));
        scaleDetector = new ScaleGestureDetector(context, new ZoomScaleListener(this));
    }

    public void setOnViewSingleTapUpListerner(ViewTapListener listener) {
        tapListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new picture is refitted, which resets the zoom.
        fitImage();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // A new size or position refits too, so a layout pass drops any zoom.
        fitImage();
        return changed;
    }

    /** Centres the whole picture in the view, unzoomed. */
    final void fitImage() {
        Drawable d = getDrawable();
        // Nothing happens until there is a picture with a known size and the view has a width.
        // imageMatrix is null if this runs from the superclass constructor, before field
        // initialisers.
        if (imageMatrix == null || d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // Largest scale that shows the whole picture: 2000x1000 in a 1000x1000 view fits at 0.5,
        // 500 px tall.
        float fit = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
        imageMatrix.setScale(fit, fit);
        // The leftover space is split evenly: 500 px spare height gives a 250 px top margin.
        imageMatrix.postTranslate((getWidth() - d.getIntrinsicWidth() * fit) / 2, (getHeight() - d.getIntrinsicHeight() * fit) / 2);
        zoom = 1f;
        setImageMatrix(imageMatrix);
    }

    /** Zooms by factor about (x, y), keeping the zoom within 1x..4x. */
    final void zoomBy(float factor, float x, float y) {
        // Clamped to 1..4: at 3x, a factor of 2 gives 4x and the matrix scales by only 4/3.
        float target = Math.max(1f, Math.min(zoom * factor, MAX_ZOOM));
        // Scaling about (x, y) keeps that point of the picture in place.
        imageMatrix.postScale(target / zoom, target / zoom, x, y);
        zoom = target;
        setImageMatrix(imageMatrix);
    }

    /** Moves the zoomed picture; an unzoomed one stays put. */
    final void moveBy(float dx, float dy) {
        if (zoom > 1f) {
            imageMatrix.postTranslate(dx, dy);
            setImageMatrix(imageMatrix);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event; taps and drags are ignored while a pinch runs, so a
        // pinch does not also move the picture.
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Always consumed, so the rest of the gesture keeps coming here.
        return true;
    }
}
