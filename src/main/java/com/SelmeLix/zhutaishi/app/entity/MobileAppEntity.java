package com.SelmeLix.zhutaishi.app.entity;

import com.SelmeLix.zhutaishi.base.BaseEntity;

/**
 * Reply of admin_api/v1/getAndroidVersion: the newest Android version on the server.
 */
public class MobileAppEntity extends BaseEntity {

    /**
     * Holds the newest build's details. It stays null until set, so check it before reading the
     * version.
     */
    private AppInfo data;

    public AppInfo getData() {
        return data;
    }

    public void setData(AppInfo data) {
        this.data = data;
    }

    public static class AppInfo {
        /** Version code of the newest APK. */
        private int version;
        /** File name of the APK under app_android/. */
        private String apkName;
        /** 0: normal update, 1: forced update. */
        private int isForceUpdate;

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public String getApkName() {
            return apkName;
        }

        public void setApkName(String apkName) {
            this.apkName = apkName;
        }

        /**
         * Only 0 and 1 have a meaning, so test for 1 rather than for non-zero.
         */
        public int getIsForceUpdate() {
            return isForceUpdate;
        }

        public void setIsForceUpdate(int isForceUpdate) {
            this.isForceUpdate = isForceUpdate;
        }
    }
}
