// Stand-in for the hot-patch SDK's public entry point: one instance that hands every call on to manager.SophixManagerImpl.
package com.taobao.sophix;

import android.app.Application;

import com.taobao.sophix.listener.PatchLoadStatusListener;
import com.taobao.sophix.manager.SophixManagerImpl;

public final class SophixManager {

    private static final SophixManager instance = new SophixManager();
    private final SophixManagerImpl impl = new SophixManagerImpl();
    /** Key for decrypting patches; kept only, since no patch is ever loaded. */
    private String aesKey;

    public static SophixManager getInstance() {
        return instance;
    }

    public SophixManagerImpl getImpl() {
        return impl;
    }

    public SophixManager setContext(Application application) {
        impl.setApplication(application);
        return this;
    }

    public SophixManager setAppVersion(String appVersion) {
        impl.setAppVersion(appVersion);
        return this;
    }

    public SophixManager setAesKey(String aesKey) {
        this.aesKey = aesKey;
        return this;
    }

    public SophixManager setEnableDebug(boolean enableDebug) {
        impl.setDebuggable(enableDebug);
        return this;
    }

    public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        impl.setPatchLoadStatusListener(listener);
        return this;
    }

    public void initialize() {
        impl.initialize();
    }

    public void queryAndLoadNewPatch() {
        impl.queryAndLoadNewPatch();
    }

    public void cleanPatches() {
        impl.cleanPatches();
    }
}
