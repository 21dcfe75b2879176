/*
 * Error callback for system message requests that ignores the error and changes nothing in the
 * activity.
 */
package com.SelmeLix.zhutaishi.message.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class SystemErrorListener implements ErrorListener {
  final SystemMessageActivity activity;

  SystemErrorListener(SystemMessageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void error(String error) {
  }
}
