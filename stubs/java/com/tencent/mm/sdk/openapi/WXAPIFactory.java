// Stand-in for the WeChat open SDK (com.tencent.mm.sdk): creates the API handle.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        // Context, app id and checkSignature are ignored here: every call gives a new WXStandIn,
        // while the WeChat SDK builds a handle bound to the given app id.
        return new WXStandIn();
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXStandIn();
    }
}
