package com.SelmeLix.zhutaishi.checkTest.activity;

import android.widget.Toast;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

 /**
  * Submit errors are shown to the user; the screen stays open.
  */
 class KangYuanSubmitErrorCallback implements ErrorListener {

        final SamplingDetailKangYuanActivity activity;
        KangYuanSubmitErrorCallback(SamplingDetailKangYuanActivity activity) {
            this.activity = activity;
        }
        @Override
        public void error(String err) {
            Toast.makeText(activity, err, Toast.LENGTH_SHORT).show();
        }
    }
