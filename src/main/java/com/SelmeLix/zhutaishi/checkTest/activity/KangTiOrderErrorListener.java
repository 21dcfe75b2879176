/*
 * Error listener for the order request. It makes the submit button, which KangTiClickListener
 * disabled, clickable again so the user can retry.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class KangTiOrderErrorListener implements ErrorListener {
    final NumForKangTiActivity activity;

    KangTiOrderErrorListener(NumForKangTiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void error(String s) {
        activity.submitButton.setClickable(true);
    }
}
