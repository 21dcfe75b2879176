/*
 * Downloads the update package on a background thread, checks that the archive is signed the same
 * way as the installed app, then hands the file to WelcomeActivity to install. Any exception on
 * the way is turned into a what=5 message on the activity's handler, including the signature
 * mismatch thrown here. WelcomeHandlerCallback handles that message by showing a download-failed
 * toast and opening the main screen.
 */
package com.SelmeLix.zhutaishi.app;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

class ApkDownloadThread extends Thread {

    final WelcomeActivity activity;
    final String url;
    
    ApkDownloadThread(WelcomeActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            File file = FileDownloader.downloadFile(url, activity.progressDialog, "zzl.apk");
            // A mismatched archive is deleted before the throw, so installApk never receives it.
            if (file != null && !hasSameSignature(file)) {
                file.delete();
                throw new IOException("Package signature does not match the installed application");
            }
            activity.progressDialog.dismiss();
            activity.installApk(file);
        } catch (Exception e) {
            Message msg = new Message();
            msg.what = 5;
            activity.messageHandler.sendMessage(msg);
            e.printStackTrace();
        }
    }

    private boolean hasSameSignature(File file) {
        PackageManager pm = activity.getPackageManager();
        String packageName = activity.getPackageName();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // The archive must carry signatures and declare this app's own package name, or the check
        // fails before the installed package is looked up.
        if (archive == null || archive.signatures == null || !packageName.equals(archive.packageName)) {
            return false;
        }
        PackageInfo installed;
        try {
            installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        // Arrays.equals compares the two signature arrays element by element, in order, so a
        // different count or order also counts as a mismatch.
        return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
    }
}
