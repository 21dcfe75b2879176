package com.SelmeLix.zhutaishi.forum;

import android.view.View;

import com.SelmeLix.zhutaishi.R;

/**
 * Forum tab clicks: a channel tab (tagged with its index) turns to its page; the manage button
 * opens the channel manager.
 */
class ForumClickListener implements View.OnClickListener {
    final ForumFragment fragment;

    ForumClickListener(ForumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The manage button is matched by id first; channel tabs carry their index as an Integer
        // tag, and any other view is ignored.
        if (v.getId() == R.id.forum_channel_manage) {
            fragment.openChannelManage();
        } else if (v.getTag() instanceof Integer) {
            fragment.viewPager.setCurrentItem((Integer) v.getTag());
        }
    }
}
