/*
 * Error listener for the unread-count request; error ignores the reason, so a failure leaves the
 * fragment's header as it was.
 */
package com.SelmeLix.zhutaishi.message;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class UnreadCountErrorCallback implements ErrorListener {
    final MessageFragment fragment;

    UnreadCountErrorCallback(MessageFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public void error(String reason) {

    }
}
