/*
 * On a failed submit request it sets FastQuestionActivity.firstLoad back to true, which reopens
 * the submit button's one-shot gate so the user can retry.
 */
package com.SelmeLix.zhutaishi.home.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class SubmitQuestionErrorListener implements ErrorListener {
    final FastQuestionActivity activity;

    SubmitQuestionErrorListener(FastQuestionActivity fastquestionactivity) {
        super();
        activity = fastquestionactivity;
    }

    public void error(String msg) {
        activity.firstLoad = true;
    }
}
