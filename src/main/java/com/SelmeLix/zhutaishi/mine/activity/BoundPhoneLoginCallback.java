/*
 * Handles the login response once a phone is bound in BoundPhoneActivity. With code "0" and data
 * present, it hands the user to the page's setUserInfoData script function as JSON. It then stores
 * name, mobile, id, avatar and token in UserSession and starts ChatService with the user id. Next
 * it sends local broadcasts to the "com.zts.mine" and "com.zts.messageList" actions, and finally
 * returns RESULT_OK and closes. Any other code shows the server's message; a null response or
 * missing data does nothing.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.common.utils.JsonUtils;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.mine.entity.LoginEntity;
import com.SelmeLix.zhutaishi.service.ChatService;

class BoundPhoneLoginCallback implements ResponseListener
{
    final BoundPhoneActivity activity;

    BoundPhoneLoginCallback(BoundPhoneActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response)
    {
        if (response != null)
        {
            LoginEntity loginEntity = (LoginEntity) response;
            if ("0".equals(loginEntity.getCode()))
            {
                LoginEntity.LoginInfo data = loginEntity.getData();
                if (data != null)
                {
                    // 转义后作为 JS 单引号字符串参数传入
                    String userJson = String.valueOf(JsonUtils.toJson(data)).replace("\\", "\\\\").replace("'", "\\'");
                    activity.webView.loadUrl("javascript:setUserInfoData('" + userJson + "')");
                    String userNickName = data.getNickName();
                    String userId = data.getId();
                    String userToken = data.getToken();
                    String userImageUrl = data.getUserImageUrl();
                    UserSession.getInstance().setLoginName(userNickName);
                    // The mobile comes from the activity, not from the response data.
                    UserSession.getInstance().setUserMobile(activity.mobile);
                    UserSession.getInstance().setUserId(userId);
                    UserSession.getInstance().setUserAvatar(userImageUrl);
                    UserSession.getInstance().setToken(userToken);
                    Intent i = new Intent(activity.context, ChatService.class);
                    i.putExtra("userId", userId);
                    activity.startService(i);
                    Intent j = new Intent();
                    j.setAction("com.zts.mine");
                    // The mine broadcast carries type "1"; the receivers decide what it means.
                    j.putExtra("type", "1");
                    LocalBroadcastManager.getInstance(activity.context).sendBroadcast(j);
                    Intent k = new Intent();
                    k.setAction("com.zts.messageList");
                    LocalBroadcastManager.getInstance(activity.context).sendBroadcast(k);
                    // Result is set before finish so the caller's onActivityResult sees RESULT_OK.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }
            else
            {
                ToastUtils.show(activity.context, loginEntity.getMsg());
            }
        }
    }

}
