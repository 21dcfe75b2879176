package com.SelmeLix.zhutaishi.checkTest.activity;

import android.widget.Toast;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

/**
 * Error callback for saving a sample; failures are shown to the user.
 */
class SamplingErrorCallback implements ErrorListener {
  final SamplingDetailKangTiActivity activity;
  SamplingErrorCallback(SamplingDetailKangTiActivity activity) {
    this.activity = activity;
  }

  @Override
  public void error(String obj) {
    Toast.makeText(activity, obj, Toast.LENGTH_SHORT).show();
  }
}
