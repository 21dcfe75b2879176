// Stand-in for the QQ open SDK's com.tencent.open.utils.SdkInfo: version text and files folder of the host app.
package com.tencent.open.utils;

import android.app.ActivityThread;
import android.app.Application;
import android.content.pm.PackageInfo;

import java.io.File;

public class SdkInfo {
    public static String getVersionInfo() {
        Application app = ActivityThread.currentApplication();
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            return app.getPackageName() + " " + info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static File getFilesDir() {
        Application app = ActivityThread.currentApplication();
        return app == null ? null : app.getFilesDir();
    }
}
