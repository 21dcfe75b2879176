package com.SelmeLix.zhutaishi.checkTest.activity;

import android.view.MotionEvent;
import android.view.View;

import com.SelmeLix.zhutaishi.R;

/**
 * Touch listener for the sampling screen. The first touch stores the root view height in
 * sampleLimit. Every touch stores the picture grid height in sampleIndex. Lifting a finger on the
 * root starts a KangTiScrollTimer, built with two values of 300, unless hasChanged is set.
 */
class SamplingTouchListener implements View.OnTouchListener {
  final SamplingDetailKangTiActivity activity;
  SamplingTouchListener(SamplingDetailKangTiActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {

    if (activity.initialFlag) {
      activity.initialFlag = false;
      //首次触摸时记录根布局高度
      activity.sampleLimit = activity.rootView.getHeight();
    }
    //记录图片网格高度
    activity.sampleIndex = activity.picGrid.getHeight();

    int vId = v.getId();

    // ACTION_SCROLL sets hasChanged, which then stops the ACTION_UP branch from starting the
    // timer.
    switch (event.getAction()) {
      case MotionEvent.ACTION_UP://抬起
        switch (vId) {
          case R.id.samplingDetailRoot:
            if (!activity.hasChanged) {
              KangTiScrollTimer scrollTimer = new KangTiScrollTimer(this, 300L, 300L);
              scrollTimer.start();
              activity.hasChanged = false;
            }
            break;
          default:
            break;
        }
        break;
      case MotionEvent.ACTION_SCROLL://滚动
        activity.hasChanged = true;
        break;
      default:
        break;
    }
    // Returning false leaves the event unconsumed, so the view's normal touch handling still runs.
    return false;
  }
}
