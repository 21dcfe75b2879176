/*
 * Runs a scan loop on the android.hardware.Camera API. onResume either starts the camera at once,
 * if the preview surface already exists, or waits for surfaceCreated. startCamera opens the
 * camera, starts the preview and registers a one-shot callback, which asks for exactly one frame.
 * decodeFrame, given a frame, re-registers the one-shot callback when no code is found, and on a
 * hit builds a thumbnail and calls handleDecode. onPause releases the camera and sets it to null,
 * which makes decodeFrame return without doing anything for any frame that arrives later.
 */
package com.SelmeLix.zhutaishi.common.qrCode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.qrCode.decoding.FinishListener;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 二维码扫描: shows the camera preview and decodes its frames (zxing, QR codes) one at a time
 * until one holds a code, then hands it to handleDecode, which the scanning screens override.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback {

    private Camera camera;
    private boolean hasSurface;
    /**
     * One reader is reused for every frame; the hints set in onCreate stay in effect because
     * decodeWithState keeps them between calls.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private final Camera.PreviewCallback previewCallback = new PreviewFrameCallback(this);

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_capture);
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        // Only QR codes are looked for, which cuts the work per frame compared with trying every
        // format.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
        // hasSurface is set when the surface is created and cleared when it is destroyed, so on a
        // resume after a pause that kept the surface, the camera is started directly; otherwise
        // surfaceCreated starts it.
        if (hasSurface) {
            startCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // The callback is cleared before the preview stops and the camera is released, so no
            // frame is requested from a camera about to be released.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Setting camera to null here is what decodeFrame checks to ignore frames that arrive
            // after the pause.
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            startCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    private void startCamera(SurfaceHolder holder) {
        try {
            // Camera.open() opens the first back-facing camera and returns null when there is
            // none; the next line then throws NullPointerException, which the RuntimeException
            // catch also turns into the dialog.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // A one-shot callback delivers a single frame, so frames are decoded one at a time and
            // never pile up.
            camera.setOneShotPreviewCallback(previewCallback);
        } catch (IOException | RuntimeException e) {
            // Both dismissing the dialog with its button and cancelling it go to a FinishListener
            // for this activity.
            new AlertDialog.Builder(this).setTitle("提示").setMessage("相机打开失败，请检查相机权限")
                    .setPositiveButton("确定", new FinishListener(this))
                    .setOnCancelListener(new FinishListener(this)).show();
        }
    }

    /**
     * Decodes one preview frame (NV21: its first width*height bytes are the luminance); without a
     * code in it, asks for the next frame.
     */
    final void decodeFrame(byte[] data) {
        if (camera == null) {
            return;
        }
        // The size is read for every frame, so the width and height always match the current
        // preview settings.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The crop is the whole frame, from 0,0 at full width and height, and the image is not
        // mirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
                size.width, size.height, false);
        Result result = null;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // 此帧中没有二维码
        } finally {
            // reset runs in finally, so the reader is cleared between frames whether or not a code
            // was found.
            reader.reset();
        }
        if (result == null) {
            // The one-shot callback is registered again for the next frame; without this the scan
            // would stop after the first frame with no code.
            camera.setOneShotPreviewCallback(previewCallback);
            return;
        }
        // The thumbnail is built from the luminance data, so the bitmap is greyscale and smaller
        // than the frame.
        Bitmap barcode = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
                source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
        handleDecode(result, barcode);
    }

    /**
     * 扫描结果处理; the scanning screens override it.
     */
    public void handleDecode(Result rawResult, Bitmap barcode) {
        // The default handling only gives the beep and vibration and closes the screen; an
        // override receives the decoded text in rawResult.
        playBeepSoundAndVibrate();
        finish();
    }

    /**
     * 扫描成功的提示音和振动
     */
    protected void playBeepSoundAndVibrate() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The beep plays only in normal ringer mode, so silent and vibrate modes get no sound.
        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            // The beep uses the music stream at volume 80 of 100 and lasts 150 ms.
            new ToneGenerator(AudioManager.STREAM_MUSIC, 80).startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Vibrates for 200 ms; on Android this needs the VIBRATE permission.
            vibrator.vibrate(200L);
        }
    }
}
