/*
 * Stand-in for the phone's camera (android.hardware.Camera: open, preview, auto focus and the
 * one-shot preview frame), which this build has no device for. Its frames are greyscale (the Y
 * plane of NV21), as large as the screen and upright, and show nothing until a code is held up
 * with showCode(text): the next requested frame then holds that text as a QR code in the middle
 * of the area the scanner aims at, once. So the scanner's own decoding and result path run.
 */
package cn.lanlarex.zxing.camera;

import android.graphics.Rect;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;
import java.util.Collections;

public final class CameraDevice {

    private static boolean sOpen;
    private static boolean sPreviewing;
    private static int sWidth;
    private static int sHeight;
    private static String sCode;
    // the pending one-shot frame request
    private static Handler sFrameHandler;
    private static int sFrameWhat;
    private static Rect sFrameAim;

    private CameraDevice() {
    }

    /**
     * Opens the camera with frames of width x height; display gets no picture here.
     */
    static synchronized void open(SurfaceHolder display, int width, int height) {
        sOpen = true;
        sWidth = width;
        sHeight = height;
    }

    static synchronized void release() {
        stopPreview();
        sOpen = false;
    }

    static synchronized boolean isOpen() {
        return sOpen;
    }

    static synchronized void startPreview() {
        sPreviewing = sOpen;
        deliver();
    }

    static synchronized void stopPreview() {
        sPreviewing = false;
        sFrameHandler = null;
    }

    /**
     * The lens has a fixed focus, so focusing is done at once.
     */
    static void autoFocus(Runnable onFocused) {
        onFocused.run();
    }

    /**
     * Asks for the next frame: it comes to handler as message what with arg1 = width,
     * arg2 = height and obj = the frame's bytes, once a code is in view.
     *
     * @param aim the part of the frame the scanner reads (where the user holds a code)
     */
    static synchronized void requestFrame(Handler handler, int what, Rect aim) {
        sFrameHandler = handler;
        sFrameWhat = what;
        sFrameAim = new Rect(aim);
        deliver();
    }

    /**
     * Holds a code up to the camera: the scanner sees text as a QR code in its next frame.
     */
    public static synchronized void showCode(String text) {
        sCode = text;
        deliver();
    }

    private static void deliver() {
        if (!sPreviewing || sFrameHandler == null || sCode == null) {
            return;
        }
        byte[] frame = render(sCode, sFrameAim);
        sCode = null;
        sFrameHandler.obtainMessage(sFrameWhat, sWidth, sHeight, frame).sendToTarget();
        sFrameHandler = null;
    }

    private static byte[] render(String text, Rect aim) {
        byte[] frame = new byte[sWidth * sHeight];
        Arrays.fill(frame, (byte) 0xFF);
        int size = Math.min(aim.width(), aim.height()) * 3 / 4;
        BitMatrix code;
        try {
            code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        } catch (WriterException e) {
            return frame;
        }
        int left = aim.centerX() - code.getWidth() / 2;
        int top = aim.centerY() - code.getHeight() / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                int fx = left + x;
                int fy = top + y;
                if (code.get(x, y) && fx >= 0 && fy >= 0 && fx < sWidth && fy < sHeight) {
                    frame[fy * sWidth + fx] = 0;
                }
            }
        }
        return frame;
    }
}
