/*
 * Handles the two plain clicks on the city list screen. The back button finishes with no result,
 * the current-location row returns its displayed city, and other view ids are ignored.
 */
package com.SelmeLix.zhutaishi.cityList.activity;

import android.content.Intent;
import android.view.View;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.UserSession;

class CityListClickListener implements View.OnClickListener {
    final CityListActivity activity;

    CityListClickListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_city_list_top_back_btn /*2131558539*/:
                this.activity.finish();
                return;
            case R.id.current_location_row /*2131559342*/:
                // Reads the text that initViews set from UserSession's location, and returns it in
                // the same shape as the other selection paths.
                String city = this.activity.currentCityText.getText().toString();
                UserSession.getInstance().setSelectedCity(city);
                Intent intent = new Intent();
                intent.putExtra("city", city);
                this.activity.setResult(-1, intent);
                this.activity.finish();
                return;
            default:
                return;
        }
    }
}
