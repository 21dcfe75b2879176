/*
 * Takes a GetFarmInfoEntity reply with code "0" and copies its farm name and contact user into the
 * activity's two matching fields. Each field is filled only while it is still empty, so text the
 * user already typed is never overwritten. Null replies and other codes change nothing.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.text.TextUtils;

import com.SelmeLix.zhutaishi.checkTest.entity.FarmInformationEntity;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.mine.entity.GetFarmInfoEntity;

/** Prefill farm name + contact when blank. */
class FarmInfoFillHandler implements ResponseListener {

    final CouponToSendActivity activity;

    FarmInfoFillHandler(CouponToSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object object) {
        if (object == null) return;
        GetFarmInfoEntity response = (GetFarmInfoEntity) object;
        if (response == null || !"0".equals(response.getCode())) return;

        FarmInformationEntity farmInfo = response.getData();
        String farmName = farmInfo.getFarmName();
        String userName = farmInfo.getContactUser();
        // Each field is checked on its own. With a typed farm name and an empty contact, only the
        // contact is filled.
        if (TextUtils.isEmpty(activity.farmNameEdit.getText().toString())) {
            activity.farmNameEdit.setText(farmName);
        }
        if (TextUtils.isEmpty(activity.contactUserEdit.getText().toString())) {
            activity.contactUserEdit.setText(userName);
        }
    }
}
