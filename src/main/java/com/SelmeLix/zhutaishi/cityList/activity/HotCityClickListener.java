/*
 * Returns a tapped hot city. The grid's StringAdapter supplies the name as a String, which is
 * saved to UserSession and sent back with RESULT_OK under the "city" key before the activity
 * finishes.
 */
package com.SelmeLix.zhutaishi.cityList.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.SelmeLix.zhutaishi.common.utils.UserSession;

class HotCityClickListener implements AdapterView.OnItemClickListener {
    final CityListActivity activity;

    HotCityClickListener(CityListActivity cityListActivity) {
        this.activity = cityListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        String city = adapterView.getAdapter().getItem(i).toString();
        UserSession.getInstance().setSelectedCity(city);
        Intent intent = new Intent();
        intent.putExtra("city", city);
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }
}
