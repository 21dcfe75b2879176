/*
 * When an item at a given position is selected, removes the entry at that position from the
 * publishing activity's uploadedPaths.
 */
package com.SelmeLix.zhutaishi.forum.activity;

import com.SelmeLix.zhutaishi.home.adapter.ChatItemListener;

class ImageRemoveListener implements ChatItemListener {

    final ForumPublishActivity activity;
    
    ImageRemoveListener(ForumPublishActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemSelected(int position) {
        activity.uploadedPaths.remove(position);
        
    }

}
