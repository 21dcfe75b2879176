// Stand-in for the WeChat app behind the open SDK (com.tencent.mm.sdk): records what the app sends; answers
// only when a test calls deliver/deliverPay, by starting the app's wxapi.WXEntryActivity as WeChat would.
// Pay answers unpaid unless the test's own call says paid.
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WXStandIn implements IWXAPI {
    private static final String EXTRA = "wx_stand_in_resp";
    /** Every request the app sent, in order. */
    public static final List<BaseReq> sent = new ArrayList<BaseReq>();
    /** What isWXAppInstalled answers. */
    public static boolean installed = true;
    private static final Map<Integer, BaseResp> pending = new HashMap<Integer, BaseResp>();
    private static int nextId;

    public boolean registerApp(String appId) {
        // Always true here, and nothing is registered with WeChat, unlike the WeChat SDK.
        return true;
    }

    public boolean isWXAppInstalled() {
        return installed;
    }

    public boolean sendReq(BaseReq req) {
        sent.add(req);
        return installed;
    }

    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        BaseResp resp = pending.remove(intent.getIntExtra(EXTRA, -1));
        if (resp == null) {
            return false;
        }
        handler.onResp(resp);
        return true;
    }

    /** Starts the app's wxapi.WXEntryActivity carrying resp; returns the intent (a test may launch it). */
    public static Intent deliver(Context context, BaseResp resp) {
        pending.put(++nextId, resp);
        String pkg = context.getPackageName();
        Intent intent = new Intent().setComponent(new ComponentName(pkg, pkg + ".wxapi.WXEntryActivity"))
                .putExtra(EXTRA, nextId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return intent;
    }

    /** Answers the last PayReq: paid only when the test says so, else ERR_COMM (not paid). */
    public static Intent deliverPay(Context context, boolean paid) {
        PayResp resp = new PayResp();
        for (BaseReq req : sent) {
            if (req instanceof PayReq) {
                resp.prepayId = ((PayReq) req).prepayId;
                resp.transaction = req.transaction;
            }
        }
        resp.errCode = paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_COMM;
        return deliver(context, resp);
    }
}
