/*
 * Reads this app's version name and version code through the application context held by
 * MyApplication. When the package lookup fails, it returns an empty name and a code of 0.
 */
package com.SelmeLix.zhutaishi.app;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppVersion {

    public static String getVersionName() {
        PackageInfo pi = getPackageInfo2();
        if (pi == null) {
            return "";
        }
        return pi.versionName;
    }

    /**
     * A result of 0 is below any positive server version, so a failed lookup leads
     * AppVersionCallback to offer an update.
     */
    public static int getVersionCode() {
        PackageInfo pi = getPackageInfo2();
        if (pi == null) {
            return 0;
        }
        return pi.versionCode;
    }

    /**
     * A flags value of 0 asks only for the basic PackageInfo fields, and versionName and
     * versionCode are among them.
     */
    private static PackageInfo getPackageInfo2() {
        PackageInfo pi = null;
        try {
            PackageManager pm = MyApplication.getAppContext().getPackageManager();
            pi = pm.getPackageInfo(MyApplication.getAppContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }
}
