package stubs.server;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;

/**
 * Stand-in for the device camera (a Robolectric shadow of android.hardware.Camera): every preview
 * frame asked for is the picture file {@link #picture}, fitted to the preview size, as the
 * luminance plane of an NV21 frame, delivered at the camera's pace ({@link #FRAME_MILLIS}).
 */
@Implements(Camera.class)
public class FileCamera extends ShadowCamera {
    /** The picture the camera sees; a run takes it from the system property camera.picture. */
    public static File picture = System.getProperty("camera.picture") == null ? null
            : new File(System.getProperty("camera.picture"));
    /** A frame is ready this long after it is asked for, at a device camera's 30 frames a second. */
    static final long FRAME_MILLIS = 33;

    @Implementation
    @Override
    protected void setOneShotPreviewCallback(Camera.PreviewCallback callback) {
        super.setOneShotPreviewCallback(callback);
        if (callback != null && picture != null) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> invokePreviewCallback(frame()), FRAME_MILLIS);
        }
    }

    private byte[] frame() {
        Camera.Size size = getParameters().getPreviewSize();
        Bitmap image = BitmapFactory.decodeFile(picture.getAbsolutePath());
        // Only the luminance plane carries the picture; the chroma half stays zero rather than the
        // neutral 128 of a real camera's grey, which tints decoded colour green.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        int side = Math.min(size.width, size.height);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                int px = x - (size.width - side) / 2, py = y - (size.height - side) / 2;
                int luma = 255;
                if (px >= 0 && px < side && py >= 0 && py < side) {
                    int c = image.getPixel(px * image.getWidth() / side, py * image.getHeight() / side);
                    luma = (((c >> 16) & 0xff) * 299 + ((c >> 8) & 0xff) * 587 + (c & 0xff) * 114) / 1000;
                }
                nv21[y * size.width + x] = (byte) luma;
            }
        }
        return nv21;
    }
}
