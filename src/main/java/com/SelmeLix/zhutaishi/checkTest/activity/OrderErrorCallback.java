/*
 * Error listener for OrderActivity requests. Its error method ignores the message, so a failed
 * request leaves the screen as it was.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class OrderErrorCallback implements ErrorListener {
  final OrderActivity activity;
  OrderErrorCallback(OrderActivity activity) {
    this.activity = activity;
  }

  @Override
  public void error(String obj) {

  }
}
