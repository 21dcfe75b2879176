/*
 * Keeps the province, city and district wheels in step. When the province wheel stops, it reloads
 * the cities for that province, selects the first city and then reloads that city's districts.
 * When the city wheel stops, only the districts are reloaded. All data, adapters and wheels are
 * fields of the owning AddressManageListActivity, which this listener reads and overwrites, so
 * they must be set up before any scroll can finish.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.views.wheelview.OnWheelScrollListener;
import com.SelmeLix.zhutaishi.common.views.wheelview.WheelView;
import com.SelmeLix.zhutaishi.common.views.wheelview.adapters.ArrayWheelAdapter;

class AddressWheelChangedListener implements OnWheelScrollListener {
	private final AddressManageListActivity activity;

	AddressWheelChangedListener(AddressManageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		// The wheels are told apart by view id; a wheel with any other id is ignored.
		int id = wheel.getId();
		if (id == R.id.province) {
			int currentItem = activity.provinceWheel.getCurrentItem();
			activity.province = activity.provinceAdapter.getItemText(
					currentItem).toString();
			activity.cities = activity.areaProvider.getCities(activity.province);
			activity.cityAdapter = new ArrayWheelAdapter<Object>(
					activity.context, activity.cities);
			activity.cityWheel.setViewAdapter(activity.cityAdapter);
			// Selecting item 0 before reading the index back means the district list always
			// follows the first city of the new province.
			activity.cityWheel.setCurrentItem(0);
			int selectedCityIndex = activity.cityWheel.getCurrentItem();
			updateDistrictWheel(selectedCityIndex);
		} else if (id == R.id.city) {
			int selectedCityIndex = activity.cityWheel.getCurrentItem();
			updateDistrictWheel(selectedCityIndex);
		}
	}

	/**
	 * The index points into the current cityAdapter, so the caller must replace that adapter
	 * first. This step swaps in the new district data and adapter and selects the first district.
	 */
	private void updateDistrictWheel(int selectedCityIndex) {
		activity.city = activity.cityAdapter.getItemText(selectedCityIndex)
				.toString();
		activity.districts = activity.areaProvider.getDistricts(activity.city);
		activity.districtAdapter = new ArrayWheelAdapter<Object>(
				activity.context, activity.districts);
		activity.districtWheel.setViewAdapter(activity.districtAdapter);
		activity.districtWheel.setCurrentItem(0);
	}
}
