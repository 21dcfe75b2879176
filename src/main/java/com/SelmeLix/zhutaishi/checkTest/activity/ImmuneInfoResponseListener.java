/*
 * Takes the disease and immunisation info response and stores a non-empty data list in
 * activity.immuneIllList, with each entry's id overwritten by an empty string. It then calls
 * activity.restoreRadioChecks on every outcome, including a null response or a code other than
 * "0".
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import com.SelmeLix.zhutaishi.checkTest.entity.GetImmuneInfoEntity;
import com.SelmeLix.zhutaishi.checkTest.entity.ImmuneIllEntity;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;

import java.util.ArrayList;

/**
 * 类名: ImmuneInfoResponseListener<br>
 * 包名: com.SelmeLix.zhutaishi.checkTest.activity<br>
 * 描述: 获取病种以及已经免疫的信息的响应<br>
 */
class ImmuneInfoResponseListener implements ResponseListener {
    final ImmuneProcedureActivity activity;

    ImmuneInfoResponseListener(ImmuneProcedureActivity immuneProcedureActivity) {
        activity = immuneProcedureActivity;
    }

    @Override
    public void onResponse(Object obj) {
        GetImmuneInfoEntity immuneInfo = (GetImmuneInfoEntity) obj;
        if (immuneInfo != null) {
            if ("0".equals(immuneInfo.getCode())) {
                ArrayList<ImmuneIllEntity> immuneIllEntities = immuneInfo.getData();
                // A null or empty list keeps the previous activity.immuneIllList, so fragments
                // built later by ImmuneProcedureCheckedListener still receive that older list.
                if (immuneIllEntities != null && immuneIllEntities.size() > 0) {
                    activity.immuneIllList = immuneIllEntities;
                    int size = activity.immuneIllList.size();
                    // The size is read once after the assignment, and each entry of the list the
                    // response returned is changed in place.
                    for (int i = 0; i < size; i++) {
                        activity.immuneIllList.get(i).setId("");
                    }
                }
                activity.restoreRadioChecks();
            } else {
                activity.restoreRadioChecks();
            }
        } else {
            activity.restoreRadioChecks();
        }
    }
}
