/*
 * Error listener for NumForKYActivity. On a failed request it falls back to buildSelectedItems, so
 * the item list is still built without server data.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class NumForKYErrorListener implements ErrorListener {
    final NumForKYActivity activity;

    NumForKYErrorListener(NumForKYActivity activity) {
        this.activity = activity;
    }

    @Override
    public void error(String s) {
        activity.buildSelectedItems();
    }
}
