/*
 * Error listener for WuLiuInfoActivity whose error method is empty, so a failed request is ignored
 * without any message.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

 class WuLiuInfoErrorCallback implements ErrorListener {
        final WuLiuInfoActivity activity;
        WuLiuInfoErrorCallback(WuLiuInfoActivity activity) {
            this.activity = activity;
        }
        @Override
        public void error(String err) {

        }
    }
