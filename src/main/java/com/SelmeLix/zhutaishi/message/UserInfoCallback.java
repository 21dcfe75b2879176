/*
 * Handles a user-info response and updates the UserSession singleton. Code "0" copies the returned
 * id, login name, avatar and mobile into the session. Code "4001" blanks the stored id and token.
 * Any other code, or a null response, leaves the session untouched.
 */
package com.SelmeLix.zhutaishi.message;

import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.mine.entity.GetUserInfoEntity;

class UserInfoCallback implements ResponseListener {
    final MessageFragment fragment;
    UserInfoCallback(MessageFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public void onResponse(Object obj) {
        if (obj != null) {
            GetUserInfoEntity mGetUserInfoEntity = (GetUserInfoEntity) obj;
            if ("0".equals(mGetUserInfoEntity.getCode())) {
                String strUserId = mGetUserInfoEntity.getData().getId();
                String strLoginName = mGetUserInfoEntity.getData().getLoginName();
                String strImgUrl = mGetUserInfoEntity.getData().getUserAvatar();
                String strUserMobile = mGetUserInfoEntity.getData().getUserMobile();
                UserSession.getInstance().setUserId(strUserId);
                UserSession.getInstance().setLoginName(strLoginName);
                UserSession.getInstance().setUserAvatar(strImgUrl);
                UserSession.getInstance().setUserMobile(strUserMobile);
            } else if ("4001".equals(mGetUserInfoEntity.getCode())) {
                // Only the id and the token are blanked here; login name, avatar and mobile keep
                // their previous values.
                UserSession.getInstance().setUserId("");
                UserSession.getInstance().setToken("");
            }
        }
    }
}
