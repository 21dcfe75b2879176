/*
 * Opens SearchCityActivity when the search box is touched, after resetting CityListController.
 */
package com.SelmeLix.zhutaishi.cityList.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.SelmeLix.zhutaishi.cityList.loader.CityListController;

class SearchOpenTouchListener implements View.OnTouchListener {
    final CityListActivity activity;

    SearchOpenTouchListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        CityListController.getInstance().reset();
        Intent intent = new Intent(this.activity, SearchCityActivity.class);
        // Request code 2. CityListActivity's onActivityResult acts on the result code only.
        this.activity.startActivityForResult(intent, 2);
        this.activity.overridePendingTransition(0, 0);
        // Returning false leaves the touch event to the view's own handling.
        return false;
    }
}
