// Stand-in for the hot-patch SDK's load switches: whether a patch load checks its signature and its dex files.
package com.taobao.sophix.manager;

final class LoadSwitches {

    static volatile boolean securityCheck;
    static volatile boolean dexCheck;

    static void setSecurityCheck(boolean check) {
        securityCheck = check;
    }

    static void setDexCheck(boolean check) {
        dexCheck = check;
    }
}
