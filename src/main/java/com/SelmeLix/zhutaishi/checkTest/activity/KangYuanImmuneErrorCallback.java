/*
 * Error listener for SamplingDetailKangYuanActivity whose error method has an empty body, so a
 * failed request shows nothing and changes no fields.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

 class KangYuanImmuneErrorCallback implements ErrorListener {
        final SamplingDetailKangYuanActivity activity;
        KangYuanImmuneErrorCallback(SamplingDetailKangYuanActivity activity) {
            this.activity = activity;
        }
        @Override
        public void error(String err) {
        }
    }
