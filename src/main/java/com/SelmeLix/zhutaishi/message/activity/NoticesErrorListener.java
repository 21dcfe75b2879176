package com.SelmeLix.zhutaishi.message.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class NoticesErrorListener implements ErrorListener {
  final SystemMessageActivity activity;

  NoticesErrorListener(SystemMessageActivity activity) {
    this.activity = activity;
  }

  /**
   * Failures are dropped; the refresh indicator is not stopped here.
   */
  @Override
  public void error(String error) {
  }
}
