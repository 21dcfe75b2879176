// Stand-in for the hot-patch SDK's load options: which checks a patch load makes.
package com.taobao.sophix.manager;

public class LoadOptions {
    public boolean checkFingerprint;
    public boolean checkMainProcess;
    public boolean checkDebuggable;
    public boolean forceLoad;
}
