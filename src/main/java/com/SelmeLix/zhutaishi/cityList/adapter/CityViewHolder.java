/*
 * Caches a search row's name view so CityAdapter's recycled rows skip findViewById.
 */
package com.SelmeLix.zhutaishi.cityList.adapter;

import android.widget.TextView;

class CityViewHolder {
    TextView nameView;
    final CityAdapter owner;

    CityViewHolder(CityAdapter cityAdapter) {
        this.owner = cityAdapter;
    }
}
