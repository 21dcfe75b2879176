package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

/** Saving errors are ignored; the form stays open with what was typed. */
class SaveFailureCallback implements ErrorListener {
    final AddressManageActivity activity;

    SaveFailureCallback(AddressManageActivity activity) {
        this.activity = activity;
    }

    /**
     * No toast or reset; the activity keeps the typed values for another try.
     */
    @Override
    public void error(String msg) {
    }
}
