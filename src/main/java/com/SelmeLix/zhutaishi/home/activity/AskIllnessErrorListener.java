/*
 * Receives network error callbacks for AskIllnessRecordActivity and ignores them, so a failed
 * request changes nothing on screen.
 */
package com.SelmeLix.zhutaishi.home.activity;

class AskIllnessErrorListener implements com.SelmeLix.zhutaishi.common.net.ErrorListener {

    final AskIllnessRecordActivity activity;

    AskIllnessErrorListener(AskIllnessRecordActivity a) {
        activity = a;
    }

    @Override
    public void error(String s) {
    }
}
