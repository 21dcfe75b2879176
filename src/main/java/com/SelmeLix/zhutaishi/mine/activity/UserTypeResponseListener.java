/*
 * Sets statusText to authenticated or not authenticated from the numeric user type in a user info
 * reply. Non-success replies change nothing.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.common.utils.UrlParamParser;
import com.SelmeLix.zhutaishi.mine.entity.GetUserInfoEntity;

class UserTypeResponseListener implements ResponseListener {
    final AuthenticationListActivity activity;
    UserTypeResponseListener(AuthenticationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object obj) {
        if (obj != null) {
            final GetUserInfoEntity data = (GetUserInfoEntity) obj;
            final String code = data.getCode();
            if ("0".equals(code)) {
                final String userType = data.getData().getUserType();
                // A non-numeric type leaves statusText unchanged.
                if (UrlParamParser.isNumeric(userType)) {
                    final int userTypeInt = Integer.parseInt(userType);
                    // A type of zero or below also leaves the text unchanged. Otherwise the last
                    // decimal digit decides: 21 ends in 1 and shows authenticated, while 20 shows
                    // not authenticated.
                    if (userTypeInt > 0) {
                        if (userTypeInt % 10 == 1) {
                            activity. statusText.setText("已认证");
                        } else {
                            activity. statusText.setText("未认证");
                        }
                    }
                }
            } else if ("4001".equals(code)) {
            }
        }
    }
}
