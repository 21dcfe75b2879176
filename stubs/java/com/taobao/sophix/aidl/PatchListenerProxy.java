// Stand-in for the hot-patch SDK's listener proxy: passes each result on to the app's status listener.
package com.taobao.sophix.aidl;

import com.taobao.sophix.listener.PatchLoadStatusListener;

public class PatchListenerProxy implements PatchResultCallback {

    public final PatchLoadStatusListener listener;

    public PatchListenerProxy(PatchLoadStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(int mode, int code, String info, int handlePatchVersion) {
        if (listener != null) {
            listener.onLoad(mode, code, info, handlePatchVersion);
        }
    }
}
