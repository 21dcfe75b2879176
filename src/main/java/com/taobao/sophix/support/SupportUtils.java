/*
 * Decides whether the current device can use hot-fix support by checking the running API level, a
 * list of registered model and API level entries, and a vendor system property read through
 * reflection. Entries added through addBlackListEntry are checked again on each isSupported call.
 */
package com.taobao.sophix.support;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * sdkInt和model同时
 * 1.sdkInt为0表示所有版本
 */
public class SupportUtils {

    private static boolean forceSupported = false;
    private static List<BlackListEntry> blackList = new ArrayList<>();

    public static void addBlackListEntry(String model, int sdkInt) {
        BlackListEntry entry = new BlackListEntry(model, sdkInt);
        blackList.add(entry);
    }

    public static boolean isSupported() {
        return forceSupported || !isInBlackList();
    }

    /**
     * Devices below API 14 are always rejected; otherwise an entry matches when its model equals
     * Build.MODEL exactly and its level equals the running one, so ("M", 19) blocks model M only
     * on API 19.
     */
    private static boolean isInBlackList() {
        String model = Build.MODEL;
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            for (BlackListEntry entry : blackList) {
                if ((sdkInt == entry.sdkInt || entry.sdkInt == 0)
                        && model.equals(entry.model)) {
                    return true;
                }
            }
            // SystemProperties is a hidden class, so it is reached through reflection. A non-empty
            // value on a device below API 21 rejects the device, while any reflection failure is
            // logged and treated as not blacklisted.
            try {
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method method = c.getDeclaredMethod("get", String.class);
                String version = (String) method.invoke(null, "ro.yunos.version");
                if (!TextUtils.isEmpty(version)) {
                    SophixLog.info("SupportUtils", "isInBlackList", "yunos version is " + version);
                    if (Build.VERSION.SDK_INT < 21) {
                        SophixLog.warn("SupportUtils", "isInBlackList", "don't support this yunos device");
                        return true;
                    }
                }
            } catch (Exception e) {
                SophixLog.error("SupportUtils", "isInBlackList", e);
            }
            return false;
        } else {
            SophixLog.warn("SupportUtils", "isInBlackList", "don't support sdk " + sdkInt);
            return true;
        }
    }

}
