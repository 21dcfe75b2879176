/*
 * Fills the doctor authentication form with data the server already holds. On a "0" reply it
 * copies each text value onto both an activity field and its view. It then walks the certificate
 * list and records each URL in certUrls under its type. For each certificate it also shows the
 * image, a status label and the slot's button in the matching slot 1–4. tempFlag records whether
 * earlier data existed; the submit path later uses it to ask for re-review and to choose its
 * success message.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.text.TextUtils;
import android.view.View;

import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.mine.entity.GetUserAuthenticationInfoEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

//回显数据
class AuthInfoResponseListener implements ResponseListener {
    final AuthenticationDoctorActivity activity;
    AuthInfoResponseListener(AuthenticationDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object obj) {
        if(obj != null) {
            final GetUserAuthenticationInfoEntity data = (GetUserAuthenticationInfoEntity) obj;
            final String code = data.getCode();
            if("0".equals(code)) {
                // The payload may be null; in that case nothing is filled and tempFlag keeps its
                // previous value.
                final GetUserAuthenticationInfoEntity.UserAuthencationInfo authInfo = data.getData();
                if(authInfo != null) {
                    // The contact mobile is put on screen even when it is empty. It alone decides
                    // whether the rest of the payload counts as existing data.
                    activity.contactMobile = authInfo.getContactMobile();
                    activity.contactEdit.setText(activity.contactMobile);
                    // A non-empty mobile marks a prior submission. With tempFlag true, the submit
                    // click shows a re-review confirm dialog, and the success toast reads as an
                    // edit rather than a first submission.
                    if(!TextUtils.isEmpty(activity.contactMobile)) {
                        activity.tempFlag = true;
                        activity.companyName = authInfo.getCompanyName();
                        activity.companyEdit.setText(activity.companyName);
                        activity.serviceArea = authInfo.getServiceArea();
                        activity.serviceAreaText.setText(activity.serviceArea);
                        activity.serviceGood = authInfo.getServiceGood();
                        activity.typeText.setText(activity.serviceGood);
                        activity.userEducation = authInfo.getUserEducation();
                        activity.educationEdit.setText(activity.userEducation);
                        activity.personalProfile = authInfo.getPersonalProfile();
                        activity.profileEdit.setText(activity.personalProfile);
                        //证件照片
                        ArrayList<GetUserAuthenticationInfoEntity.UserAuthencationInfo.UserVetCertsPicObject> authInfoPic = authInfo.getUserVetCerts();
                        // An empty list leaves all four certificate slots in their default state.
                        final int size = authInfoPic.size();
                        for (int i = 0; i < size; i++) {
                            final int picType = authInfoPic.get(i).getCertType();
                            final String picUrl = authInfoPic.get(i).getPicUrl();
                            final int picStatus = authInfoPic.get(i).getCertStatus();
                            // Keys are the type as a string: type 2 becomes "2", matching the keys
                            // that the delete clicks remove and the upload handler writes. The key
                            // is stored before the switch, so a type outside 1–4 still counts
                            // toward the at-least-one-certificate check at submit.
                            activity.certUrls.put("" + picType, picUrl);
                            // The type selects one of four fixed slots. Each branch does the same
                            // work against its own image view, label and button.
                            switch (picType) {
                                case 1:
                                    // Only the relative path is kept in certUrls; the image host
                                    // prefix is added here just for display.
                                    ImageLoader.getInstance().displayImage("http://static.imagehost.example/" + picUrl, activity.picView1);
                                    // Status 0 to 3 map to under review, approved, rejected and
                                    // re-review in that order. Any other status leaves the label
                                    // text unchanged.
                                    switch (picStatus) {
                                        case 0:
                                            activity.picLabel1.setText("审核中");
                                            break;
                                        case 1:
                                            activity.picLabel1.setText("审核通过");
                                            break;
                                        case 2:
                                            activity.picLabel1.setText("审核未通过");
                                            break;
                                        case 3:
                                            activity.picLabel1.setText("重新审核");
                                            break;
                                    }
                                    // The label and button are made visible whatever the status
                                    // was.
                                    activity. picLabel1.setVisibility(View.VISIBLE);
                                    activity. picButton1.setVisibility(View.VISIBLE);
                                    break;
                                case 2:
                                    ImageLoader.getInstance().displayImage("http://static.imagehost.example/" + picUrl, activity.picView2);
                                    switch (picStatus) {
                                        case 0:
                                            activity.picLabel2.setText("审核中");
                                            break;
                                        case 1:
                                            activity.picLabel2.setText("审核通过");
                                            break;
                                        case 2:
                                            activity.picLabel2.setText("审核未通过");
                                            break;
                                        case 3:
                                            activity.picLabel2.setText("重新审核");
                                            break;
                                    }
                                    activity. picLabel2.setVisibility(View.VISIBLE);
                                    activity. picButton2.setVisibility(View.VISIBLE);
                                    break;
                                case 3:
                                    ImageLoader.getInstance().displayImage("http://static.imagehost.example/" + picUrl, activity.picView3);
                                    switch (picStatus) {
                                        case 0:
                                            activity.picLabel3.setText("审核中");
                                            break;
                                        case 1:
                                            activity.picLabel3.setText("审核通过");

                                            break;
                                        case 2:
                                            activity.picLabel3.setText("审核未通过");

                                            break;
                                        case 3:
                                            activity.picLabel3.setText("重新审核");
                                            break;
                                    }
                                    activity. picLabel3.setVisibility(View.VISIBLE);
                                    activity. picButton3.setVisibility(View.VISIBLE);
                                    break;
                                case 4:
                                    ImageLoader.getInstance().displayImage("http://static.imagehost.example/" + picUrl, activity.picView4);
                                    switch (picStatus) {
                                        case 0:
                                            activity.picLabel4.setText("审核中");
                                            break;
                                        case 1:
                                            activity.picLabel4.setText("审核通过");
                                            break;
                                        case 2:
                                            activity.picLabel4.setText("审核未通过");
                                            break;
                                        case 3:
                                            activity.picLabel4.setText("重新审核");
                                            break;
                                    }
                                    activity. picLabel4.setVisibility(View.VISIBLE);
                                    activity. picButton4.setVisibility(View.VISIBLE);
                                    break;
                            }
                        }
                    }else {
                        // An empty mobile means there is no prior data. A later submit is then
                        // treated as a first submission, with no confirm dialog.
                        activity.tempFlag = false;
                    }
                }

            }else {
                // Any other code shows the server message, and the form is left untouched.
                ToastUtils.show(activity.context,data.getMsg());
            }
        }
    }
}
