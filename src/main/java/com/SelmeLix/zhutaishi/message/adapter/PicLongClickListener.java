/*
 * Offers to save a long-pressed picture. The pager's dialog is built once and cached on the pager,
 * then rewired on each long press to save the image at the position held in the view's tag.
 */
package com.SelmeLix.zhutaishi.message.adapter;

import android.view.View;

import com.SelmeLix.zhutaishi.common.views.MessageDialog;

class PicLongClickListener implements android.view.View.OnLongClickListener {

    final PicDetailPagerAdapter pagerAdapter;

    PicLongClickListener(PicDetailPagerAdapter picdetailpageradapter) {
        pagerAdapter = picdetailpageradapter;
    }

    @Override
    public boolean onLongClick(View view) {
        // The view's tag must be an Integer page index, or this cast throws.
        int i = ((Integer) view.getTag()).intValue();
        if (!pagerAdapter.enabled) {
            if (pagerAdapter.cachedView == null) {
                pagerAdapter.cachedView = new MessageDialog(pagerAdapter.context);
                pagerAdapter.cachedView.setMessage("保存图片");
            }
            pagerAdapter.cachedView.setClickListener(new SavePicClickListener(this, i));
            pagerAdapter.cachedView.show();
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }

}
