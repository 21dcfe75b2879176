package com.SelmeLix.zhutaishi.common.views.wheelview;

/**
 * Told when the user starts dragging a wheel and when it has settled on an item.
 */
public interface WheelScrollListener {
    /**
     * Sent on the first move of a drag.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Sent on release, after the current item has settled.
     */
    void onScrollingFinished(WheelView wheel);
}
