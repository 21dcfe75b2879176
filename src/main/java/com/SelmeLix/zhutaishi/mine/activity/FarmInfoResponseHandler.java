/*
 * Fills two text views on CouponSentDetailActivity from a GetFarmInfoByUserIdEntity reply whose
 * code is "0". couponCountView gets the contact person and mobile number. couponAmountView gets
 * the area and farm name. Each view shows whichever parts are non-empty and is hidden when both
 * are empty. A null reply or any other code leaves both views unchanged.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.text.TextUtils;
import android.view.View;

import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.mine.entity.GetFarmInfoByUserIdEntity;

/** Shows the farm's contact and location details from the server. */
class FarmInfoResponseHandler implements ResponseListener {

    final CouponSentDetailActivity activity;

    FarmInfoResponseHandler(CouponSentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object object) {
        if (object == null) return;
        GetFarmInfoByUserIdEntity response = (GetFarmInfoByUserIdEntity) object;
        if (response == null || !"0".equals(response.getCode())) return;

        GetFarmInfoByUserIdEntity.FarmInformationEntity farmInfo = response.getData();
        String farmName = farmInfo.getFarmName();
        String contactUser = farmInfo.getContactUser();
        String userMobile = farmInfo.getUserMobile();
        String userArea = farmInfo.getUserArea();

        // If both parts are present they are joined by two spaces. For example, contact Wang with
        // an empty mobile shows just Wang.
        if (!TextUtils.isEmpty(contactUser) && !TextUtils.isEmpty(userMobile)) {
            activity.couponCountView.setText(contactUser + "  " + userMobile);
        } else if (!TextUtils.isEmpty(contactUser)) {
            activity.couponCountView.setText(contactUser);
        } else if (!TextUtils.isEmpty(userMobile)) {
            activity.couponCountView.setText(userMobile);
        } else {
            // With both parts empty, the view is removed from the layout rather than left blank.
            activity.couponCountView.setVisibility(View.GONE);
        }

        // Here the area comes first and the farm name second, joined by a single space. Either
        // part alone is shown by itself.
        if (!TextUtils.isEmpty(farmName) && !TextUtils.isEmpty(userArea)) {
            activity.couponAmountView.setText(userArea + " " + farmName);
        } else if (!TextUtils.isEmpty(userArea)) {
            activity.couponAmountView.setText(userArea);
        } else if (!TextUtils.isEmpty(farmName)) {
            activity.couponAmountView.setText(farmName);
        } else {
            activity.couponAmountView.setVisibility(View.GONE);
        }
    }
}
