package com.SelmeLix.zhutaishi.checkTest.activity;

import com.SelmeLix.zhutaishi.checkTest.adapter.VaccineCompanyAdapter;
import com.SelmeLix.zhutaishi.checkTest.entity.GetVaccineListEntity;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;

/**
 * Keeps the vaccine list from the server on the activity, for the selection screen to read.
 */
class ChooseVaccineListCallback implements ResponseListener {
    final ChooseVaccineCompanyAndNameActivity activity;

    ChooseVaccineListCallback(ChooseVaccineCompanyAndNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        if (response == null) return;
        GetVaccineListEntity vaccineListEntity = (GetVaccineListEntity) response;
        // Only a code of "0" replaces companyVaccines, and the company list with an adapter over
        // it; any other code or a null response leaves the previous list in place.
        if ("0".equals(vaccineListEntity.getCode())) {
            activity.companyVaccines = vaccineListEntity.getData();
            activity.companyListView.setAdapter(new VaccineCompanyAdapter(activity.context, activity.companyVaccines));
        }
    }
}
