/*
 * Re-enables the activity's submit button whenever a request reports an error, so the user can
 * submit again.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class EnableOnErrorCallback implements ErrorListener
{
    final NumForKYActivity activity;
    
    EnableOnErrorCallback(final NumForKYActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void error(final String msg)
    {
        activity.submitButton.setClickable(true);
    }
}
