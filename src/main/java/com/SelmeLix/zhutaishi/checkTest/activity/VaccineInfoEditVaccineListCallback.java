/*
 * Response listener that stores the vaccine list from a GetVaccineListEntity in
 * VaccineInfoEditActivity.vaccineList, which is later passed on when the company chooser is
 * opened.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import com.SelmeLix.zhutaishi.checkTest.entity.GetVaccineListEntity;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;

 class VaccineInfoEditVaccineListCallback implements ResponseListener {

        final VaccineInfoEditActivity activity;
        VaccineInfoEditVaccineListCallback(VaccineInfoEditActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onResponse(Object response) {
            if (response == null) return;
            GetVaccineListEntity vaccineListEntity = (GetVaccineListEntity) response;
            // Only code "0" replaces the list; a null response or any other code keeps the earlier
            // one.
            if ("0".equals(vaccineListEntity.getCode())) {
                activity.vaccineList = vaccineListEntity.getData();
            }
        }
    }
