/*
 * Copies the clicked entry of farmTypeNames into vaccineView, then dismisses farmTypeDialog if it
 * is showing.
 */
package com.SelmeLix.zhutaishi.home.activity;

import android.view.View;
import android.widget.AdapterView;

class FastQuestionFirstListClickListener implements android.widget.AdapterView.OnItemClickListener {

    final FastQuestionActivity activity;

    FastQuestionFirstListClickListener(FastQuestionActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // The cast requires farmTypeNames to hold strings at the same positions as the dialog's
        // rows.
        String vaccine = (String) activity.farmTypeNames.get(i);
        activity.vaccineView.setText(vaccine);
        // The null and isShowing checks let a click be handled even after the dialog is gone or if
        // it was never created.
        if (activity.farmTypeDialog != null && activity.farmTypeDialog.isShowing()) {
            activity.farmTypeDialog.dismiss();
        }
    }
}
