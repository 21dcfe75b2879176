/*
 * Error listener for FastQuestionActivity requests whose error() does nothing, so failures leave
 * the screen and its fields unchanged.
 */
package com.SelmeLix.zhutaishi.home.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class FastQuestionIgnoreErrorListener implements ErrorListener {
    final FastQuestionActivity activity;

    FastQuestionIgnoreErrorListener(FastQuestionActivity fastquestionactivity) {
        super();
        activity = fastquestionactivity;
    }

    public void error(String ignore) {
    }
}
