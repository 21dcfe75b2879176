/*
 * Runs one request for a new patch through owner.secrets, reporting each outcome to the owner's
 * listenerProxy. Guards run in a fixed order: initialization, a device id, main process, then a
 * three-second gap since the last accepted query. The first guard that fails reports its code and
 * stops; only a request that passes all of them records PATCH_NORMAL and starts the query.
 */
package com.taobao.sophix.manager;

import com.taobao.sophix.support.SophixLog;

class QueryNewPatchTask implements Runnable {
    final SophixManagerImpl owner;

    QueryNewPatchTask(SophixManagerImpl sophixManager) {
        this.owner = sophixManager;
    }

    public void run() {
        if (!owner.initialized) {
            SophixLog.error("SophixManager", "queryAndLoadNewPatch", "didn't initialize hotfix sdk or initialize fail.");
            ResultNotifier.notifyResult(owner.listenerProxy, 2, "didn't initialize hotfix sdk or initialize fail.");
            return;
        }
        // The device id is fetched lazily if initialize never obtained it; a failure leaves it
        // null, so the next run tries again.
        if (owner.utdid == null && !owner.initUtdid()) {
            SophixLog.error("SophixManager", "queryAndLoadNewPatch", "you should include utdid in build.gradle!");
            ResultNotifier.notifyResult(owner.listenerProxy, 2, "didn't initialize hotfix sdk or initialize fail.");
            return;
        }
        if (!owner.mainProcess) {
            SophixLog.info("SophixManager", "queryAndLoadNewPatch", "only allow query in main process.");
            ResultNotifier.notifyResult(owner.listenerProxy, 3, "only allow query in main process.");
            return;
        }
        // lastQueryTime starts at 0, so the first query passes, and a rejected call does not move
        // it: accepted at 10000 ms, rejected at 12000 ms, accepted again at 13000 ms.
        if (System.currentTimeMillis() - owner.lastQueryTime < 3000L) {
            ResultNotifier.notifyResult(owner.listenerProxy, 19, "two consecutive request should not short then 3s.");
            return;
        }
        owner.lastQueryTime = System.currentTimeMillis();
        owner.savePatchType(PatchType.PATCH_NORMAL);
        ResultNotifier.notifyResult(owner.listenerProxy, 0, "ready to start.");
        owner.secrets.queryNewPatch(owner.listenerProxy);
    }
}
