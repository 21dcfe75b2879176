/*
 * Jumps the city list to the first city of a touched letter and briefly shows the centre hint.
 */
package com.SelmeLix.zhutaishi.cityList.activity;

import com.SelmeLix.zhutaishi.common.views.LetterChangeListener;

class LetterChangeHandler implements LetterChangeListener {
    final CityListActivity activity;

    LetterChangeHandler(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterChanged(String s) {
        // Letters that have no cities have no entry and are ignored.
        if (this.activity.letterPositions.get(s) != null) {
            int position = ((Integer) this.activity.letterPositions.get(s)).intValue();
            // With one header and B starting at data index 2, this calls setSelection(3).
            // letters[position] holds that same code, and the hide task is removed and then posted
            // again with a 1500 ms delay.
            this.activity.listView.setSelection(this.activity.listView.getHeaderViewsCount() + position);
            this.activity.letterHint.setText(this.activity.letters[position]);
            this.activity.letterHint.setVisibility(0);
            this.activity.handler.remove(this.activity.hideHintTask);
            this.activity.handler.postDelayed(this.activity.hideHintTask, 1500L);
        }
    }
}
