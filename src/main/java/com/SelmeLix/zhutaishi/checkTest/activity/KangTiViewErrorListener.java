/*
 * Error listener that makes the activity's iconView visible when its request fails. The error code
 * passed in is not examined.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.view.View;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class KangTiViewErrorListener implements ErrorListener {
    final NumForKangTiActivity activity;
  
    KangTiViewErrorListener(NumForKangTiActivity activity) {
        this.activity = activity;
    }
  
    @Override
    public void error(String errorCode) {
        activity.iconView.setVisibility(View.VISIBLE);
    }
}
