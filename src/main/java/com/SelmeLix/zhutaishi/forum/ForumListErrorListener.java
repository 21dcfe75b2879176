package com.SelmeLix.zhutaishi.forum;

import com.SelmeLix.zhutaishi.common.net.ErrorListener;

/**
 * A failed load-more gives its page back, so the next pull asks for it again.
 */
class ForumListErrorListener implements ErrorListener {
    final ForumListFragment fragment;

    ForumListErrorListener(ForumListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void error(String result) {
        // Page 1 is never given back, so pageNo stays at least 1.
        if (fragment.pageNo > 1) {
            fragment.pageNo--;
        }
    }
}
