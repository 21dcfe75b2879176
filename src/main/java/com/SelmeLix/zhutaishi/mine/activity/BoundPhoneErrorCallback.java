/*
 * Error listener for BoundPhoneActivity's requests; its error method does nothing, so a failure
 * leaves the screen as it was.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class BoundPhoneErrorCallback implements ErrorListener
{
    final BoundPhoneActivity activity;

    BoundPhoneErrorCallback(BoundPhoneActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void error(String error)
    {
    }

}
