// Stand-in for the hot-patch SDK's result callback: receives a result code with the patch mode and version.
package com.taobao.sophix.aidl;

public interface PatchResultCallback {
    void onResult(int mode, int code, String info, int handlePatchVersion);
}
