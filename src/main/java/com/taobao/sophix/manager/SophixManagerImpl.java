/*
 * Holds and drives the hot-patch state of one app. Setters and setSecrets gather the application,
 * app version, listener and secrets; initialize then checks them, reads manifest secrets, cleans
 * patches after an app update, reads back the saved patch type and version, and loads the current
 * patch. Query and local-load requests are wrapped in task objects and handed to
 * ThreadPoolExecutorFactory.executeSingle; those tasks read initialized, mainProcess, utdid and
 * secrets from this object and write back the patch type, hpatchVersion and lastQueryTime.
 * Preferences carry state between launches, notably a launch counter under happ_crash_num: three
 * or more at startup forces a full clean.
 */
package com.taobao.sophix.manager;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.taobao.sophix.aidl.PatchListenerProxy;
import com.taobao.sophix.aidl.PatchResultCallback;
import com.taobao.sophix.core.dex.registry.DexClassRegistry;
import com.taobao.sophix.listener.PatchLoadStatusListener;
import com.taobao.sophix.request.RequestParams;
import com.taobao.sophix.support.PrefUtils;
import com.taobao.sophix.support.SophixLog;
import com.taobao.sophix.support.SupportUtils;
import com.taobao.sophix.support.ThreadPoolExecutorFactory;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.List;

public class SophixManagerImpl {

    public Application application;
    public PatchListenerProxy listenerProxy;
    /**
     * Shared with the query tasks, which call its query methods; setSecrets and loadMetaSecrets
     * fill its app and RSA secrets.
     */
    Secrets secrets = new Secrets();
    private PatchManager patchManager = new PatchManager();
    private LoadOptions loadOptions;
    private String channel;
    private String appVersion;
    /**
     * Time in ms of the last accepted new-patch query, written only by QueryNewPatchTask.
     */
    long lastQueryTime;
    /**
     * URL-encoded device id, null until initUtdid succeeds.
     */
    String utdid;
    private String idSecret;
    /**
     * Set true only as the last step of a successful initialize; volatile because the tasks read
     * it on executor threads.
     */
    volatile boolean initialized;
    private boolean debuggable = false;
    /**
     * Read from hpatch_version in checkAppUpdated and passed to the startup load; LocalPatchTask
     * sets it to -1.
     */
    int hpatchVersion = 0;
    /**
     * Stays true until initialize asks ResultNotifier, so prepareCrashHandler and the query guard
     * treat the process as main before that.
     */
    boolean mainProcess = true;//default
    private PatchType patchType = PatchType.PATCH_NORMAL;

    /**
     * The ordinal is saved so the next initialize can read it back through PatchType.fromOrdinal.
     */
    void savePatchType(PatchType patchType) {
        this.patchType = patchType;
        PrefUtils.putInt(application, "hpatch_type", patchType.ordinal());
    }

    private void checkSystemOta() {
        String string = PrefUtils.getString(application, "sophix_system_fingerprint", "INVALID_SYSTEM_FINGERPRINT");
        // The default sentinel means no fingerprint is stored and skips the check; a stored value
        // that differs from the current Build.FINGERPRINT clears odex files.
        if (!string.equals("INVALID_SYSTEM_FINGERPRINT") && !string.equals(Build.FINGERPRINT)) {
            SophixLog.debug("SophixManager", "checkSystemOTAHappened", "OTA happened, clear odex files...");
            patchManager.clearOdex();
        }
    }
    
    private void initLoadPatch() {
        // Launch counter raised by prepareCrashHandler; at 3 or more, cleanPatches also drops it,
        // since resetSharedPreferences clears preferences without rewriting this key.
        int tempKey = PrefUtils.getInt(application, "happ_crash_num", 0);
        if (tempKey >= 3) {
            SophixLog.warn("SophixManager", "initialize", "judge continuous launch crash more than three times, just force clean patch");
            cleanPatches();
        }
        // Loads synchronously on the calling thread, using the hpatchVersion that checkAppUpdated
        // read.
        patchManager.loadPatch(patchManager.getPatchPath(), true, hpatchVersion, listenerProxy);
        // After three seconds off the calling thread the counter is removed, unless CrashGuard
        // reports an unhandled crash, so a launch that lives that long does not count toward the
        // limit; an interrupt only logs and still proceeds.
        ThreadPoolExecutorFactory.executeSingle(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000L);
                } catch (InterruptedException e) {
                    SophixLog.warn("SophixManager", "loadLocalPatch", "InterruptedException in sleep");
                }
                if (mainProcess) {
                    clearCrashFlag();
                }
            }
        });
    }

    /**
     * Clears the launch counter unless CrashGuard reports a crash that it has not handled.
     */
    final void clearCrashFlag() {
        if (!CrashGuard.hasCrashed() || CrashGuard.isCrashHandled()) {
            PrefUtils.remove(application, "happ_crash_num");
            SophixLog.info("SophixManager", "loadLocalPatch", "clear crash flag");
        }
    }

    private void loadMetaSecrets() throws PackageManager.NameNotFoundException {
        if (application != null) {
            PackageManager pm = application.getPackageManager();
            String packageName = application.getPackageName();
            int flag = PackageManager.GET_META_DATA;
            // If the manifest has no meta-data block at all, metaData is null and every value
            // read here is null.
            ApplicationInfo info = pm.getApplicationInfo(packageName, flag);
            String id = info.metaData == null ? null : info.metaData.getString("com.taobao.android.hotfix.IDSECRET");
            String app = info.metaData == null ? null : info.metaData.getString("com.taobao.android.hotfix.APPSECRET");
            String rsa = info.metaData == null ? null : info.metaData.getString("com.taobao.android.hotfix.RSASECRET");
            // Manifest values only fill secrets that are still null, so values given to setSecrets
            // win.
            if (idSecret == null) {
                idSecret = id;
            } else {
                SophixLog.verbose("SophixManager", "idSecret is already set. skip...");
            }
            if (secrets.getAppSecret() == null) {
                secrets.setAppSecret(app);
            } else {
                SophixLog.verbose("SophixManager", "appSecret is already set. skip...");
            }
            if (secrets.getRsaSecret() == null) {
                secrets.setRsaSecret(rsa);
            } else {
                SophixLog.verbose("SophixManager", "rsaSecret is already set. skip...");
            }
            // Each missing secret adds its own weight: 4 for the id secret, 2 for the app secret,
            // 1 for the RSA secret; only the RSA secret missing gives 1, id and app missing give
            // 6.
            flag = 0 + (idSecret == null ? 4 : 0)
					 + (secrets.getAppSecret() == null ? 2 : 0)
					 + (secrets.getRsaSecret() == null ? 1 : 0);
			if (flag != 0) {
				throw new RuntimeException("Meta of manifest has empty value! " + flag);
			}
        }
    }

    private void checkAppUpdated() {
        // The sentinel default never equals a real version, so a launch where happ_version was
        // never written also cleans; cleanPatches then stores appVersion under happ_version.
        String lastVersion = PrefUtils.getString(application, "happ_version", "NO_FOUND_SOPHIX_APP_VERSION");
        if (!lastVersion.equals(appVersion)) {
            SophixLog.info("SophixManager", "app is updated. clean old patch.");
            cleanPatches();
        }
        // Read after any clean, which rewrites hpatch_version from this field's current value, so
        // after an app update this reads back that value (0 on a fresh object).
        hpatchVersion = PrefUtils.getInt(application, "hpatch_version", 0);
    }

    private void resetSharedPreferences() {
        if (application == null) {
            SophixLog.warn("SophixManager", "resetSharePreferences", "fail!");
            return;
        }
        // Only hpatch_version, happ_version and happ_ishotfix are rewritten after the clear; the
        // launch counter and saved patch type go, so hpatch_type falls back to PATCH_NORMAL.
        boolean lastShot = PrefUtils.getBoolean(application, "happ_ishotfix", false);
        PrefUtils.clear(application);
        PrefUtils.putInt(application, "hpatch_version", hpatchVersion);
        PrefUtils.putString(application, "happ_version", appVersion);
        PrefUtils.putBoolean(application, "happ_ishotfix", lastShot);
    }

    /**
     * Loads a device-id class by name, calls its static getUtdid(Context) reflectively and
     * URL-encodes the result as UTF-8. Any Throwable, such as the class being absent, returns
     * false and leaves utdid unchanged.
     */
    final boolean initUtdid() {
        boolean ret = false;
        try {
            ClassLoader classLoader = application.getClassLoader();
            Class<?> clazz = classLoader.loadClass("com.ta.utdid2.device.UTDevice");
            Method method = clazz.getDeclaredMethod("getUtdid", Context.class);
            Object object = method.invoke(null, application.getApplicationContext());
            String utdid = (String) object;
            utdid = URLEncoder.encode(utdid, "UTF-8");
            this.utdid = utdid;
            ret = true;
        } catch (Throwable e) {
            SophixLog.verbose("SophixManager", "fail to init utdid", e);
        }
        return ret;
    }

    /**
     * Returns null when no device id can be obtained, so callers must check; hpatchVer is used as
     * given, not taken from the field.
     */
    RequestParams buildRequestParams(int hpatchVer) {
        RequestParams params = null;
        if (utdid != null || initUtdid()) {
            params = new RequestParams();
            params.idSecret = idSecret;
            params.utdid = utdid;
            params.channel = channel;
            params.appVersion = appVersion;
            params.hpatchVersion = hpatchVer;
        } else {
            SophixLog.error("SophixManager", "getReqParams", "you didn't include utdid in build.gradle!");
        }
        return params;
    }

    public void enableVerboseLog() {
        SophixLog.setEnabled(true);
        SophixLog.setLevel(SophixLog.LogLevel.V);
    }

    public void setApplication(Application app) {
        this.application = app;
    }

    public void setPatchLoadStatusListener(PatchLoadStatusListener listener) {
        // Callers read listenerProxy when they report, so a listener set after initialize misses
        // initialize's own reports.
        this.listenerProxy = new PatchListenerProxy(listener);
    }

    public void addClassToWhitelist(Class<?> clazz) {
        DexClassRegistry.addClass(clazz);
    }

    public void setAppVersion(String version) {
        this.appVersion = version;
    }

    void queryPatchByVersion(String clientId, int hpatchVer) {
        secrets.queryPatchByVersion(clientId, hpatchVer);
    }

    void loadPatch(String path, int patchVer, PatchResultCallback callback, boolean patchInit) {
        patchManager.loadPatch(path, patchVer, callback, patchInit);
    }

    /**
     * The first argument becomes QueryPatchByQrTask's qrContent.
     */
    public void queryPatchByQr(String appVersion, PatchResultCallback callback) {
        ThreadPoolExecutorFactory.executeSingle(new QueryPatchByQrTask(this, callback, appVersion));
    }

    /**
     * Call before initialize: loadMetaSecrets then keeps these values and only fills secrets still
     * null.
     */
    public void setSecrets(String idSecret, String appSecret, String rsaSecret) {
        this.idSecret = idSecret;
        secrets.setRsaSecret(rsaSecret);
        secrets.setAppSecret(appSecret);
    }

    public void setDebuggable(boolean debuggable) {
        if (initialized) {
            SophixLog.error("SophixManager", "can not set debuggable state again...");
        }
        this.debuggable = debuggable;
        // debuggable also gates loadLocalPatch; true sets log level D, false sets level I.
        if (debuggable) {
            SophixLog.setLevel(SophixLog.LogLevel.D);
        } else {
            SophixLog.setLevel(SophixLog.LogLevel.I);
        }
    }

    void initLoadOptions(boolean checkSignature, boolean isIgnoreFingerPrint, boolean loadFail, boolean loadPatchEnv) {
        // Only the first call takes effect. Arguments map by position: first to forceLoad, second
        // to checkDebuggable, third to checkMainProcess, fourth to checkFingerprint.
        if (loadOptions == null) {
            LoadOptions tempLoadOptions = new LoadOptions();
            tempLoadOptions.checkFingerprint = loadPatchEnv;
            tempLoadOptions.checkMainProcess = loadFail;
            tempLoadOptions.checkDebuggable = isIgnoreFingerPrint;
            tempLoadOptions.forceLoad = checkSignature;
            loadOptions = tempLoadOptions;
        }
    }

    /**
     * Any early return leaves initialized false, so a later call runs every step again;
     * synchronized keeps two callers from initializing at once.
     */
    public synchronized void initialize() {
        if (initialized) {
            return;
        }
        SophixLog.debug("SophixManager", "Sophix 3.1.0 starting....");
        // Set before the argument check, so it is updated even when later checks fail.
        mainProcess = ResultNotifier.isMainProcess(application);
        if (application == null || TextUtils.isEmpty(appVersion)) {
            SophixLog.error("SophixManager", "initialize", "error, illegal arguments", "app", application, "appVersion", appVersion);
            return;
        }
        if (!SupportUtils.isSupported()) {
            SophixLog.error("SophixManager", "initialize", "current device does't support hotfix.");
            ResultNotifier.notifyResult(listenerProxy, 4, "current device does't support hotfix.");
            return;
        }
        try {
            patchManager.createPatchDirs();
        } catch (Exception e) {
            SophixLog.info("SophixManager", "initialize make patch file dir failed ", e);
            return;
        }

        // Timing starts after directory creation and covers the remaining steps.
        long t0 = System.currentTimeMillis();
        try {
            loadMetaSecrets();
        } catch (Throwable e) {
            // RuntimeException and NameNotFoundException.
            SophixLog.info("SophixManager", "initialize error", e);
            return;
        }

        SophixLog.info("SophixManager",
                "initialize",
                "appVersion", appVersion,
                "PatchVersion", "2.0",
                "android sdk", Build.VERSION.SDK_INT
        );
        Looper looper = Looper.myLooper();
        if (looper != Looper.getMainLooper()) {
            SophixLog.warn("SophixManager", "SophixManagerImpl initialize not in main thread but recommend to best call in main thread");
        }
        // Both switches are passed false on every initialize.
        boolean ignoreFP = false;
        LoadSwitches.setSecurityCheck(ignoreFP);
        boolean tp = false;
        LoadSwitches.setDexCheck(tp);

        channel = ResultNotifier.getChannel();
        // Order matters: checkAppUpdated may clean and reset preferences and sets hpatchVersion,
        // so hpatch_type and the version are read after it and before initLoadPatch uses them.
        checkAppUpdated();
        checkSystemOta();
        int type = PrefUtils.getInt(application, "hpatch_type",
                PatchType.PATCH_NORMAL.ordinal());
        patchType = PatchType.fromOrdinal(type);

        initLoadPatch();

        // Set last, so the tasks refuse to run until the startup load has been started.
        initialized = true;

        long t1 = System.currentTimeMillis();
        long d = t1 - t0;
        SophixLog.info("SophixManager", "initialize", "time consumed(ms)", d);
    }

    void setHpatchVersion(int ver) {
        this.hpatchVersion = ver;
    }

    public void loadPatchFile(String tinkerFilePath) {
        patchManager.loadPatchFile(tinkerFilePath);
    }

    public void savePatchInfo(String errModel, int errSDK) {
        SupportUtils.addBlackListEntry(errModel, errSDK);
    }

    public void loadLocalPatch(final String tinkerFilePath, final PatchResultCallback callback) {
        // Without debuggable, code 21 is reported at once on the caller's thread and no task is
        // queued.
        if (debuggable != true) {
            ResultNotifier.notifyResult(callback, 21, "debuggable is false! forbid loading local patch for secure reason!");
        } else {
            ThreadPoolExecutorFactory.executeSingle(new LocalPatchTask(this, tinkerFilePath, callback));
        }
    }

    public void queryAndLoadNewPatch() {
        ThreadPoolExecutorFactory.executeSingle(new QueryNewPatchTask(this));
    }

    /**
     * Both clean methods reset preferences; they differ only in the flag passed to
     * PatchManager.cleanPatches.
     */
    public void cleanPatches() {
        SophixLog.warn("SophixManager", "cleanPatches");
        patchManager.cleanPatches(true);
        resetSharedPreferences();
    }

    public void cleanPatchesBeforeUpdate() {
        SophixLog.info("SophixManager", "cleanPatchesBeforeUpdate");
        patchManager.cleanPatches(false);
        resetSharedPreferences();
    }

    public void reportToAlicloud() {
        // Invokes a static method on a class loaded by name; any Exception, such as the class
        // being absent, is only logged at verbose level.
        try {
            ClassLoader classLoader = application.getClassLoader();
            Class<?> clazz = classLoader.loadClass("com.ta.utdid2.device.SophixInvoker");
            Method method = clazz.getDeclaredMethod("invokeAlicloudReport", Application.class);
            method.invoke(null, application);
        } catch (Exception e) {
            SophixLog.verbose("SophixManager", "fail to invoke ams reporter", e);
        }
    }

    public PatchManager getPatchManager() {
        return patchManager;
    }

    public int getHpatchVersion() {
        return hpatchVersion;
    }

    public boolean isMainProcess() {
        return mainProcess;
    }

    PatchType getPatchType() {
        return patchType;
    }

    boolean isDebuggable() {
        return debuggable;
    }

    void cleanClasses() {
        // Runs only when happ_ishotfix is false: it whitelists this class, each class the registry
        // already lists, and the listener's class.
        boolean isHotFix = PrefUtils.getBoolean(application,
                "happ_ishotfix", false);
        if (!isHotFix) {
            addClassToWhitelist(getClass());
            List<Class<?>> whiteList = DexClassRegistry.getAllClasses();
            for (Class<?> clazz : whiteList) {
                addClassToWhitelist(clazz);
            }
           // listenerProxy is null unless setPatchLoadStatusListener was called, and there is
           // then no listener.
           PatchLoadStatusListener listener = listenerProxy == null ? null : listenerProxy.listener;
            if (listener != null) {
                addClassToWhitelist(listener.getClass());
            }
        } else {
            SophixLog.info("SophixManager", "skip clear at hot...");
        }
    }

    public void prepareCrashHandler() {
        // Non-main processes neither count the launch nor install the guard; in the main process
        // the count is raised before the guard goes in, and clearCrashFlag later removes it.
        if (!mainProcess) {
            SophixLog.verbose("SophixManager", "prepareCrashHandler", "skip");
            return;
        }
        int failureCount = PrefUtils.getInt(application, "happ_crash_num", 0);
        failureCount++;
        PrefUtils.putInt(application, "happ_crash_num", failureCount);
        CrashGuard.install();
    }

    public void killProcessSafely() {
        SophixLog.debug("SophixManager", "killProcessSafely");
        int failureCount = PrefUtils.getInt(application, "happ_crash_num", 0);
        // Below 3 the counter is removed so a deliberate kill does not count as a failed launch;
        // at 3 or more, as after markForCleanNextStart, it is kept so the next initialize cleans.
        if (failureCount < 3) {
            clearCrashFlag();
        }
        Process.killProcess(Process.myPid());
    }

    public LoadOptions getLoadOptions() {
        return loadOptions;
    }

    void markForCleanNextStart() {
        SophixLog.debug("SophixManager", "set flags for clean patch next starting");
        // Writing 3 meets the threshold checked in initLoadPatch, so the next initialize calls
        // cleanPatches unless the counter is removed first.
        PrefUtils.putInt(application, "happ_crash_num", 3);
    }
}
