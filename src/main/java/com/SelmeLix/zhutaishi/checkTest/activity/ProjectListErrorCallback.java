/*
 * Shows the activity's header image when a request reports an error, as
 * ProjectListResponseCallback does for a null response, a code other than "0" or missing data.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.view.View;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

class ProjectListErrorCallback implements ErrorListener
{
    final NumForKYActivity activity;
    
    ProjectListErrorCallback(final NumForKYActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void error(final String msg)
    {
        activity.headerImage.setVisibility(View.VISIBLE);
    }
}
