/*
 * Selection callback for the service-area picker: each change replaces the activity's
 * selectedCities with the list passed in and ignores the index, so the activity holds the list
 * from the most recent call.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.mine.adapter.SelectionListener;
import com.SelmeLix.zhutaishi.mine.entity.ServeAreaChooseCityEntity;

import java.util.ArrayList;

class ServeAreaCitiesCallback implements SelectionListener {
    final ServeAreaCheckBoxActivity activity;

    ServeAreaCitiesCallback(ServeAreaCheckBoxActivity serveAreaCheckBoxActivity) {
        this.activity = serveAreaCheckBoxActivity;
    }

    @Override
    public void onSelectionChanged(int city_idx, ArrayList<ServeAreaChooseCityEntity> list) {
        this.activity.selectedCities = list;
    }
}
