package b.a.a.b;

import android.content.Context;
import android.hardware.Camera;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;

/**
 * Small replacement for the QR scanner view: b() opens the camera and decodes each preview frame
 * with zxing, handing the first QR code it finds to the result handler; c() stops the camera.
 */
public class a_2 extends FrameLayout implements Camera.PreviewCallback {
    private final MultiFormatReader reader = new MultiFormatReader();
    private Camera camera;
    private b_2 handler;

    public a_2(Context context) {
        super(context);
        reader.setHints(Collections.singletonMap(DecodeHintType.POSSIBLE_FORMATS,
                Collections.singletonList(BarcodeFormat.QR_CODE)));
    }

    public void setResultHandler(b_2 handler) {
        this.handler = handler;
    }

    /** Opens the camera and starts decoding its preview frames. */
    public void b() {
        camera = Camera.open();
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    /** Stops the camera. */
    public void c() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        Result result;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return;
        } finally {
            reader.reset();
        }
        camera.setPreviewCallback(null);
        handler.a(result);
    }
}
