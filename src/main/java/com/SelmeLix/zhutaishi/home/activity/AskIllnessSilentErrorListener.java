/*
 * Error listener for AskIllnessRecordActivity whose error() discards the message; a failed request
 * produces no toast, log or state change.
 */
package com.SelmeLix.zhutaishi.home.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class AskIllnessSilentErrorListener implements ErrorListener {
    final AskIllnessRecordActivity activity;

    AskIllnessSilentErrorListener(AskIllnessRecordActivity askillnessrecordactivity) {
        super();
        activity = askillnessrecordactivity;
    }

    public void error(String ignore) {
    }
}
