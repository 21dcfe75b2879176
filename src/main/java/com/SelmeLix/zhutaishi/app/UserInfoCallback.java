/*
 * Applies a user-info reply to UserSession. Code "0" copies the id, login name, avatar and mobile
 * number into the session. Code "4001" blanks the user id and token, so MainClickListener then
 * routes title-button clicks to the login screen. A null reply or any other code leaves the
 * session unchanged.
 */
package com.SelmeLix.zhutaishi.app;

import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.mine.entity.GetUserInfoEntity;

class UserInfoCallback implements ResponseListener {
    
    final MainActivity activity;
    
    UserInfoCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object infoObject) {
        if (infoObject != null) {
            GetUserInfoEntity infoEntity = (GetUserInfoEntity) infoObject;
            if ("0".equals(infoEntity.getCode())) {
                String uid = infoEntity.getData().getId();
                String userName = infoEntity.getData().getLoginName();
                String headImg = infoEntity.getData().getUserAvatar();
                String phoneNumber = infoEntity.getData().getUserMobile();
                UserSession.getInstance().setUserId(uid);
                UserSession.getInstance().setLoginName(userName);
                UserSession.getInstance().setUserAvatar(headImg);
                UserSession.getInstance().setUserMobile(phoneNumber);
            } else if ("4001".equals(infoEntity.getCode())) {
                UserSession.getInstance().setUserId("");
                UserSession.getInstance().setToken("");
            }
        }
    }
}
