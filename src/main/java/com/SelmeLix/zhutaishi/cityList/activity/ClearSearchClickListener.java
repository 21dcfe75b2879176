/*
 * Empties the search field on click. The resulting text change runs SearchTextWatcher, which hides
 * the clear button and resets the search.
 */
package com.SelmeLix.zhutaishi.cityList.activity;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
    final SearchCityActivity activity;

    ClearSearchClickListener(SearchCityActivity searchCityActivity) {
        this.activity = searchCityActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.searchInput.setText("");
    }
}
