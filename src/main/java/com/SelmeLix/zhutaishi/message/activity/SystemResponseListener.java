/*
 * Response callback for system message requests: a non-null result is read as a BaseEntity and its
 * code compared with 0, and the activity is left unchanged in either case.
 */
package com.SelmeLix.zhutaishi.message.activity;

import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;

class SystemResponseListener implements ResponseListener {
  final SystemMessageActivity activity;

  SystemResponseListener(SystemMessageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(Object result) {
    if (result != null) {
      BaseEntity entity = (BaseEntity) result;
      if ("0".equals(entity.getCode())) {
      }
    }
  }
}
