/*
 * Click handler for VaccineInfoEditActivity. Back finishes the screen. The company row opens
 * ChooseVaccineCompanyAndNameActivity with request code 3, passing vaccineList and illName. The
 * edit button validates the entry and returns the displayed company and vaccine text and the batch
 * number as RESULT_OK. Each new intent is stored in the activity's intent field before it is used.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;

 class VaccineInfoEditClickListener implements View.OnClickListener{

        final VaccineInfoEditActivity activity;
        VaccineInfoEditClickListener(VaccineInfoEditActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.actionBar_back) {
                activity.finish();
            } else if (id == R.id.llt_companyOfVaccine) {
                // 选择疫苗厂商及名称
                activity.intent = new Intent(activity.context, ChooseVaccineCompanyAndNameActivity.class);
                // vaccineList is the field that VaccineInfoEditVaccineListCallback fills on a code
                // "0" response.
                activity.intent.putExtra("listVaccineCompanyInfo", activity.vaccineList);
                activity.intent.putExtra("illName", activity.illName);
                activity.startActivityForResult(activity.intent, 3);
            } else if (id == R.id.btn_editVaccineInfo) {
                activity.companyVaccineName = activity.companyVaccineText.getText().toString();
                activity.batch = activity.batchEdit.getText().toString();
                // Validation checks companyNameChoosed and vaccineNameChoosed, not the text just
                // read, and the company is checked first. The batch is not checked, so it may be
                // empty.
                if (TextUtils.isEmpty(activity.companyNameChoosed)) {
                    ToastUtils.show(activity.context, "疫苗厂商不能为空");
                } else if (TextUtils.isEmpty(activity.vaccineNameChoosed)) {
                    ToastUtils.show(activity.context, "疫苗名称不能为空");
                } else {
                    activity.intent = new Intent();
                    activity.intent.putExtra("companyNameAndType", activity.companyVaccineName);
                    activity.intent.putExtra("batch", activity.batch);
                    activity.setResult(Activity.RESULT_OK, activity.intent);
                    activity.finish();
                }
            }
        }
    }
