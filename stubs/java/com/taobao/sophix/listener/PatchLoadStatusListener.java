// Stand-in for the hot-patch SDK's status listener interface: told each result code of a patch query or load.
package com.taobao.sophix.listener;

public interface PatchLoadStatusListener {
    void onLoad(int mode, int code, String info, int handlePatchVersion);
}
