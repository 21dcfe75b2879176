/*
 * Error callback for the single-field editor that sets the activity's editable flag back to true
 * after a failed request.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class SingleItemErrorListener implements ErrorListener {
    final MineInfoSingleItemEditerActivity activity;

    SingleItemErrorListener(MineInfoSingleItemEditerActivity mineInfoSingleItemEditerActivity) {
        this.activity = mineInfoSingleItemEditerActivity;
    }

    @Override
    public void error(String error) {
        this.activity.editable = true;
    }
}
