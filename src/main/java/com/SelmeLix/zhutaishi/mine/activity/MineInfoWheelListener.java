/*
 * Cascades the province, city and district wheels of an area picker: when a wheel stops scrolling,
 * the levels below it are rebuilt from the activity's area data source and reset to their first
 * entry. The selected names, name arrays and adapters are activity fields that this listener
 * overwrites, so the activity reads the current choice from them.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.views.wheelview.WheelScrollListener;
import com.SelmeLix.zhutaishi.common.views.wheelview.WheelView;
import com.SelmeLix.zhutaishi.common.views.wheelview.adapters.ArrayWheelAdapter;

class MineInfoWheelListener implements WheelScrollListener {
    final MineInfoEditerActivity activity;

    MineInfoWheelListener(MineInfoEditerActivity mineInfoEditerActivity) {
        this.activity = mineInfoEditerActivity;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        int wheelID = wheel.getId();
        // Province change: look up that province's cities, give the city wheel a new adapter,
        // select its first city, then rebuild districts from that city.
        if (wheelID == R.id.area_picker_province_wheel) {
            int currentSelected = this.activity.provinceWheel.getCurrentItem();
            this.activity.selectedProvince = this.activity.provinceAdapter.getItemText(currentSelected).toString();
            this.activity.cityNames = this.activity.areaDataSource.getCities(this.activity.selectedProvince);
            this.activity.cityAdapter = new ArrayWheelAdapter<>(this.activity.context, this.activity.cityNames);
            this.activity.cityWheel.setViewAdapter(this.activity.cityAdapter);
            this.activity.cityWheel.setCurrentItem(0);
            // The city wheel was just set to 0, so districts come from the first city of the new
            // province.
            updateDistricts(this.activity.cityWheel.getCurrentItem());
        } else if (wheelID == R.id.area_picker_city_wheel) {
            // A city change rebuilds only the districts; a stop on the district wheel matches
            // neither branch and changes nothing.
            updateDistricts(this.activity.cityWheel.getCurrentItem());
        }
    }

    /**
     * Reads the city name from cityAdapter, so that adapter must already match the city wheel's
     * contents; the district wheel is then reset to index 0.
     */
    private void updateDistricts(int currentSelected) {
        this.activity.selectedCity = this.activity.cityAdapter.getItemText(currentSelected).toString();
        this.activity.districtNames = this.activity.areaDataSource.getDistricts(this.activity.selectedCity);
        this.activity.districtAdapter = new ArrayWheelAdapter<>(this.activity.context, this.activity.districtNames);
        this.activity.districtWheel.setViewAdapter(this.activity.districtAdapter);
        this.activity.districtWheel.setCurrentItem(0);
    }
}
