package stubs.server;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.Objects;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program: the stub server, then Robolectric creates the application and launches the
 * manifest's launcher activity (or the activity named by the argument, e.g. .mine.activity.X),
 * follows each activity the app starts, and prints each screen: its activity, then the visible
 * views with an id name or text, and any dialog or toast shown. Run it on the test class path
 * from the project folder; it sets what surefire's argLine sets, unless given.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = FileCamera.class)
public class AppHost {
    public static void main(String[] args) throws Exception {
        defaults();
        StubServer.ensureStarted();
        ChatServer.ensureStarted();
        // The app's data folder, which a device always has (the city list keeps its database there).
        new java.io.File("/data/data/com.SelmeLix.zhutaishi").mkdirs();
        if (args.length > 0) System.setProperty("host.activity", args[0]);
        Result result = JUnitCore.runClasses(AppHost.class);
        result.getFailures().forEach(f -> System.out.println("failed: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The settings surefire gives the tests, from the build folder (build.dir, default target). */
    static void defaults() {
        String dir = System.getProperty("build.dir", "target");
        String[][] settings = {{"robolectric.usePreinstrumentedJars", "false"}, {"jdk.net.hosts.file", dir + "/hosts"},
                {"javax.net.ssl.trustStore", dir + "/stub-truststore.p12"}, {"javax.net.ssl.trustStorePassword", "changeit"},
                {"javax.net.ssl.trustStoreType", "PKCS12"}, {"stub.keystore", dir + "/stub-keystore.p12"},
                {"chat.host", System.getProperty("stub.ip", "127.0.0.1")}};
        for (String[] setting : settings) {
            if (System.getProperty(setting[0]) == null) System.setProperty(setting[0], setting[1]);
        }
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("host.activity");
        Intent intent = name == null ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name.startsWith(".") ? app.getPackageName() + name : name);
        String toast = null;
        for (int screens = 0; intent != null && screens < 20; screens++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            Intent next = null;
            for (int step = 0; step < 60 && next == null; step++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(50);
                next = shadowOf(app).getNextStartedActivity();
            }
            System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
            print(activity.getWindow().getDecorView(), activity.getResources(), app.getPackageName());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("  dialog:");
                print(dialog.getWindow().getDecorView(), activity.getResources(), app.getPackageName());
            }
            if (!Objects.equals(toast, ShadowToast.getTextOfLatestToast())) {
                toast = ShadowToast.getTextOfLatestToast();
                System.out.println("  toast: " + toast);
            }
            if (next != null && (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName()))) {
                System.out.println("-> " + next);
                next = null;
            }
            intent = next;
        }
    }

    private static void print(View view, Resources res, String pkg) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = view.getId() != View.NO_ID && (view.getId() >>> 24) == 0x7f ? res.getResourceEntryName(view.getId()) : null;
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        if (id != null || (text != null && text.length() > 0)) {
            System.out.println("  " + view.getClass().getSimpleName() + (id == null ? "" : " #" + id)
                    + (text == null ? "" : " \"" + text + "\""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), res, pkg);
        }
    }
}
