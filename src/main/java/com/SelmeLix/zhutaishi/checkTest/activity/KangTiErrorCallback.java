/*
 * Error listener for SamplingDetailKangTiActivity whose error method is empty, so a failed request
 * is dropped with no message and no state change.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

 class KangTiErrorCallback implements ErrorListener {
        final SamplingDetailKangTiActivity activity;
        KangTiErrorCallback(SamplingDetailKangTiActivity activity) {
            this.activity = activity;
        }
        @Override
        public void error(String err) {

        }
    }
