/*
 * Handles every click of the address form and of its area popup by view id, working only through
 * the activity's shared fields. Save first copies all five fields into the activity, then checks
 * them in a fixed order and stops at the first failure with one toast, so only a fully valid form
 * reaches saveFarmInfo. The popup's confirm reads the current item of each of the three wheels, so
 * the wheels must already hold matching lists.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.text.TextUtils;
import android.view.View;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.common.utils.UrlParamParser;

/**
 * Address form clicks: back asks before leaving, save checks the fields and sends them, the area
 * row opens the wheels, and the wheels' confirm writes "省-市-县" into the area row.
 */
class AddressClickListener implements View.OnClickListener {
    final AddressManageActivity activity;

    AddressClickListener(AddressManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imageButtonLeft) {
            activity.onBackPressed();
        } else if (id == R.id.textviewRightDeleteButton) {
            // The activity fields are overwritten before any check runs, so a rejected form still
            // leaves the typed values in them.
            activity.contactUser = activity.contactNameEdit.getText().toString();
            activity.contactMobile = activity.phoneEdit.getText().toString();
            activity.farmName = activity.companyNameEdit.getText().toString();
            activity.farmArea = activity.areaView.getText().toString();
            activity.farmAddress = activity.addressEdit.getText().toString();
            if (TextUtils.isEmpty(activity.contactUser)) {
                ToastUtils.show(activity.context, "请先输入您的真实姓名！");
            } else if (activity.contactUser.length() <= 1) {
                ToastUtils.show(activity.context, "亲，真实姓名最少输入2个字哦！");
            } else if (TextUtils.isEmpty(activity.contactMobile)) {
                ToastUtils.show(activity.context, "请先输入手机号码！");
            } else if (!UrlParamParser.isValidMobile(activity.contactMobile)) {
                ToastUtils.show(activity.context, "请输入正确的手机号码！");
            } else if (TextUtils.isEmpty(activity.farmName)) {
                ToastUtils.show(activity.context, "请先输入猪场名称！");
            } else if (activity.farmName.length() <= 1) {
                ToastUtils.show(activity.context, "亲，场名最少输入2个字哦！");
            } else if (TextUtils.isEmpty(activity.farmArea)) {
                ToastUtils.show(activity.context, "请先选择发货人所在地区！");
            } else if (TextUtils.isEmpty(activity.farmAddress)) {
                ToastUtils.show(activity.context, "请先输入详细地址！");
            } else {
                activity.saveFarmInfo();
            }
        } else if (id == R.id.textViewArea) {
            activity.showAreaPicker();
        } else if (id == R.id.items_cancel) {
            activity.areaPopup.dismiss();
        } else if (id == R.id.items_ok) {
            // forceConfirm is set before the wheel texts are read. The area row then shows, for
            // province A, city B and district C, the text "A-B-C".
            activity.forceConfirm = true;
            activity.selectedProvince = activity.provinceAdapter.getItemText(activity.provinceWheel.getCurrentItem()).toString();
            activity.selectedCity = activity.cityAdapter.getItemText(activity.cityWheel.getCurrentItem()).toString();
            activity.selectedDistrict = activity.districtAdapter.getItemText(activity.districtWheel.getCurrentItem()).toString();
            activity.areaView.setText(activity.selectedProvince + "-" + activity.selectedCity + "-" + activity.selectedDistrict);
            activity.areaPopup.dismiss();
        }
    }
}
