/*
 * Error callback for the info-editing activity that ignores the error text and changes no state,
 * so a failed request leaves the screen unchanged.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class MineInfoErrorListener2 implements ErrorListener {
    final MineInfoEditerActivity activity;

    MineInfoErrorListener2(MineInfoEditerActivity mineInfoEditerActivity) {
        this.activity = mineInfoEditerActivity;
    }

    @Override
    public void error(String error) {
    }
}
