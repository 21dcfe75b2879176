/*
 * Writes the pig type name at the clicked position into stageView, then closes pigTypeDialog if it
 * is still showing.
 */
package com.SelmeLix.zhutaishi.home.activity;

import android.view.View;
import android.widget.AdapterView;

class FastQuestionDrugItemClickListener implements AdapterView.OnItemClickListener {

    final FastQuestionActivity activity;

    FastQuestionDrugItemClickListener(FastQuestionActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // Position i indexes pigTypeNames directly, so that list must be in the same order as the
        // dialog's adapter.
        activity.stageView.setText((CharSequence) activity.pigTypeNames.get(i));
        if (activity.pigTypeDialog != null && activity.pigTypeDialog.isShowing()) {
            activity.pigTypeDialog.dismiss();
        }
    }
}
