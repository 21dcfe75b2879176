/*
 * Handles every click on the address edit screen of AddressManageListActivity, reading and writing
 * that activity's fields directly. Back and save both first copy the five text inputs into the
 * activity's string fields. Back then either asks before leaving an unsaved new address or
 * finishes. Save checks the copied values in a fixed order before calling saveAddress. The area
 * row opens the activity's area popup, whose cancel and confirm buttons also come here; confirm
 * reads the three wheels, writes the area text and sets the modified flag that the back check
 * later reads.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.text.TextUtils;
import android.view.View;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.common.utils.UrlParamParser;
import com.SelmeLix.zhutaishi.common.views.ConfirmDialog;

class AddressManageClickListener implements View.OnClickListener
{
    /**
     * Owning screen; every piece of state this listener reads or changes lives on it, so the
     * listener keeps none of its own.
     */
    final AddressManageListActivity activity;

    AddressManageClickListener(AddressManageListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.form_back:
                // Inputs are copied before the check so the test sees the current text, not values
                // left from an earlier click.
                activity.contactUserName = activity.contactNameEdit.getText().toString();
                activity.phoneNum = activity.phoneEdit.getText().toString();
                activity.companyName = activity.companyEdit.getText().toString();
                activity.companyArea = activity.areaText.getText().toString();
                activity.farmAddressDetail = activity.addressEdit.getText().toString();
                // Only a new address can trigger the prompt: any non-empty name, phone, company or
                // detail field, or an area confirmed from the wheels, counts as unsaved. The area
                // text itself is not tested, only the modified flag. An existing address finishes
                // directly.
                if (activity.isNewAddress && (!TextUtils.isEmpty(activity.contactUserName) || !TextUtils.isEmpty(activity.phoneNum) || !TextUtils.isEmpty(activity.companyName) || !TextUtils.isEmpty(activity.farmAddressDetail)
                        || activity.modified))
                {
                    // 新地址有未保存的内容时提示
                    if (activity.confirmDialog == null)
                    {
                        activity.confirmDialog = new ConfirmDialog(activity.context, true);
                        activity.confirmDialog.setMessage("亲，信息还未保存，确定现在返回么？");
                        activity.confirmDialog.setPositiveColor("#3a3e3b");
                        activity.confirmDialog.setNegativeColor("#38ad68");
                        activity.confirmDialog.setPositiveClickListener(new DialogDismissListener(this));
                    }
                    activity.confirmDialog.show();
                }
                else
                {
                    activity.finish();
                }
                break;
            case R.id.save_area_info:
                // Same copy as for back, so saveAddress works from exactly the values checked
                // below.
                activity.contactUserName = activity.contactNameEdit.getText().toString();
                activity.phoneNum = activity.phoneEdit.getText().toString();
                activity.companyName = activity.companyEdit.getText().toString();
                activity.companyArea = activity.areaText.getText().toString();
                activity.farmAddressDetail = activity.addressEdit.getText().toString();
                // Checks run top to bottom and stop at the first failure, so each click shows at
                // most one toast; for example, a one-character name with an empty phone gets the
                // name-length toast, not the phone one.
                if (TextUtils.isEmpty(activity.contactUserName))
                {
                    ToastUtils.show(activity.context, "请先输入您的真实姓名！");
                }
                else if (!TextUtils.isEmpty(activity.contactUserName) && activity.contactUserName.length() <= 1)
                {
                    ToastUtils.show(activity.context, "亲，真实姓名最少输入2个字哦！");
                }
                else if (TextUtils.isEmpty(activity.phoneNum))
                {
                    ToastUtils.show(activity.context, "请先输入手机号码！");
                }
                else if (!UrlParamParser.isValidMobile(activity.phoneNum))
                {
                    ToastUtils.show(activity.context, "请输入正确的手机号码！");
                }
                else if (TextUtils.isEmpty(activity.companyName))
                {
                    ToastUtils.show(activity.context, "请先输入猪场名称！");
                }
                else if (!TextUtils.isEmpty(activity.companyName) && activity.companyName.length() <= 1)
                {
                    ToastUtils.show(activity.context, "亲，场名最少输入2个字哦！");
                }
                else if (TextUtils.isEmpty(activity.companyArea))
                {
                    ToastUtils.show(activity.context, "请先选择发货人所在地区！");
                }
                else if (TextUtils.isEmpty(activity.farmAddressDetail))
                {
                    ToastUtils.show(activity.context, "请先输入详细地址！");
                }
                else
                {
                    // Reached only when every field has passed.
                    activity.saveAddress();
                }
                break;
            case R.id.et_company_area:
                activity.showAreaPicker();
                break;
            case R.id.cancel:
                activity.areaPopup.dismiss();
                break;
            // Each wheel's current index is turned into text through its own adapter, and the
            // three parts are joined as province-city-county. Setting modified here is what makes
            // the back prompt appear even when no text box was edited.
            case R.id.confirm:
                activity.modified = true;
                int provinceIndex = activity.provinceWheel.getCurrentItem();
                activity.province = activity.provinceAdapter.getItemText(provinceIndex).toString();
                int cityIndex = activity.cityWheel.getCurrentItem();
                activity.city = activity.cityAdapter.getItemText(cityIndex).toString();
                int districtIndex = activity.districtWheel.getCurrentItem();
                activity.county = activity.districtAdapter.getItemText(districtIndex).toString();
                activity.areaText.setText(activity.province + "-" + activity.city + "-" + activity.county);
                activity.areaPopup.dismiss();
                break;
        }
    }

}
