/*
 * Receives requests from page JavaScript and carries them out in the owning screen. openUrl parses
 * the param string into a map and switches on a numeric type. Most types open a web page screen,
 * with the path appended to a fixed host. Two types send local broadcasts, and type 4001 also
 * clears the login session. Every branch stores its Intent in the screen's shared intent field,
 * and the page-opening branches also set its title.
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
import com.SelmeLix.zhutaishi.mine.activity.LoginNormalActivity;
import com.SelmeLix.zhutaishi.service.ChatService;

import java.util.Map;

class QianLiaoJSInterface {

    final QianLiaoClassActivity activity;

    QianLiaoJSInterface(QianLiaoClassActivity activity) {
        this.activity = activity;
    }

    /**
     * Page script calls this with type selecting the action, url as a path and param parsed into
     * keys, of which title and isReturnRefresh are read.
     */
    @JavascriptInterface
    public void openUrl(int type, String url, String param) {
        Log.i("js", "type=" + type + ";url=" + url + ";param=" + param);
        // An empty id counts as logged out, but only types 104 and 105 check it.
        String userId = UserSession.getInstance().getUserId();
        Map<String, String> params = UrlParamParser.parse(param);
        switch (type) {

            case 104:
            case 105:
                // Not logged in: go to the login screen first
                if (TextUtils.isEmpty(userId)) {
                    activity.intent = new Intent(activity.context, LoginNormalActivity.class);
                    // Only the exact value "1" sets the flag. Any other or absent value leaves the
                    // flag as it was.
                    if ("1".equals(params.get("isReturnRefresh"))) activity.isRefreshCurrentWeb = true;
                    // The page itself is not opened on this path. Request code 2 marks the result
                    // that comes back from login.
                    activity.startActivityForResult(activity.intent, 2);
                    break;
                }
                activity.title = params.get("title");
                activity.intent = new Intent(activity.context, WebviewActivity.class);
                activity.intent.putExtra("title", activity.title);
                activity.intent.putExtra("url", "http://farmers.example" + url);
                activity.startActivity(activity.intent);
                break;

            case 125:
                // Opens the page and closes this screen
                activity.intent = new Intent(activity.context, WebviewActivity.class);
                activity.title = params.get("title");
                activity.intent.putExtra("title", activity.title);
                activity.intent.putExtra("url", "http://farmers.example" + url);
                activity.startActivity(activity.intent);
                // Closing this screen after the start means the new page replaces it on the back
                // stack.
                activity.finish();
                break;

            // Cases are matched by value, so placing default here does not catch 988 or 4001.
            default:
                activity.intent = new Intent(activity.context, WebviewActivity.class);
                activity.title = params.get("title");
                activity.intent.putExtra("title", activity.title);
                activity.intent.putExtra("url", "http://farmers.example" + url);
                activity.startActivity(activity.intent);
                break;

            case 988:
                activity.intent = new Intent();
                activity.intent.setAction("com.zts.mine");
                activity.intent.putExtra("type", "1");
                // This is a local broadcast, so only receivers in this app that are registered for
                // com.zts.mine get it.
                LocalBroadcastManager.getInstance(activity.context).sendBroadcast(activity.intent);
                break;

            case 4001:
//                    退出登陆
                activity.intent = new Intent();
                // Listeners are told before the chat service stops and the session is wiped.
                activity.intent.setAction("com.zts.chatServeFarmer");
                activity.intent.putExtra("messageType", "11");
                LocalBroadcastManager.getInstance(activity.context).sendBroadcast(activity.intent);
                activity.context.stopService(new Intent(activity.context, ChatService.class));
                CookieSyncManager.createInstance(activity.context);
                CookieManager cm = CookieManager.getInstance();
                cm.setAcceptCookie(true);
                // Only session cookies are removed.
                cm.removeSessionCookie();
                // Blank values make later 104 and 105 calls send the user to login.
                UserSession.getInstance().setUserId("");
                UserSession.getInstance().setToken("");
                UserSession.getInstance().setLoginName("");
                UserSession.getInstance().setUserMobile("");
                break;

        }
    }
}
