/*
 * Returns a tapped search result to CityListActivity with RESULT_OK and a "city" extra. That
 * activity's onActivityResult then stores the name in UserSession.
 */
package com.SelmeLix.zhutaishi.cityList.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.SelmeLix.zhutaishi.cityList.model.CityData;
import com.SelmeLix.zhutaishi.cityList.loader.CityListController;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchCityActivity activity;

    SearchItemClickListener(SearchCityActivity searchCityActivity) {
        this.activity = searchCityActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Indexes the controller's static searchResults directly, so it relies on that list
        // matching the rows on screen.
        CityData city = (CityData) CityListController.searchResults.get(i);
        Intent intent = new Intent();
        intent.putExtra("city", city.getName());
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }
}
