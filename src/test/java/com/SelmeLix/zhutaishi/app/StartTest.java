/*
 * Checks the launch flow through WelcomeActivity and GuideActivity: the splash animation, the
 * version check against the stub server, downloading an update and handing it to the installer,
 * reaching MainActivity even when the server is down, and the guide pages. setUp resets StubServer
 * and marks external storage mounted, and tearDown calls ensureStarted so that a stopped server is
 * not left down for later tests. launch builds the splash and moves the main looper's clock past
 * the logo animation. nextStarted then polls until a next activity has been started, because the
 * version reply arrives on another thread.
 */
package com.SelmeLix.zhutaishi.app;

import static com.SelmeLix.zhutaishi.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import stubs.server.AppApi;
import stubs.server.StubServer;

/** The start: splash, version check, update, guide. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        // The update test expects the downloaded file under the external storage directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() throws Exception {
        StubServer.ensureStarted();
    }

    private WelcomeActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN);
        // An ACTION_MAIN intent with no extras, the same kind a launcher tap sends.
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        // the logo's 40 frames, 30 ms each
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        return activity;
    }

    private static Intent nextStarted(WelcomeActivity activity) {
        Intent[] holder = new Intent[1];
        // The one-element array lets the lambda pass out the intent it polled;
        // getNextStartedActivity consumes the intent, so it must be kept the first time it is not
        // null.
        waitUntil("next screen", () -> (holder[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return holder[0];
    }

    @Test
    public void splashPlaysLogoThenAsksVersionAndOpensMain() {
        // The package's launch intent must point at WelcomeActivity, which makes the splash the
        // entry screen.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launcher.getComponent().getClassName());
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        ImageView logo = activity.findViewById(R.id.img_logo);
        // Frame 1 shows at the start; 600 ms later, 600 / 30 = 20 more frames have passed, which
        // gives frame 21.
        assertEquals(R.drawable.welcome_logo_1, shadowOf(logo.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(R.drawable.welcome_logo_21, shadowOf(logo.getDrawable()).getCreatedFromResId());
        // Another 700 ms brings the total to 1300 ms, past the 40 × 30 = 1200 ms the animation
        // takes, after which the version check runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));

        Intent next = nextStarted(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself, so back from MainActivity does not return to it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newerVersionOffersUpdateAndInstallsDownloadedApk() throws Exception {
        byte[] apk = "apk bytes".getBytes();
        // Version 99 is published so the server reports an update and the update dialog appears.
        AppApi.publish(99, 0, "zts-99.apk", apk);
        // The download is checked against the installed app's package and signature.
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // The same signature is set on the installed package and on the archive info registered
        // for zzl.apk, and the package names match, so the downloaded file passes the check.
        Signature signature = new Signature("0102");
        shadowOf(pm).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .signatures = new Signature[] { signature };
        PackageInfo archive = new PackageInfo();
        archive.packageName = RuntimeEnvironment.getApplication().getPackageName();
        archive.signatures = new Signature[] { signature };
        File target = new File(Environment.getExternalStorageDirectory(), "zzl.apk");
        shadowOf(pm).setPackageArchiveInfo(target.getAbsolutePath(), archive);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        WelcomeActivity activity = launch();
        waitUntil("update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Confirming starts the download; the install intent is started only after the download
        // ends, so nextStarted waits for it.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_view_button_positive).performClick();

        Intent install = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file behind the intent's data URI must hold exactly the published bytes.
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    @Test
    public void unreachableServerStillOpensMain() throws Exception {
        // With the server stopped, the version request fails; tearDown starts the server again.
        StubServer.stop();
        WelcomeActivity activity = launch();
        Intent next = nextStarted(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The failure and the empty answer that follows it start the main screen once.
        Thread.sleep(300);
        // After 300 ms of real time, idling lets any late second start reach the queue, and none
        // may be there.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void guidePagesThroughPicturesAndEntersMain() {
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class).setup();
        GuideActivity guide = controller.get();
        android.support.v4.view.ViewPager pager = guide.findViewById(R.id.guide_view_pager);
        // There are three guide pictures; the enter button is looked up only after moving to the
        // last page, index 2.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        TextView enter = pager.findViewById(R.id.enter_button);
        assertNotNull(enter);
        enter.performClick();
        // peekNextStartedActivity leaves the intent in the queue, and the start can come after a
        // delay, hence the polling.
        waitUntil("main screen", () -> {
            Intent next = shadowOf(guide).peekNextStartedActivity();
            return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }
}
