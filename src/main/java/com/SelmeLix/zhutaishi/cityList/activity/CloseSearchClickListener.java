/*
 * Finishes SearchCityActivity without setting a result, so CityListActivity's onActivityResult
 * sees no RESULT_OK and does nothing.
 */
package com.SelmeLix.zhutaishi.cityList.activity;

import android.view.View;

class CloseSearchClickListener implements View.OnClickListener {
    final SearchCityActivity activity;

    CloseSearchClickListener(SearchCityActivity searchCityActivity) {
        this.activity = searchCityActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
