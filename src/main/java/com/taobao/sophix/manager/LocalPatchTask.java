/*
 * Runs one request to load a patch file from a local path; SophixManagerImpl.loadLocalPatch builds
 * it and queues it. It checks the path and the owner's initialized flag, records PATCH_LOCAL as
 * the patch type, reports code 0 to the callback and asks the owner to load the file.
 */
package com.taobao.sophix.manager;

import com.taobao.sophix.aidl.PatchResultCallback;
import com.taobao.sophix.support.PrefUtils;

import android.text.TextUtils;

class LocalPatchTask implements Runnable {
    final SophixManagerImpl owner;
    final String localPatchPath;
    final PatchResultCallback callback;

    LocalPatchTask(SophixManagerImpl sophixManager, String tinkerFilePath, PatchResultCallback callback) {
        this.owner = sophixManager;
        this.localPatchPath = tinkerFilePath;
        this.callback = callback;
    }

    public void run() {
        // An empty or null path returns without any callback.
        if (TextUtils.isEmpty(localPatchPath)) {
            return;
        }
        if (!owner.initialized) {
            ResultNotifier.notifyResult(callback, 2, "didn't initialize hotfix sdk or initialize fail.");
            return;
        }
        owner.savePatchType(PatchType.PATCH_LOCAL);
        ResultNotifier.notifyResult(callback, 0, "ready to start.");
        owner.loadPatch(localPatchPath, -1, callback, false);
        // Setting -1 in both the field and the hpatch_version preference makes the next initialize
        // read -1 and pass it to its startup load.
        owner.hpatchVersion = -1;
        PrefUtils.putInt(owner.application, "hpatch_version", -1);
    }
}
