package com.SelmeLix.zhutaishi.message.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class NoticesErrorListener implements ErrorListener {
  final SystemMessageActivity activity;

  NoticesErrorListener(SystemMessageActivity activity) {
    this.activity = activity;
  }

  /**
   * A failed load-more gives its page back, so the next pull asks for it again; the refresh
   * indicator stops in NoticesResponseListener, which gets null after a failure.
   */
  @Override
  public void error(String error) {
    if (activity.pageNo > 1) {
      activity.pageNo--;
    }
  }
}
