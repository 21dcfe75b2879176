/*
 * Runs the launch screen: it plays a logo frame animation and then, if a network is available,
 * asks the server for the newest Android version. A newer version opens an update dialog, which
 * leads on to the storage permission, a background download with a progress dialog, and the
 * package installer. Otherwise, and after a failed download, it clears UserSession's cache and
 * starts MainActivity. Results from the worker thread and the callbacks come back as messages on
 * messageHandler, which WelcomeHandlerCallback dispatches.
 */
package com.SelmeLix.zhutaishi.app;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.widget.ImageView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.app.entity.MobileAppEntity;
import com.SelmeLix.zhutaishi.base.BaseActivity;
import com.SelmeLix.zhutaishi.common.net.HttpHelper;
import com.SelmeLix.zhutaishi.common.utils.HandlerWrapper;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.common.views.ConfirmDialog;
import com.SelmeLix.zhutaishi.home.animation.FrameAnimation;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class WelcomeActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks{

    ImageView logoView;
    ConfirmDialog updateDialog;
    ProgressDialog progressDialog;
    Context context;

    /**
     * Set from the version reply. A value of 1 makes cancelling the update dialog close the app
     * instead of going on to the main screen.
     */
    int forceUpdate;
    /**
     * This app's version code, read in initInfo and compared with the server's version in
     * AppVersionCallback.
     */
    int installedVersion;
    /**
     * Set by AppVersionCallback before the dialog opens, and read by every download path: dialog
     * click, permission grant and return from settings.
     */
    String apkUrl;

    private final int msgGoMain = 1;
    private final int msgUpdate = 2;
    private final int msgLoadImage = 3;
    private final int msgDownloadFailed = 5;

    /**
     * Built around this activity, so the callback acts on this instance; ApkDownloadThread sends
     * to it from its background thread.
     */
    HandlerWrapper messageHandler = new HandlerWrapper(new WelcomeHandlerCallback(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = WelcomeActivity.this;
        com.b.a.b.a(false);
        setContentView(R.layout.activity_welcome);
        initViews();
        initInfo();
    }

    @Override
    public void initViews() {
        logoView = (ImageView) findViewById(R.id.img_logo);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initInfo() {
        int[] logoImages = new int[] { 2130837907, 2130837918, 2130837929, 2130837940, 2130837942, 2130837943,
                2130837944, 2130837945, 2130837946, 2130837908, 2130837909, 2130837910, 2130837911, 2130837912,
                2130837913, 2130837914, 2130837915, 2130837916, 2130837917, 2130837919, 2130837920, 2130837921,
                2130837922, 2130837923, 2130837924, 2130837925, 2130837926, 2130837927, 2130837928, 2130837930,
                2130837931, 2130837932, 2130837933, 2130837934, 2130837935, 2130837936, 2130837937, 2130837938,
                2130837939, 2130837941 };
        // The end listener, not this method, moves the screen on to the version check or to the
        // main screen.
        new FrameAnimation(logoView, logoImages, 30, new CarouselCompleteListener(this));
        installedVersion = AppVersion.getVersionCode();
    }

    /**
     * 检测新版本
     */
    final void checkAppVersion() {
        // The reply is parsed into MobileAppEntity and given to AppVersionCallback, which alone
        // chooses between the update dialog and the main screen.
        Map<String, String> params = new HashMap<String, String>();
        // 1--Android
        params.put("appType", "1");
        // 请求检查新版本信息
        HttpHelper.requestSilently(context, "get", "https://api.appserver.example/", "admin_api/v1/getAndroidVersion",
                params, MobileAppEntity.class, new AppVersionCallback(this), new AppVersionErrorListener(this));
    }

    /**
     * 显示新版本信息窗
     */
    final void showUpdateDialog() {
        // 升级弹出框点击事件
        WelcomeClickListener pl = new WelcomeClickListener(this);
        updateDialog = new ConfirmDialog(context, false);
        updateDialog.setMessage("版本更新");
        updateDialog.setPositiveText("更新");
        updateDialog.setClickListener(pl);
        updateDialog.show();
    }

    final void requestStoragePermission() {
        // With the write permission already held it downloads at once. Otherwise it asks for the
        // permission under request code 55, and the answer comes back through onPermissionsGranted
        // or onPermissionsDenied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permission =  {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            if (EasyPermissions.hasPermissions(context, permission)) {
                downloadApk(apkUrl);
            } else {
                ActivityCompat.requestPermissions(this, permission, 55);
            }
        }
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
        case 55:
            downloadApk(apkUrl);
            break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        switch (requestCode) {
        case 55:
            showPermissionDeniedDialog(perms, "没有‘访问SD卡’权限，无法下载最新安装包哦。是否打开‘权限设置’开启?");
            break;
        }
    }

    private void showPermissionDeniedDialog(List<String> perms, String rationale) {
        // After a permanent denial, the settings dialog offers the way to system settings;
        // otherwise only a toast is shown.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setTitle("温馨提示").setRationale(rationale).build().show();
        } else {
            ToastUtils.show(context, "‘SD卡访问权限’已禁止，暂时无法下载最新安装包");
        }
    }

    /**
     * 下载新版本
     */
    protected void downloadApk(String url) {
        // Created before the thread starts because FileDownloader sets its maximum and progress.
        // It cannot be cancelled, so it stays up until the thread dismisses it after the signature
        // check passes.
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载更新");
        progressDialog.setCancelable(false);
        progressDialog.show();
        new ApkDownloadThread(this, url).start();
    }

    /**
     * 安装新版本
     */
    protected void installApk(File files) {
        // A file Uri with the package-archive type hands the download to the installer. Finishing
        // keeps the welcome screen from coming back.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(files), "application/vnd.android.package-archive");
        startActivity(intent);
        finish();
    }

    /**
     * 跳转至主页面
     */
    protected void goToMainActivity() {
        // The session cache is cleared before MainActivity starts, and finishing keeps the welcome
        // screen out of the back stack.
        UserSession.getInstance().clearCache();
        Intent i = new Intent(WelcomeActivity.this, MainActivity.class);
        startActivity(i);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The download resumes only if the write permission is now held, so coming back without
        // granting it leaves the screen as it was.
        if (EasyPermissions.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            switch (requestCode) {
            // 从权限设置页面返回
            case 16061:
                downloadApk(apkUrl);
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
