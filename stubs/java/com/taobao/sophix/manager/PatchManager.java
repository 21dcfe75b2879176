// Stand-in for the hot-patch SDK's patch store: a patch folder under the app's files; it never loads a patch into
// the class loader (there is never one), so a patch file that is there is reported as not loaded.
package com.taobao.sophix.manager;

import com.taobao.sophix.SophixManager;
import com.taobao.sophix.aidl.PatchListenerProxy;
import com.taobao.sophix.aidl.PatchResultCallback;
import com.taobao.sophix.support.SophixLog;

import java.io.File;
import java.io.IOException;

public class PatchManager {

    private File dir() {
        return new File(SophixManager.getInstance().getImpl().application.getFilesDir(), "sophix");
    }

    void createPatchDirs() throws IOException {
        File odex = new File(dir(), "odex");
        if (!odex.isDirectory() && !odex.mkdirs()) {
            throw new IOException("cannot make " + odex);
        }
    }

    String getPatchPath() {
        return new File(dir(), "patch.jar").getPath();
    }

    void clearOdex() {
        File[] files = new File(dir(), "odex").listFiles();
        for (File file : files != null ? files : new File[0]) {
            file.delete();
        }
    }

    /** Deletes the stored patch; withOdex also drops the compiled files. */
    void cleanPatches(boolean withOdex) {
        new File(getPatchPath()).delete();
        if (withOdex) {
            clearOdex();
        }
    }

    void loadPatch(String path, boolean patchInit, int patchVersion, PatchListenerProxy listener) {
        loadPatch(path, patchVersion, listener, patchInit);
    }

    /** At start (patchInit) a missing patch is the normal case and says nothing. */
    void loadPatch(String path, int patchVersion, PatchResultCallback callback, boolean patchInit) {
        if (path == null || !new File(path).isFile()) {
            SophixLog.debug("PatchManager", "loadPatch", "no patch file", path);
            if (!patchInit) {
                ResultNotifier.notifyResult(callback, ResultNotifier.CODE_LOAD_FAILED, "patch file not found.");
            }
            return;
        }
        ResultNotifier.notifyResult(callback, ResultNotifier.CODE_LOAD_FAILED, "patch " + patchVersion + " is not loaded here.");
    }

    void loadPatchFile(String path) {
        loadPatch(path, -1, null, false);
    }
}
