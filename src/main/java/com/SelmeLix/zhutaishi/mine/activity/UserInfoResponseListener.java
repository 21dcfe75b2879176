/*
 * Fills the profile-editing screen from a fetched user record when the reply code is "0": text
 * views get the record's fields, the avatar image loads, and the hide-name value is stored on the
 * activity.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.text.TextUtils;

import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.mine.entity.GetUserInfoEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

class UserInfoResponseListener implements ResponseListener {
    final MineInfoEditerActivity activity;

    UserInfoResponseListener(MineInfoEditerActivity mineInfoEditerActivity) {
        this.activity = mineInfoEditerActivity;
    }

    @Override
    public void onResponse(Object response) {
        if (response != null) {
            GetUserInfoEntity entity = (GetUserInfoEntity) response;
            String code = entity.getCode();
            if ("0".equals(code)) {
                String nickName = entity.getData().getNickName();
                String userAvatar = entity.getData().getUserAvatar();
                String userMobile = entity.getData().getUserMobile();
                String userArea = entity.getData().getUserArea();
                String realName = entity.getData().getRealName();
                String userJob = entity.getData().getUserJob();
                String userSex = entity.getData().getUserSex();
                // The hide-name value is stored in the activity's pendingRequestCode field.
                this.activity.pendingRequestCode = entity.getData().getIsNameHide();
                // Fields go to views whose names differ: mobile number to avatarLabel, area to
                // jobText, real name to signatureText, job to areaText.
                this.activity.avatarLabel.setText(userMobile);
                this.activity.nicknameText.setText(nickName);
                // Optional fields are set only when non-empty, so an empty value keeps the view's
                // previous text; nickname and mobile are set unconditionally.
                if (!TextUtils.isEmpty(userArea)) {
                    this.activity.jobText.setText(userArea);
                }
                if (!TextUtils.isEmpty(userAvatar)) {
                    // A value containing "wx." is loaded as a full URL; any other value is treated
                    // as a path and prefixed with the static media host.
                    if (userAvatar.contains("wx.")) {
                        ImageLoader.getInstance().displayImage(userAvatar, this.activity.avatarImage);
                    } else {
                        ImageLoader.getInstance().displayImage("http://static.media.example/" + userAvatar, this.activity.avatarImage);
                    }
                }
                if (!TextUtils.isEmpty(realName)) {
                    this.activity.signatureText.setText(realName);
                }
                if (!TextUtils.isEmpty(userJob)) {
                    this.activity.areaText.setText(userJob);
                }
                if (!TextUtils.isEmpty(userSex)) {
                    this.activity.genderText.setText(userSex);
                }
            } else if ("4001".equals(code)) {
            }
        }
    }
}
