/*
 * Keeps the three address wheels consistent once a scroll stops. Each settled wheel rebuilds, from
 * areaDataProvider, the adapters of the wheels below it and resets them to their first item. Only
 * the end of a scroll matters; the start callback is empty.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.views.wheelview.OnWheelScrollListener;
import com.SelmeLix.zhutaishi.common.views.wheelview.WheelView;
import com.SelmeLix.zhutaishi.common.views.wheelview.adapters.WheelAdapter;

/**
 * A settled province wheel reloads the cities (first one chosen) and their districts; a settled
 * city wheel reloads the districts.
 */
class AreaScrollListener implements OnWheelScrollListener {
    final AddressManageActivity activity;

    AreaScrollListener(AddressManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // The wheels are told apart by view id. A settled district wheel matches neither branch
        // and changes nothing.
        if (wheel.getId() == R.id.provice) {
            activity.selectedProvince = activity.provinceAdapter.getItemText(activity.provinceWheel.getCurrentItem()).toString();
            activity.cities = activity.areaDataProvider.getCities(activity.selectedProvince);
            activity.cityAdapter = new WheelAdapter<Object>(activity.context, activity.cities);
            activity.cityWheel.setViewAdapter(activity.cityAdapter);
            // The city wheel is set to item 0 before updateDistricts reads its current item.
            // Districts therefore come from the first city of the new province, not from the
            // wheel's old position.
            activity.cityWheel.setCurrentItem(0);
            updateDistricts();
        } else if (wheel.getId() == R.id.city) {
            updateDistricts();
        }
    }

    private void updateDistricts() {
        activity.selectedCity = activity.cityAdapter.getItemText(activity.cityWheel.getCurrentItem()).toString();
        activity.districts = activity.areaDataProvider.getDistricts(activity.selectedCity);
        activity.districtAdapter = new WheelAdapter<Object>(activity.context, activity.districts);
        activity.districtWheel.setViewAdapter(activity.districtAdapter);
        activity.districtWheel.setCurrentItem(0);
    }
}
