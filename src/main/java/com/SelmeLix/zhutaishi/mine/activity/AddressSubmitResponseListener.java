/*
 * Handles the reply to an address submission. On success it shows a toast and builds a result
 * intent from the contact and company fields held on the activity plus the id returned by the
 * server. It then finishes with RESULT_OK; any other code shows the server message instead.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.mine.entity.FamerCompanyAddressEntity;

class AddressSubmitResponseListener implements ResponseListener {
    final AddressManageListActivity activity;
    AddressSubmitResponseListener(AddressManageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object obj) {
        if(obj != null) {
            final FamerCompanyAddressEntity data = (FamerCompanyAddressEntity) obj;
            final String code = data.getCode();
            // Only code "0" counts as success, and a null reply is ignored entirely.
            if("0".equals(code)) {
                ToastUtils.show(activity.context, "地址提交成功");
                activity. intent = new Intent();
                final String addressId = data.getId();
                activity.intent.putExtra("contactUserName", activity.contactUserName);
                activity.intent.putExtra("phoneNum", activity.phoneNum );
                activity.intent.putExtra("companyName", activity.companyName);
                activity.intent.putExtra("companyArea", activity.companyArea);
                // The caller gets the id assigned by the server under famerCompanyId, not an id
                // that was already held by the activity.
                activity.intent.putExtra("famerCompanyId", addressId);
                // The detail extra is added only when it is non-empty, so the receiving screen
                // must cope with it being absent.
                if(!TextUtils.isEmpty(activity.farmAddressDetail)){
                   activity.intent.putExtra("addressDetail", activity.farmAddressDetail);
                }
                activity.setResult(Activity.RESULT_OK, activity.intent);
                activity.finish();
            }else {
                ToastUtils.show(activity.context,data.getMsg());
            }
        }
    }
}
