/*
 * Fills FastQuestionActivity's vaccineView with the farm type and medicineView with the farm scale
 * from a farm-info reply with code "0". Each view is set only when its value is non-empty, so
 * existing text is kept otherwise. On submit, the click listener reads these views back as
 * farmType and farmScale.
 */
package com.SelmeLix.zhutaishi.home.activity;

import android.text.TextUtils;

import com.SelmeLix.zhutaishi.checkTest.entity.FarmInformationEntity;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.mine.entity.GetFarmInfoEntity;

class FarmInfoCallback implements ResponseListener {
    final FastQuestionActivity activity;

    FarmInfoCallback(FastQuestionActivity fastquestionactivity) {
        super();
        activity = fastquestionactivity;
    }

    public void onResponse(Object object) {
        if(object != null) {
            GetFarmInfoEntity t = (GetFarmInfoEntity) object;
            if (t != null && "0".equals(t.getCode())) {
                FarmInformationEntity mInfo = t.getData();
                String vaccinType = mInfo.getFarmType();
                String medicineType = mInfo.getFarmScale();
                if (!TextUtils.isEmpty(vaccinType))
                    activity.vaccineView.setText(vaccinType);
                if (!TextUtils.isEmpty(medicineType))
                    activity.medicineView.setText(medicineType);
            }
        }
    }
}
