/*
 * Returns the tapped city from the main list by saving its label in UserSession and finishing with
 * RESULT_OK and a "city" extra.
 */
package com.SelmeLix.zhutaishi.cityList.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.SelmeLix.zhutaishi.cityList.model.CityRecord;
import com.SelmeLix.zhutaishi.common.utils.UserSession;

class CityListItemClickListener implements AdapterView.OnItemClickListener {
    final CityListActivity activity;

    CityListItemClickListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        CityRecord city = (CityRecord) this.activity.listView.getAdapter().getItem(i);
        // The ListView's adapter wraps the headers, so a tap on a header added without a data
        // object yields null here and is ignored. City positions arrive already offset past the
        // headers.
        if (city != null) {
            UserSession.getInstance().setSelectedCity(city.getLabel());
            Intent intent = new Intent();
            intent.putExtra("city", city.getLabel());
            this.activity.setResult(-1, intent);
            this.activity.finish();
        }
    }
}
