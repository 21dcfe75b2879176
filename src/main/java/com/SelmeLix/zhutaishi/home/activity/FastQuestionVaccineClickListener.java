/*
 * Handles back and save on FastQuestionVaccineDrugActivity. Save combines the typed vaccine text
 * with the activity's selectedValue, returns the result together with the drug text, and finishes.
 * Back just finishes.
 */
package com.SelmeLix.zhutaishi.home.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.SelmeLix.zhutaishi.R;

class FastQuestionVaccineClickListener implements View.OnClickListener {

    final FastQuestionVaccineDrugActivity activity;

    FastQuestionVaccineClickListener(FastQuestionVaccineDrugActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_title_back) {
            activity.finish();
        } else if (id == 2131558803) {
            String editStr = activity.etFirstInput.getText().toString();
            String medicineStr = activity.etSecondInput.getText().toString();
            Intent saveIntent = new Intent();
            // When both values are set, they are joined as "selected,typed", unless selectedValue
            // equals one fixed string, in which case only the typed text is kept. When only one is
            // set, that one is used; when neither is set, the result is "". For example, selected
            // "A" and typed "B" give "A,B".
            if (!TextUtils.isEmpty(editStr) && !TextUtils.isEmpty(activity.selectedValue)) {
                if (activity.selectedValue.equals("\u672a\u4f7f\u7528")) {
                    saveIntent.putExtra("vaccineChoosedStr", editStr);
                } else {
                    saveIntent.putExtra("vaccineChoosedStr", (new StringBuilder()).append(activity.selectedValue).append(",").append(editStr).toString());
                }
            } else if (!TextUtils.isEmpty(editStr)) {
                saveIntent.putExtra("vaccineChoosedStr", editStr);
            } else if (!TextUtils.isEmpty(activity.selectedValue)) {
                saveIntent.putExtra("vaccineChoosedStr", activity.selectedValue);
            } else {
                saveIntent.putExtra("vaccineChoosedStr", "");
            }
            saveIntent.putExtra("drugUseStr", medicineStr);
            // RESULT_OK (-1) is set only when at least one of the three values is non-empty.
            // Otherwise finish() runs without setting a result here.
            if (!TextUtils.isEmpty(activity.selectedValue) || !TextUtils.isEmpty(medicineStr) || !TextUtils.isEmpty(editStr)) {
                activity.setResult(-1, saveIntent);
            }
            activity.finish();
        }
    }
}
