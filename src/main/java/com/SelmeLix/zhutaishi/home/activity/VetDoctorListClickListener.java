/*
 * Finishes the given activity when the view with id backBtn is tapped; clicks from any other view
 * are ignored.
 */
package com.SelmeLix.zhutaishi.home.activity;

import android.view.View;

import com.SelmeLix.zhutaishi.R;

/**
 * Back button of the vet list.
 */
class VetDoctorListClickListener implements View.OnClickListener {

    final VetDoctorListActivity activity;

    VetDoctorListClickListener(VetDoctorListActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backBtn) {
            activity.finish();
        }
    }
}
