/*
 * Item click on the specialty list. The entry at the clicked position in specialties replaces
 * typeText's text, and then the specialty dialog is closed if it is showing.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.view.View;
import android.widget.AdapterView;

class ServiceAreaItemClickListener implements AdapterView.OnItemClickListener {
    final AuthenticationDoctorActivity activity;
    ServiceAreaItemClickListener(AuthenticationDoctorActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.typeText.setText(activity.specialties.get(position));
        if (activity.specialtyDialog != null && activity.specialtyDialog.isShowing()) {
            activity.specialtyDialog.dismiss();
        }
    }
}
