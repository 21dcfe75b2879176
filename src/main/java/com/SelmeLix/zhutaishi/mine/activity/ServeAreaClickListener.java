/*
 * Click handler for the service-area picker: the left title-bar button and the back button close
 * the screen without a result, and the button with the fixed numeric id returns the selected
 * cities.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.content.Intent;
import android.view.View;

import com.SelmeLix.zhutaishi.R;

class ServeAreaClickListener implements View.OnClickListener {
    final ServeAreaCheckBoxActivity activity;

    ServeAreaClickListener(ServeAreaCheckBoxActivity serveAreaCheckBoxActivity) {
        this.activity = serveAreaCheckBoxActivity;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.titlebarLeft || id == R.id.backButton) {
            this.activity.finish();
        } else if (id == 2131558818) {
            Intent intent = new Intent();
            intent.putExtra("checkedCityList", this.activity.selectedCities);
            // The list goes back in the checkedCityList extra with result code -1 (RESULT_OK), and
            // the screen then closes.
            this.activity.setResult(-1, intent);
            this.activity.finish();
        }
    }
}
