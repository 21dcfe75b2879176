/*
 * Runs one scan-based patch request: if the owner is initialized it records PATCH_SCAN, reports
 * code 0 to the given callback and hands qrContent with that callback to
 * owner.secrets.queryPatchByQr.
 */
package com.taobao.sophix.manager;

import com.taobao.sophix.aidl.PatchResultCallback;
import com.taobao.sophix.support.SophixLog;

class QueryPatchByQrTask implements Runnable {
    final SophixManagerImpl owner;
    final PatchResultCallback callback;
    final String qrContent;

    /**
     * The third argument is what SophixManagerImpl.queryPatchByQr passes as its first argument,
     * stored here as qrContent.
     */
    QueryPatchByQrTask(SophixManagerImpl sophixManager, PatchResultCallback callback, String appVer) {
        this.owner = sophixManager;
        this.callback = callback;
        this.qrContent = appVer;
    }

    public void run() {
        if (!owner.initialized) {
            SophixLog.error("SophixManager", "queryPatchByQR", "didn't initialize hotfix sdk or initialize fail.");
            ResultNotifier.notifyResult(callback, 2, "didn't initialize hotfix sdk or initialize fail.");
            return;
        }
        owner.savePatchType(PatchType.PATCH_SCAN);
        ResultNotifier.notifyResult(callback, 0, "ready to start.");
        owner.secrets.queryPatchByQr(qrContent, callback);
    }
}
