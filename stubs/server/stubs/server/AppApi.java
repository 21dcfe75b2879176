package stubs.server;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the back end's app-version service: admin_api/v1/getAndroidVersion answers the
 * build the server holds for appType, and the APK itself is served at app_android/{apkName}
 * (static.appserver.example). Only a test's {@link #publish} sets a build.
 */
public final class AppApi implements Area {
    /** The "data" of the version reply, as MobileAppEntity reads it. */
    static final class Version {
        int version;
        String apkName;
        int isForceUpdate;
    }

    /** Builds held per appType ("1" is Android); none until published. */
    static final class Versions {
        final Map<String, Version> byAppType = new HashMap<>();
    }

    @Override
    public void register(Router router) {
        router.on("admin_api/v1/getAndroidVersion",
                req -> Reply.ok(Store.of(Versions.class).byAppType.get(req.param("appType"))));
    }

    /** Test side: the server now holds this Android build (isForceUpdate 1 = forced), APK bytes included. */
    public static void publish(int version, int isForceUpdate, String apkName, byte[] apk) {
        synchronized (Store.class) {
            Version v = new Version();
            v.version = version;
            v.apkName = apkName;
            v.isForceUpdate = isForceUpdate;
            Store.of(Versions.class).byAppType.put("1", v);
            Store.putFile("app_android/" + apkName, "application/vnd.android.package-archive", apk);
        }
    }
}
