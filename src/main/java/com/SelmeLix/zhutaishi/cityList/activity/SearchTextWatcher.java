/*
 * Runs a city search after each edit in SearchCityActivity's input and shows either the results or
 * an empty-result adapter.
 */
package com.SelmeLix.zhutaishi.cityList.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.SelmeLix.zhutaishi.cityList.adapter.CityAdapter;
import com.SelmeLix.zhutaishi.cityList.adapter.EmptyResultAdapter;
import com.SelmeLix.zhutaishi.cityList.loader.CityListController;

class SearchTextWatcher implements TextWatcher {
    final SearchCityActivity activity;
    final CityAdapter cityAdapter;

    SearchTextWatcher(SearchCityActivity searchCityActivity, CityAdapter cityAdapter) {
        this.activity = searchCityActivity;
        this.cityAdapter = cityAdapter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The input is trimmed first, so typing only spaces counts as empty. In that case the
        // clear button goes INVISIBLE (4) and search receives null.
        String input = s.toString().trim();
        if (TextUtils.isEmpty(input)) {
            this.activity.clearButton.setVisibility(4);
            CityListController.getInstance().search(null);
        } else {
            this.activity.clearButton.setVisibility(0);
            CityListController.getInstance().search(input);
        }
        // An empty result list swaps in EmptyResultAdapter. Otherwise the CityAdapter is attached
        // again, since an earlier empty result may have replaced it, and is given the current
        // searchResults.
        if (CityListController.searchResults.size() == 0) {
            this.activity.resultList.setAdapter(new EmptyResultAdapter(this.activity));
            return;
        }
        this.activity.resultList.setAdapter(this.cityAdapter);
        this.cityAdapter.setCities(CityListController.searchResults);
    }
}
