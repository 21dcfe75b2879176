package com.SelmeLix.zhutaishi.common.views;

/**
 * Told when a ZoomImageViewInterface is tapped once (the picture viewer closes on it).
 */
public interface ViewTapListener {
    /**
     * Takes no arguments, so the tap position is not passed on.
     */
    void onClose();
}
