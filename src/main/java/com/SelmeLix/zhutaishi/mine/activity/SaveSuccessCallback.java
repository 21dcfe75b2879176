/*
 * Handles the save-address reply. On code "0" it builds a result Intent from values the activity
 * already holds, adds the id returned in the reply, then returns RESULT_OK and closes the form.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.mine.entity.FamerCompanyAddressEntity;

/**
 * A saved address goes back to the caller (contact, phone, farm, area, id, detail) and the form
 * closes; a refusal shows the server's message.
 */
class SaveSuccessCallback implements ResponseListener {
    final AddressManageActivity activity;

    SaveSuccessCallback(AddressManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object obj) {
        if (obj != null) {
            // A reply of any other type throws ClassCastException here.
            FamerCompanyAddressEntity entity = (FamerCompanyAddressEntity) obj;
            if ("0".equals(entity.getCode())) {
                ToastUtils.show(activity.context, "地址提交成功");
                // The new Intent replaces whatever the activity's intent field held, and that same
                // object is passed to setResult.
                activity.intent = new Intent();
                activity.intent.putExtra("contactUserName", activity.contactUser);
                activity.intent.putExtra("phoneNum", activity.contactMobile);
                activity.intent.putExtra("companyName", activity.farmName);
                activity.intent.putExtra("companyArea", activity.farmArea);
                activity.intent.putExtra("famerCompanyId", entity.getId());
                // TextUtils.isEmpty is true for null or "", so a blank detail leaves the extra out
                // entirely rather than sending an empty string.
                if (!TextUtils.isEmpty(activity.farmAddress)) {
                    activity.intent.putExtra("addressDetail", activity.farmAddress);
                }
                // setResult must come before finish so the result reaches the caller.
                activity.setResult(Activity.RESULT_OK, activity.intent);
                activity.finish();
            } else {
                ToastUtils.show(activity.context, entity.getMsg());
            }
        }
    }
}
