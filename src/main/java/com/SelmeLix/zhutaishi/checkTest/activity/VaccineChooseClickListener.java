/*
 * Click handling for ChooseVaccineCompanyAndNameActivity. Back and cancel close the screen without
 * setting a result. Confirm returns the chosen company and vaccine names to the caller.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;

class VaccineChooseClickListener implements View.OnClickListener {
    final ChooseVaccineCompanyAndNameActivity activity;

    VaccineChooseClickListener(ChooseVaccineCompanyAndNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ibtn_back:
            case R.id.btn_cancel_choose:
                activity.finish();
                break;
            case R.id.btn_confirm_choose:
                // The company is checked before the vaccine, so with both empty only the company
                // toast shows. No result is set and the screen stays open until both values are
                // non-empty.
                if (TextUtils.isEmpty(activity.selectedCompany)) {
                    ToastUtils.show(activity.context, "疫苗厂商不能为空");
                } else if (TextUtils.isEmpty(activity.selectedVaccine)) {
                    ToastUtils.show(activity.context, "疫苗名称不能为空");
                } else {
                    intent = new Intent();
                    // The caller reads both names from the returned intent under these keys,
                    // together with RESULT_OK.
                    intent.putExtra("companyNameChoosed", activity.selectedCompany);
                    intent.putExtra("vaccineNameChoosed", activity.selectedVaccine);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
                break;
        }
    }
}
