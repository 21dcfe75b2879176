/*
 * Error callback for the address screen's requests. The message is ignored, so a failure leaves
 * the screen as it was.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class AddressErrorListener implements ErrorListener {
    final AddressManageListActivity activity;
    AddressErrorListener(AddressManageListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void error(String msg) {
    }
}
