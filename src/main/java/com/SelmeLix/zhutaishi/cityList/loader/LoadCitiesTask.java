/*
 * Runs the controller's loadContentFromFile on its cities list off the UI thread, then passes the
 * resulting list to the controller's onPostExecute on the UI thread and resets the controller's
 * loading state.
 */
package com.SelmeLix.zhutaishi.cityList.loader;

import android.os.AsyncTask;

import java.util.List;

import com.SelmeLix.zhutaishi.cityList.model.CityData;

/**
 * Loads the city list in the background and hands the result back to the controller.
 */
class LoadCitiesTask extends AsyncTask {

    final CityListController owner;

    LoadCitiesTask(CityListController controller) {
        owner = controller;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return loadCities(objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        deliverCities((List<CityData>) o);
    }

    protected List<CityData> loadCities(Object... params) {
        // The task's execute arguments are ignored; input comes only from the controller.
        return owner.loadContentFromFile(owner.cities);
    }

    protected void deliverCities(List<CityData> cities) {
        owner.onPostExecute(cities);
        super.onPostExecute(cities);
        // The loading flag and context are cleared only after the controller has received the
        // result.
        owner.loading = false;
        owner.context = null;
    }
}
