/*
 * Tests the QR scanner and its result screen. The first test writes a real QR image to the file
 * that the FileCamera shadow shows to the camera. It then drives the main looper until the scanner
 * decodes the code and hands the text to the result screen. The other tests call handleDecode
 * directly or open the result screen with a chosen extra.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import static com.SelmeLix.zhutaishi.mine.MineTestSupport.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import stubs.server.FileCamera;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The QR scanner: the camera sees a picture of a code; the result screen opens its address. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FileCamera.class)
public class ScanTest {

    @Test
    public void scansAQrPictureAndShowsItsPage() throws Exception {
        String text = "http://web.example/farm/qr-42.html";
        // Encodes the address as a 240 × 240 matrix; below, each set bit becomes a black pixel and
        // each clear bit a white one.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap picture = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                picture.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // FileCamera takes its picture from this file, so the file is written before the scanner
        // is built.
        FileCamera.picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(FileCamera.picture)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ScanningActivity scanner = Robolectric.buildActivity(ScanningActivity.class).setup().get();
        SurfaceView preview = (SurfaceView) scanner.findViewById(R.id.preview_view);
        // The fake surface holder does not report a surface by itself, so each registered callback
        // is told that the surface was created.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        // The camera's frames come at its pace, on the main looper's clock.
        for (int i = 0; i < 300 && !scanner.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("code decoded", scanner.isFinishing());
        // Even for this web address, the scanner shows this warning toast before finishing.
        assertEquals("此二维码非我公司优惠券，请防止上当受骗", ShadowToast.getTextOfLatestToast());

        // The result screen is started with the decoded text in the url extra.
        Intent shown = shadowOf(scanner).getNextStartedActivity();
        assertEquals(text, shown.getStringExtra("url"));
        ScanningResultActivity result = Robolectric.buildActivity(ScanningResultActivity.class, shown).setup().get();
        assertEquals("扫描结果", ((TextView) result.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(text, shadowOf(result.webView).getLastLoadedUrl());
    }

    @Test
    public void aCouponCodeInAnotherLayoutIsRefused() {
        signedIn("13800138061");
        ScanningActivity scanner = Robolectric.buildActivity(ScanningActivity.class).setup().get();
        // Coupon-like text in another layout, with no raw bytes or result points, is passed
        // straight to handleDecode, bypassing the camera.
        scanner.handleDecode(new Result("couponNo:12 couponPassword:34", null, null, BarcodeFormat.QR_CODE), null);
        assertTrue(scanner.isFinishing());
        assertEquals("此二维码非我公司优惠券，请防止上当受骗", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPlainTextCodeIsShownAsNoAddress() {
        // A value that is not a web address, passed as the url extra.
        Intent shown = new Intent(RuntimeEnvironment.getApplication(), ScanningResultActivity.class)
                .putExtra("url", "猪场编号42").putExtra("title", "扫描结果");
        ScanningResultActivity result = Robolectric.buildActivity(ScanningResultActivity.class, shown).setup().get();
        ViewGroup error = result.findViewById(R.id.ll_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        // The error layout's first child holds the message text.
        assertEquals("该二维码的内容不是网址，无法打开", ((TextView) error.getChildAt(0)).getText().toString());
    }
}
