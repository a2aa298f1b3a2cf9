package cn.lanlarex.zxing.camera;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import cn.lanlarex.zxing.activity.IViewFinder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * The one camera of the app, as the scanner uses it: open/close, preview, one-shot preview frames
 * for the decoder, auto focus, and the framing rectangle (from the registered IViewFinder) that
 * limits decoding to the code inside the overlay's frame. Preview frames are upright and as large
 * as the screen, so screen and frame coordinates are the same.
 */
public final class CameraManager {

    /**
     * Pause after each completed focus before the handler's message asks for the next focus.
     */
    private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;
    /**
     * Created lazily in get() and kept for the life of the process.
     */
    private static CameraManager cameraManager;

    private Context context;
    private IViewFinder viewFinder;
    /**
     * Guards start and stop so repeated calls do nothing, and so frames and focus are requested
     * only while previewing.
     */
    private boolean previewing;

    private CameraManager() {
    }

    /**
     * Gives the manager a context for the screen size; get() works without it (system metrics).
     */
    public static void init(Context context) {
        get().context = context.getApplicationContext();
    }

    public static synchronized CameraManager get() {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
        return cameraManager;
    }

    public void setViewFinder(IViewFinder viewFinder) {
        this.viewFinder = viewFinder;
    }

    /**
     * Opens the camera and shows its preview on holder.
     *
     * @throws IOException when the camera can't be opened
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        // A second open is skipped. The preview is requested at screen size, which keeps frame and
        // screen coordinates equal.
        if (!CameraDevice.isOpen()) {
            DisplayMetrics screen = screen();
            CameraDevice.open(holder, screen.widthPixels, screen.heightPixels);
        }
    }

    public void closeDriver() {
        // Reset so that after a later openDriver, startPreview starts the preview again.
        previewing = false;
        CameraDevice.release();
    }

    public void startPreview() {
        if (CameraDevice.isOpen() && !previewing) {
            CameraDevice.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (CameraDevice.isOpen() && previewing) {
            CameraDevice.stopPreview();
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to handler as message `message`: arg1 = width, arg2 = height,
     * obj = the frame (NV21, whose first width * height bytes are the luminance).
     */
    public void requestPreviewFrame(Handler handler, int message) {
        if (CameraDevice.isOpen() && previewing) {
            // The frame is requested once, so the decoder must ask again for each further frame.
            CameraDevice.requestFrame(handler, message, getFramingRect());
        }
    }

    /**
     * Focuses; message `message` then reaches handler after a pause, time to focus again.
     */
    public void requestAutoFocus(final Handler handler, final int message) {
        if (CameraDevice.isOpen() && previewing) {
            CameraDevice.autoFocus(new Runnable() {
                @Override
                public void run() {
                    // The delay starts only after focusing completes, so focus requests never
                    // overlap.
                    handler.sendEmptyMessageDelayed(message, AUTO_FOCUS_INTERVAL_MS);
                }
            });
        }
    }

    /**
     * The area of the screen (and frame) to decode: the view finder's frame, or without one a
     * centred square of 3/4 of the screen's width.
     */
    public Rect getFramingRect() {
        DisplayMetrics screen = screen();
        Rect rect = viewFinder == null ? null : viewFinder.getFarmingRect();
        if (rect == null) {
            // Example: on a 1080x1920 screen, size = 810, left = 135, top = 555, giving (135, 555,
            // 945, 1365).
            int size = Math.min(screen.widthPixels, screen.heightPixels) * 3 / 4;
            int left = (screen.widthPixels - size) / 2;
            int top = (screen.heightPixels - size) / 2;
            rect = new Rect(left, top, left + size, top + size);
        }
        return rect;
    }

    /**
     * The framing rectangle's part of a preview frame, for the decoder.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        // intersect changes the rect in place, so a copy leaves the view finder's rect untouched.
        Rect rect = new Rect(getFramingRect());
        // The crop must lie inside the frame or PlanarYUVLuminanceSource throws. With no overlap
        // at all the whole frame is decoded.
        if (!rect.intersect(0, 0, width, height)) {
            rect.set(0, 0, width, height);
        }
        // false means the frame is not mirrored horizontally.
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                rect.width(), rect.height(), false);
    }

    private DisplayMetrics screen() {
        // Before init there is no app context, so the system resources supply the display metrics.
        return context != null ? context.getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
    }
}
