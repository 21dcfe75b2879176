/*
 * Caches a city row's heading and name views in the row's tag so recycled rows skip the lookups.
 */
package com.SelmeLix.zhutaishi.cityList.activity;

import android.widget.TextView;

class CityListViewHolder {
    TextView letterView;
    TextView nameView;
    final CityListAdapter owner;

    CityListViewHolder(CityListAdapter cityListAdapter) {
        this.owner = cityListAdapter;
    }
}
