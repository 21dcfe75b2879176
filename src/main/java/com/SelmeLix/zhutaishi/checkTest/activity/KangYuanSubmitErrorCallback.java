package com.SelmeLix.zhutaishi.checkTest.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

 /**
  * Submit errors are ignored; the screen stays open with no message.
  */
 class KangYuanSubmitErrorCallback implements ErrorListener {

        final SamplingDetailKangYuanActivity activity;
        KangYuanSubmitErrorCallback(SamplingDetailKangYuanActivity activity) {
            this.activity = activity;
        }
        @Override
        public void error(String err) {
        }
    }
