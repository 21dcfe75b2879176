// Stand-in for the hot-patch SDK's result helper: the main-process check, the channel, and passing a result code
// to a callback together with the current patch mode and version.
package com.taobao.sophix.manager;

import android.app.Application;

import com.taobao.sophix.SophixManager;
import com.taobao.sophix.aidl.PatchResultCallback;
import com.taobao.sophix.support.SophixLog;

final class ResultNotifier {

    /** The patch server has no patch for this app version. */
    static final int CODE_NO_PATCH = 5;
    /** The patch server could not be asked or gave no readable answer. */
    static final int CODE_QUERY_FAILED = 6;
    /** A patch file was missing or would have to be loaded, which this stand-in never does. */
    static final int CODE_LOAD_FAILED = 7;

    static void notifyResult(PatchResultCallback callback, int code, String info) {
        SophixLog.debug("ResultNotifier", "code", code, info);
        if (callback != null) {
            SophixManagerImpl owner = SophixManager.getInstance().getImpl();
            callback.onResult(owner.getPatchType().ordinal(), code, info, owner.getHpatchVersion());
        }
    }

    /** True when running in the process named after the package. */
    static boolean isMainProcess(Application application) {
        String process = Application.getProcessName();
        return application != null && (process == null || process.equals(application.getPackageName()));
    }

    /** The store that installed the app, or "default". */
    static String getChannel() {
        Application application = SophixManager.getInstance().getImpl().application;
        String installer = application.getPackageManager().getInstallerPackageName(application.getPackageName());
        return installer != null ? installer : "default";
    }
}
