package com.SelmeLix.zhutaishi;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Steps many tests share: waiting for work on other threads, the next screen, a view's text, the SD card, the picture album. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Waits for work that finishes on other threads (network tasks) while running the main looper. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // Fifteen seconds from the first call; past that the loop fails the test.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Runs what other threads have posted to the main looper before each check, so their
            // callbacks have taken effect.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked before the deadline, so a condition met on the last pass
            // still passes. fail throws, which ends the loop.
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag and returns without the condition; the caller's next
                // assertion decides.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** The activity the given one started last, created from that intent and shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        // This consumes the started intent, so a second call sees the one after it. If nothing was
        // started, the intent is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The text of the TextView with that id in an activity or a view. */
    public static String text(Object from, int id) {
        // Anything that is not an Activity is cast to View, so other objects throw
        // ClassCastException.
        View view = from instanceof Activity ? ((Activity) from).findViewById(id) : ((View) from).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /** A mounted SD card the app may write to, and any further permissions. */
    public static void storageReady(String... morePermissions) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With no arguments, only the storage permission is granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(morePermissions);
    }

    /** A small picture (40 by 30 pixels) in that format, written to the file. */
    public static File picture(File file, Bitmap.CompressFormat format) throws IOException {
        // Creates missing folders, so the file needs a parent folder.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 applies only to lossy formats such as JPEG; PNG ignores it.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(format, 90, out);
        }
        return file;
    }

    /** Puts the picture file in the album (the media store); returns the Uri the album answers when it is picked. */
    public static Uri galleryPicture(File file) {
        // Ids are size plus one, so they stay unique only while nothing is removed. files is
        // static and lasts across tests.
        String id = String.valueOf(Gallery.files.size() + 1);
        Gallery.files.put(id, file.getAbsolutePath());
        // Registered on every call; each instance reads the same static map, so earlier pictures
        // stay reachable.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    /** The media store as the album answers a pick: each picture's id maps to its file, given in the DATA column. */
    public static class Gallery extends ContentProvider {
        static final Map<String, String> files = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // Always one row. An unknown id gives a row whose path is null.
            cursor.addRow(new Object[]{files.get(uri.getLastPathSegment())});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/*";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
