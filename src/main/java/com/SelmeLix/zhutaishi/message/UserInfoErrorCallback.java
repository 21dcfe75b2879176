/*
 * Error listener for the user-info request; error discards the reason and leaves UserSession
 * unchanged.
 */
package com.SelmeLix.zhutaishi.message;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class UserInfoErrorCallback implements ErrorListener {
    final MessageFragment fragment;
    UserInfoErrorCallback(MessageFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public void error(String reason) {

    }
}
