/*
 * Sets up process-wide state when the application starts: it keeps the application context in a
 * static field, starts the hot-patch SDK and asks it for new patches, records the screen size, and
 * configures the global image loader. The context is stored first, so the static getters work for
 * code that runs during the later steps.
 */
package com.SelmeLix.zhutaishi.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.taobao.sophix.SophixManager;

/**
 * 主Application
 */
public class MyApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this.getApplicationContext();

        initSophix();
        loadPatch();

        readScreenSize(this);

        initImageLoader();
        initPlaceholder();
    }

    /**
     * Null until onCreate runs. getAppContext and getContext both return this same value.
     */
    private static Context appContext;

    /**
     * get application context
     */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * get application context
     */
    public static Context getContext() {
        return appContext;
    }

    public static int screenHeight;
    public static int screenWidth;

    /**
     * Pixel sizes are read once, at startup, in the orientation the device has then; nothing here
     * updates them afterwards.
     */
    public void readScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
    }


    /**
     * 阿里云热更新
     */
    private void initSophix() {
        String version;
        try {
            // The patch SDK is given the app's version name; if the package lookup fails it gets
            // null instead.
            version = this.getApplicationContext().getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = null;
        }

        // 初始化SDK
        SophixManager.getInstance().setContext(this)
                .setAppVersion(version)
                .setAesKey(null)//解码密钥
                .setEnableDebug(false)
                .setPatchLoadStatusStub(new PatchStatusListener(MyApplication.this))
                .initialize();
    }

    private void loadPatch() {
        // Must run after initialize in initSophix, which onCreate guarantees by calling the two in
        // order.
        SophixManager.getInstance().queryAndLoadNewPatch();
    }

    private void initImageLoader() {
        // RGB_565 decodes bitmaps at 2 bytes per pixel instead of 4 for ARGB_8888, at the cost of
        // transparency.
        DisplayImageOptions opt = new DisplayImageOptions.Builder()
                //设置图片的解码类型
                .bitmapConfig(Bitmap.Config.RGB_565)
                //设置下载的图片是否缓存在内存中
                .cacheInMemory(true)
                //设置下载的图片是否缓存在SD卡中
                .cacheOnDisc(true)
                .showImageForEmptyUri(0).showImageOnFail(0)
                .build();
        //创建配置ImageLoader
        ImageLoaderConfiguration config = new ImageLoaderConfiguration
                .Builder(getApplicationContext())
                .threadPoolSize(4)
                // 线程池内加载的数量
                .memoryCache(new WeakMemoryCache()) // weak reference
                .defaultDisplayImageOptions(opt).discCacheSize(500 * 1024 * 1024)
                .discCacheFileCount(100).writeDebugLogs()
                .build();
        //全局初始化此配置
        ImageLoader.getInstance().init(config);
    }

    private void initPlaceholder() {

    }
}
