/*
 * Saves one image from the pager's URL list when the save dialog is clicked, then dismisses the
 * dialog if it is still showing.
 */
package com.SelmeLix.zhutaishi.message.adapter;

import android.view.View;

import com.SelmeLix.zhutaishi.common.utils.ImageSaver;

class SavePicClickListener implements android.view.View.OnClickListener
{

    final PicLongClickListener owner;
    final int position;

    SavePicClickListener(PicLongClickListener piclongclicklistener, int i)
    {
        owner = piclongclicklistener;
        position = i;
    }

    @Override
    public void onClick(View view)
    {
        String s;
        // Entries containing "http" are used as they are; any other entry gets a fixed base URL
        // prepended, so "a.jpg" becomes that base followed by "a.jpg".
        if (((String)owner.pagerAdapter.imageUrls.get(position)).contains("http"))
            s = (String)owner.pagerAdapter.imageUrls.get(position);
        else
            s = (new StringBuilder("http://static.example/")).append((String)owner.pagerAdapter.imageUrls.get(position)).toString();
        ImageSaver.saveImage(owner.pagerAdapter.context, s);
        if (owner.pagerAdapter.cachedView != null && owner.pagerAdapter.cachedView.isShowing())
            owner.pagerAdapter.cachedView.dismiss();
    }
}
