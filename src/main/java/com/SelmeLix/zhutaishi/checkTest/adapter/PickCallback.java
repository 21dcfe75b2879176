/*
 * Keyboard callback that CountTouchListener creates on each touch of a count field. It keeps a
 * reference to that listener.
 */
package com.SelmeLix.zhutaishi.checkTest.adapter;

import com.SelmeLix.zhutaishi.common.utils.KeyboardCallback;

class PickCallback implements KeyboardCallback {

    final CountTouchListener touchListener;

    PickCallback(CountTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void onPicked() {
    }
}
