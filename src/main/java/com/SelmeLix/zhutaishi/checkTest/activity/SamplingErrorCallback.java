package com.SelmeLix.zhutaishi.checkTest.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

/**
 * Error callback for saving a sample; failures are ignored.
 */
class SamplingErrorCallback implements ErrorListener {
  final SamplingDetailKangTiActivity activity;
  SamplingErrorCallback(SamplingDetailKangTiActivity activity) {
    this.activity = activity;
  }

  @Override
  public void error(String obj) {

  }
}
