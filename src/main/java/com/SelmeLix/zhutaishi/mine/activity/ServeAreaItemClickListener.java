/*
 * Item-click handler that acts only on taps in the province list, asking the activity to load the
 * cities of the tapped province.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.view.View;
import android.widget.AdapterView;

import com.SelmeLix.zhutaishi.R;

class ServeAreaItemClickListener implements AdapterView.OnItemClickListener {
    final ServeAreaCheckBoxActivity activity;

    ServeAreaItemClickListener(ServeAreaCheckBoxActivity serveAreaCheckBoxActivity) {
        this.activity = serveAreaCheckBoxActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (adapterView.getId() == R.id.provinceListView) {
            // The row position indexes provinceNames directly, so that array must list provinces
            // in the same order as the list's rows.
            this.activity.loadCities(this.activity.provinceNames[position]);
        }
    }
}
