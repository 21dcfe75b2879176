/*
 * Touch listener for NumForKangTiActivity whose switch has no cases. Returning false leaves the
 * event unconsumed, so the view's normal touch and click handling still runs.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.view.MotionEvent;
import android.view.View;

class KangTiTouchListener implements View.OnTouchListener {
    final NumForKangTiActivity activity;
  
    KangTiTouchListener(NumForKangTiActivity activity) {
        this.activity = activity;
    }
  
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {

        }
        return false;
    }
}
