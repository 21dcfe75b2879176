/*
 * Routes calls from the pig price page's script to the app by an integer type, writing the chosen
 * intent, title and share fields into the owning PigPriceActivity instead of keeping state of its
 * own. Type 999 stores the share data and shows a bottom share dialog on the main thread. 4001
 * signs the user out. 104 and 105 open the login screen when no token is held, and otherwise open
 * a web page. 130 and 132 do nothing, and any other type opens a web page whose path is joined to
 * a fixed host.
 */
package com.SelmeLix.zhutaishi.home.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;

import com.SelmeLix.zhutaishi.common.activity.WebviewActivity;
import com.SelmeLix.zhutaishi.common.utils.UrlParamParser;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.common.views.BottomDialog;
import com.SelmeLix.zhutaishi.mine.activity.LoginNormalActivity;
import com.SelmeLix.zhutaishi.service.ChatService;

import java.util.Map;

class PigPriceJSInterface {

    /**
     * The owning screen. Every branch of openUrl reads or overwrites its public fields, so each
     * call replaces the intent and title left by the call before it.
     */
    final PigPriceActivity activity;

    PigPriceJSInterface(PigPriceActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void openUrl(int type, String url, String param) {
        Log.i("js", "type=" + type + ";url=" + url + ";param=" + param);
        // Read once before the switch. Only the 104/105 branch uses it, and it is empty after a
        // 4001 call has cleared the token.
        String session = UserSession.getInstance().getToken();
        Map<String, String> params = UrlParamParser.parse(param);
        switch (type) {
            case 999:
                // The share fields go onto the activity, not into the dialog, which receives only
                // activity.listener. A later 999 call overwrites them.
                activity.shareUrl = url;
                activity.ShareTitle = params.get("title");
                activity.picUrl = params.get("picUrl");
                activity.shareContent = params.get("content");
                // the bridge is called on a thread of its own; the dialog needs the main thread
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.dialogShare = new BottomDialog(activity.context, true);
                        activity.dialogShare.setClickListener(activity.listener);
                        activity.dialogShare.show();
                    }
                });
                break;
            case 4001: // 登出
                activity.intent = new Intent();
                activity.intent.setAction("com.zts.chatServeFarmer");
                activity.intent.putExtra("messageType", "11");
                LocalBroadcastManager.getInstance(activity.context).sendBroadcast(activity.intent);
                activity.context.stopService(new Intent(activity.context, ChatService.class));
                // Older Android versions need a CookieSyncManager instance before CookieManager is
                // used. removeSessionCookie then drops only session cookies, so persistent cookies
                // stay.
                CookieSyncManager.createInstance(activity.context);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieManager.removeSessionCookie();
                UserSession.getInstance().setToken("");
                UserSession.getInstance().setUserId("");
                UserSession.getInstance().setLoginName("");
                UserSession.getInstance().setUserMobile("");
                break;
            case 105:  // 需要登录
            case 104:
                if (TextUtils.isEmpty(session)) {
                    activity.intent = new Intent(activity.context, LoginNormalActivity.class);
                    String isReturnRefresh = params.get("isReturnRefresh");
                    // Only the exact string "1" sets the refresh flag, and it is not cleared here.
                    // The requested path is not passed on to the login screen.
                    if ("1".equals(isReturnRefresh)) {
                        activity.isRefreshCurrentWeb = true;
                    }
                } else {
                    activity.title = params.get("title");
                    activity.intent = new Intent(activity.context, WebviewActivity.class);
                    activity.intent.putExtra("title", activity.title);
                    activity.intent.putExtra("url", "http://web.example" + url);
                }
                activity.startActivity(activity.intent);
                break;
            // 130 and 132 are listed so they stop here instead of reaching default and opening a
            // page.
            case 130:
                break;

            case 132:
                break;
            default:  // 不用登录
                activity.intent = new Intent(activity.context, WebviewActivity.class);
                activity.title = params.get("title");
                activity.intent.putExtra("title", activity.title);
                activity.intent.putExtra("url", "http://web.example" + url);
                activity.startActivity(activity.intent);
                break;
        }
    }

}
