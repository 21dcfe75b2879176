/*
 * Copies the clicked entry of farmScaleNames into medicineView, then dismisses farmScaleDialog if
 * it is showing.
 */
package com.SelmeLix.zhutaishi.home.activity;

import android.view.View;
import android.widget.AdapterView;

class FastQuestionSecondListClickListener implements android.widget.AdapterView.OnItemClickListener {

    final FastQuestionActivity activity;

    FastQuestionSecondListClickListener(FastQuestionActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // The cast requires farmScaleNames to hold strings at the same positions as the dialog's
        // rows.
        String medicine = (String) activity.farmScaleNames.get(i);
        activity.medicineView.setText(medicine);
        if (activity.farmScaleDialog != null && activity.farmScaleDialog.isShowing()) {
            activity.farmScaleDialog.dismiss();
        }

    }
}
