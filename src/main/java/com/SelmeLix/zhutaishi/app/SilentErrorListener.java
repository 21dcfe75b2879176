/*
 * An ErrorListener for MainActivity requests whose error callback does nothing, so failures pass
 * with no message.
 */
package com.SelmeLix.zhutaishi.app;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class SilentErrorListener implements ErrorListener {
    
    final MainActivity activity;
    
    SilentErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void error(String errorString) {
    }
}
