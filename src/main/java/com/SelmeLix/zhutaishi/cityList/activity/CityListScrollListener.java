/*
 * Keeps the floating scroll letter and the side letter bar in step with the city at the top of the
 * list.
 */
package com.SelmeLix.zhutaishi.cityList.activity;

import android.widget.AbsListView;

import com.SelmeLix.zhutaishi.cityList.model.CityRecord;

class CityListScrollListener implements AbsListView.OnScrollListener {
    final CityListActivity activity;

    CityListScrollListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        String letter;
        // Subtracts the header rows to get a data index, so with two headers a firstVisibleItem of
        // 5 reads cities[3]. A negative result means a header is on top, so the letter is hidden,
        // the bar selection is cleared with -1 and currentLetter is reset to "#".
        if (firstVisibleItem - this.activity.listView.getHeaderViewsCount() >= 0) {
            letter = ((CityRecord) this.activity.cities.get(firstVisibleItem - this.activity.listView.getHeaderViewsCount())).getCode();
            // Updates only when the code changes, so scrolling within one group does no work.
            if (!this.activity.currentLetter.equals(letter)) {
                this.activity.scrollLetter.setText(letter);
                this.activity.scrollLetter.setVisibility(0);
                this.activity.letterListView.setSelectedLetter(letter);
                this.activity.currentLetter = letter;
                return;
            }
            return;
        }
        this.activity.scrollLetter.setVisibility(8);
        this.activity.letterListView.setSelectedIndex(-1);
        this.activity.currentLetter = "#";
    }
}
