/*
 * Error listener that still calls setupPager on NumForKangTiActivity when its request fails, so
 * the pages are built from the data the activity already holds.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class KangTiReloadErrorListener implements ErrorListener {
    final NumForKangTiActivity activity;

    KangTiReloadErrorListener(NumForKangTiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void error(String string) {
        activity.setupPager();
    }
}
