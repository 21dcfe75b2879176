/*
 * Routes clicks on the MineInfoEditerActivity profile screen by view id. Most rows open a picker,
 * a dialog or a child screen. The area picker's confirm button joins the three wheel selections
 * into one address, shows it and saves it through updateUserColumn. The nickname and real-name
 * rows open MineInfoSingleItemEditerActivity with a field key and the current value, under request
 * codes 3 and 4. The shared infoChanged flag, set here and by the item listeners, decides whether
 * going back reports RESULT_OK.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.SelmeLix.zhutaishi.R;

class MineInfoClickListener implements View.OnClickListener {
	private final MineInfoEditerActivity activity;

	MineInfoClickListener(MineInfoEditerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_btn:
			// Without a change, the result stays at the default RESULT_CANCELED.
			if (activity.infoChanged) {
				activity.setResult(Activity.RESULT_OK);
			}
			activity.finish();
			break;
		case R.id.info_editer_avatar_row:
			// Below Android 6.0, storage access is granted at install, so the gallery opens
			// directly; from 6.0 onward, the runtime permission is checked first.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				activity.pickImageFromGallery();
			} else {
				// 检查读写SD卡权限
				activity.checkStoragePermission();
			}
			break;
		case R.id.info_editer_job_row_text:
			activity.showAreaPicker();
			break;
		case R.id.area_picker_cancel:
			activity.areaPopup.dismiss();
			break;
		case R.id.area_picker_confirm:
			activity.infoChanged = true;
			// Each wheel's index is read through its own adapter, so the adapters must match the
			// wheels currently on screen.
			int selectedProvinceIndex = activity.provinceWheel.getCurrentItem();
			activity.selectedProvince = activity.provinceAdapter.getItemText(
					selectedProvinceIndex).toString();
			int selectedCityIndex = activity.cityWheel.getCurrentItem();
			activity.selectedCity = activity.cityAdapter.getItemText(
					selectedCityIndex).toString();
			int selectedDistrictIndex = activity.districtWheel
					.getCurrentItem();
			activity.selectedDistrict = activity.districtAdapter.getItemText(
					selectedDistrictIndex).toString();
			// For example, the selections A, B and C give "A B C". The same string is shown in
			// jobText and sent under user_area.
			String address = activity.selectedProvince + " "
					+ activity.selectedCity + " " + activity.selectedDistrict;
			activity.jobText.setText(address);
			activity.areaPopup.dismiss();
			activity.updateUserColumn("user_area", address);
			break;
		case R.id.info_editer_nickname_row_text:
			String nickname = activity.nicknameText.getText().toString();
			Intent intent = new Intent(activity.context,
					MineInfoSingleItemEditerActivity.class);
			intent.putExtra("title", "修改昵称");
			intent.putExtra("wordsReminder", "(昵称由汉字、字母、数字组成，不能包含特殊符号)");
			intent.putExtra("columnKey", "nick_name");
			intent.putExtra("columnValue", nickname);
			// The result of this screen comes back under request code 3, and the real-name screen
			// uses 4.
			activity.startActivityForResult(intent, 3);
			break;
		case R.id.info_editer_signature_row_text:
			String realName = activity.signatureText.getText().toString();
			intent = new Intent(activity.context, MineInfoSingleItemEditerActivity.class);
			intent.putExtra("title", "修改真实姓名");
			intent.putExtra("wordsReminder", "(显示真实姓名可以让别人更容易找到你哦)");
			intent.putExtra("columnKey", "real_name");
			intent.putExtra("columnValue", realName);
			intent.putExtra("isNameHide", activity.pendingRequestCode);
			activity.startActivityForResult(intent, 4);
			break;
		case R.id.info_editer_gender_row_text:
			activity.showGenderDialog();
			break;
		case R.id.info_editer_area_row_text:
			activity.showJobDialog();
			break;
		case R.id.info_editer_phone_row_text:
			intent = new Intent(activity.context, AuthenticationListActivity.class);
			activity.startActivity(intent);
			break;
		}
	}
}
