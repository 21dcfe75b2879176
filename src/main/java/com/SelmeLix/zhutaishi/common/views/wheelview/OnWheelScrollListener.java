package com.SelmeLix.zhutaishi.common.views.wheelview;

/**
 * The wheel scroll listener under the name the address screens use.
 */
public interface OnWheelScrollListener extends WheelScrollListener {
}
