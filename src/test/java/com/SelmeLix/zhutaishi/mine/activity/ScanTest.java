package com.SelmeLix.zhutaishi.mine.activity;

import static com.SelmeLix.zhutaishi.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import stubs.server.FileCamera;
import com.google.zxing.BarcodeFormat;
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

/** The QR scanner: the camera sees a picture of a code; the result screen opens its address. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FileCamera.class)
public class ScanTest {

    @Test
    public void scansAQrPictureAndShowsItsPage() throws Exception {
        String text = "http://web.example/farm/qr-42.html";
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap picture = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                picture.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        FileCamera.picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(FileCamera.picture)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ScanningActivity scanner = Robolectric.buildActivity(ScanningActivity.class).setup().get();
        SurfaceView preview = (SurfaceView) scanner.findViewById(R.id.preview_view);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        waitUntil("code decoded", scanner::isFinishing);
        assertEquals("此二维码非我公司优惠券，请防止上当受骗", ShadowToast.getTextOfLatestToast());

        Intent shown = shadowOf(scanner).getNextStartedActivity();
        assertEquals(text, shown.getStringExtra("url"));
        ScanningResultActivity result = Robolectric.buildActivity(ScanningResultActivity.class, shown).setup().get();
        assertEquals("扫描结果", ((TextView) result.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(text, shadowOf(result.webView).getLastLoadedUrl());
    }
}
