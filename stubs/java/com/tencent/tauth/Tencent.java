// Stand-in for the QQ open SDK's entry point (com.tencent.tauth.Tencent). QQ sign-in is a service that is not
// rebuilt: login only records the listener; a test answers it (e.g. onComplete with a JSONObject holding
// access_token and openid) through pendingLogin.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

public class Tencent {
    /** The listener of the last login call, for a test to answer. */
    public static IUiListener pendingLogin;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        pendingLogin = listener;
        return 0;
    }

    public void logout(Context context) {
        pendingLogin = null;
    }
}
