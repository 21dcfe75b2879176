/*
 * Removes the photo URL at the reported index from photoUrls when the adapter calls back.
 */
package com.SelmeLix.zhutaishi.home.activity;

import com.SelmeLix.zhutaishi.home.adapter.ChatItemListener;

class FastQuestionRemoveListener implements ChatItemListener {

    final FastQuestionActivity activity;

    FastQuestionRemoveListener(FastQuestionActivity a) {
        activity = a;
    }

    @Override
    public void onItemSelected(int i) {
        // List.remove(int) shifts every later entry down one place, so indices held elsewhere move
        // with it.
        activity.photoUrls.remove(i);
    }
}
