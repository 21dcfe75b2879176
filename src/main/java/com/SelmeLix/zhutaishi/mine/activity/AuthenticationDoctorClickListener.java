/*
 * Routes clicks on the doctor authentication screen by view id. The ids cover back, the specialty
 * picker and its OK button, the service-area picker, four certificate slots for picking or
 * clearing images, the submit text, and the two dialog buttons. Certificate state lives in the
 * activity's certUrls map, keyed "1" to "4". pendingIndex tells the later upload which slot to
 * fill. Submitting copies the form into activity fields and validates them in a fixed order. It
 * then either asks for confirmation when prior data exists or sends once, guarded by enabled.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.common.utils.UrlParamParser;
import com.SelmeLix.zhutaishi.common.views.ConfirmDialog;

class AuthenticationDoctorClickListener implements View.OnClickListener {
    final AuthenticationDoctorActivity activity;
    AuthenticationDoctorClickListener(AuthenticationDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final int vId = v.getId();
        if (vId == R.id.backButton) { //返回当前页面
            activity.finish();
        } else if (vId == R.id.multi_select_ok) { //服务专长确定
            if (activity.specialtyDialog != null && activity.specialtyDialog.isShowing()) {
                activity.specialtyDialog.dismiss();
            }
            activity.selectedItems.addAll(activity.specialtyDialog.getSelectedItems());
            // Items are joined with commas and no trailing separator: [A, B, C] gives "A,B,C", and
            // an empty list gives an empty string.
            final int size = activity.selectedItems.size();
            StringBuffer stringBuilder = new StringBuffer();
            for (int i = 0; i < size; i++) {
                if(i == size - 1) {
                    stringBuilder.append(activity.selectedItems.get(i));
                }else {
                    stringBuilder.append(activity.selectedItems.get(i)).append(",");
                }
            }
            activity.typeText.setText(stringBuilder.toString());
        } else if (vId == R.id.serviceGoodsText) { //选择擅长服务
            activity.showSpecialtyDialog();
        } else if (vId == R.id.serviceAreaText) {  //选择服务区域
            final Intent intent = new Intent(activity.context, ServeAreaCheckBoxActivity.class); //multiple选择
            // Request code 3 marks the service-area result when it comes back to the activity.
            activity.startActivityForResult(intent, 3);
        } else if (vId == R.id.picImage1) {  //照片上传1
            // pendingIndex picks the slot that the upload result will fill. Slot 1 goes straight
            // to the gallery with no version or permission check, unlike slots 2–4.
            activity.pendingIndex = 1;
            activity.pickImageFromGallery();
        } else if (vId == R.id.picImage2) {  //照片上传2
            activity.pendingIndex = 2;
            // On API 23 (Android 6.0) and above, checkStoragePermission runs instead of opening
            // the gallery directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //检查权限,_可否拍照获取权限
                activity.checkStoragePermission();
            } else {
                activity.pickImageFromGallery();
            }
        } else if (vId == R.id.picImage3) {  //照片上传3
            activity.pendingIndex = 3;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //检查权限,_可否拍照获取权限
                activity.checkStoragePermission();
            } else {
                activity.pickImageFromGallery();
            }
        } else if (vId == R.id.picImage4) {  //照片上传4
            activity.pendingIndex = 4;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //检查权限,_可否拍照获取权限
                activity.checkStoragePermission();
            } else {
                activity.pickImageFromGallery();
            }
        } else if (vId == R.id.picDelete1) { //图片缩略图，点击删除
            // Clearing a slot restores its add placeholder, hides the status label and drops the
            // slot's key from certUrls, so the submit check no longer counts it. Slot 1 uses a
            // different placeholder from slots 2–4.
            activity. picView1.setImageBitmap(BitmapFactory.decodeResource(activity. context.getResources(), R.drawable.icon_add));
            activity. picLabel1.setVisibility(View.GONE);
            activity. certUrls.remove("1");
        } else if (vId == R.id.picDelete2) {
            activity. picView2.setImageBitmap(BitmapFactory.decodeResource(activity. context.getResources(), R.drawable.icon_add2));
            activity. picLabel2.setVisibility(View.GONE);
            activity. certUrls.remove("2");
        } else if (vId == R.id.picDelete3) {
            activity. picView3.setImageBitmap(BitmapFactory.decodeResource(activity.  context.getResources(), R.drawable.icon_add2));
            activity. picLabel3.setVisibility(View.GONE);
            activity. certUrls.remove("3");
        } else if (vId == R.id.picDelete4) {
            activity. picView4.setImageBitmap(BitmapFactory.decodeResource(activity. context.getResources(), R.drawable.icon_add2));
            activity. picLabel4.setVisibility(View.GONE);
            activity. certUrls.remove("4");
        } else if (vId == R.id.hasCertifyText) { //提交定弹出对话框，提交
            //文本输入框赋值给实例变量
            activity. userEducation = activity. educationEdit.getText().toString();  //学历
            activity. serviceArea = activity. serviceAreaText.getText().toString(); //服务区
            activity. serviceGood = activity. typeText.getText().toString();
            activity. companyName = activity. companyEdit.getText().toString();
            activity. contactMobile = activity. contactEdit.getText().toString();
            activity. personalProfile = activity. profileEdit.getText().toString();
            // Only the first failing check is shown, in this order: education, area, specialty,
            // mobile present, mobile valid, profile, and at least one certificate. The company
            // name is copied but not checked, so it may be empty.
            if (TextUtils.isEmpty(activity.  userEducation)) {
                ToastUtils.show(activity. context, "请先填写学历状况");
            } else if (TextUtils.isEmpty(activity. serviceArea)) {
                ToastUtils.show(activity. context, "请先选择服务区域");
            } else if (TextUtils.isEmpty(activity. serviceGood)) {
                ToastUtils.show(activity. context, "请先选择擅长服务");
            } else if (TextUtils.isEmpty(activity.  contactMobile)) {
                ToastUtils.show(activity. context, "请先填写联系方式");
            }else if(!UrlParamParser.isValidMobile(activity.  contactMobile)){
                ToastUtils.show(activity. context, "填写联系方式不正确");
            } else if (TextUtils.isEmpty(activity.  personalProfile)) {
                ToastUtils.show(activity. context, "请先填写个人简介");
            } else if (activity.  certUrls.size() <= 0) {
                ToastUtils.show(activity. context, "请至少上传一张证件照，以提高审核成功率");
            } else if (activity.  tempFlag) {
                // With prior data the send waits for a re-review dialog. Its positive and negative
                // button ids are handled by the branches below when those clicks reach this
                // listener.
                activity. loadingDialog = new ConfirmDialog(activity. context, false);
                activity. loadingDialog.setMessage("修改后需要重新审核");
                activity. loadingDialog.setClickListener(activity. clickListener);
                activity. loadingDialog.show();
            } else if (activity.  enabled) {
                // On the first-submission path, enabled blocks a second send. It is set back to
                // true by the submit error listener and by a non-zero submit reply.
                activity.  submitAuthentication();
                activity.  enabled = false;
            }
        } else if (vId == R.id.confirm_view_button_positive) {  //确认提交
            // Confirming sends straight away and then closes the dialog; this path does not
            // consult enabled.
            activity.  submitAuthentication();
            if (activity. loadingDialog != null && activity. loadingDialog.isShowing()) {
                activity. loadingDialog.dismiss();
            }
        } else if (vId == R.id.confirm_view_button_negative) { //取消
            if (activity. loadingDialog != null && activity. loadingDialog.isShowing()) {
                activity. loadingDialog.dismiss();
            }
        }
    }

}
