package com.SelmeLix.zhutaishi.home.activity;

import android.text.TextUtils;

import com.SelmeLix.zhutaishi.home.adapter.SelectionListener;

import java.util.ArrayList;

/**
 * Keeps the checked vaccines as one comma-joined value, e.g. "猪瘟,蓝耳", or "未使用" alone.
 */
class FastQuestionVaccineItemListener implements SelectionListener {

    final FastQuestionVaccineDrugActivity activity;

    FastQuestionVaccineItemListener(FastQuestionVaccineDrugActivity a) {
        activity = a;
    }

    @Override
    public void onSelectionChanged(ArrayList<String> selectedNames) {
        // Replaced whole on every change, in the order of selectedNames. An empty selection leaves
        // an empty value.
        activity.selectedValue = TextUtils.join(",", selectedNames);
    }
}
